// Stand-in for the unserved Firebase Storage SDK (local-folder replacement): a path in the
// bucket, that is a file under the storage folder.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class StorageReference {
    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** A reference below this one; slashes separate folders, and empty or dot segments are refused. */
    public StorageReference child(String pathString) {
        StringBuilder child = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (segment.equals(".") || segment.equals("..")) {
                throw new IllegalArgumentException("Invalid storage path: " + pathString);
            }
            child.append(child.length() == 0 ? "" : "/").append(segment);
        }
        return new StorageReference(storage, child.toString());
    }

    public String getPath() {
        return "/" + path;
    }

    /** Copies the local file (a file: Uri) to this path, reporting progress. */
    public UploadTask putFile(Uri uri) {
        if (path.isEmpty()) {
            throw new IllegalArgumentException("Cannot upload to the root of the bucket");
        }
        return new UploadTask(uri, file());
    }

    /** The http:// address that the stored file is downloaded from; fails when nothing is stored at this path. */
    public Task<Uri> getDownloadUrl() {
        File file = file();
        if (path.isEmpty() || !file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location " + getPath()));
        }
        try {
            return Tasks.forResult(Uri.parse(storage.downloadBase() + getPath()));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    private File file() {
        return new File(storage.root, path);
    }
}
