// Stand-in for the unserved Firebase Storage SDK (local-folder replacement): copies a local file
// into the storage folder on the main Looper, in steps that are reported as progress.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {
    private static final int STEP = 64 * 1024;

    UploadTask(Uri uri, File destination) {
        // The copy runs on the main thread, where the library uploads on its own worker threads.
        new Handler(Looper.getMainLooper()).post(() -> run(uri, destination));
    }

    private void run(Uri uri, File destination) {
        try {
            // Only file: Uris are read here, while the library also uploads content: Uris; any
            // other Uri fails the task with an IOException.
            if (!"file".equals(uri.getScheme()) || uri.getPath() == null) {
                throw new IOException("Only file: Uris can be uploaded here: " + uri);
            }
            File sourceFile = new File(uri.getPath());
            long total = sourceFile.length();
            File folder = destination.getParentFile();
            if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("Cannot create " + folder);
            }
            TaskSnapshot last = new TaskSnapshot(0, total);
            try (InputStream in = new FileInputStream(sourceFile); OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[STEP];
                long done = 0;
                for (int read; (read = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, read);
                    done += read;
                    last = new TaskSnapshot(done, total);
                    progress(last);
                }
            }
            source.setResult(last);
        } catch (IOException e) {
            source.setException(e);
        }
    }

    public class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
