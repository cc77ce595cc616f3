/*
 * Continues a Firebase task whose result is the uploaded file's download URI. On success it picks
 * a local preview and passes it with the download URL to the chat service's loadImage. The preview
 * is a JPEG thumbnail cached from the video when the local file's extension maps to a video MIME
 * type, and the original file URI otherwise. It then sends the message batch, typed as image or
 * video by the download URL's extension, and returns whatever sendMessageBatch returns. On failure
 * it returns Unit without calling the service. The six fields are set at construction and only
 * read in then.
 */
package app.account;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.util.Size;
import android.webkit.MimeTypeMap;

import ba.bilo.mc.R;
import ba.bilo.mc.service.beans.MESSAGE_TYPE;
import ba.bilo.mc.service.beans.User;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/**
 * Runs after the file upload. On success it shows a preview and sends the message batch with the
 * download URL. On failure it returns Unit and sends nothing.
 */
public final class FileUploadContinuation implements Continuation<Uri, Object> {
    public final FirestoreChatService chatService;
    /**
     * Holder for the local file; its element is read when then runs, not when the continuation is
     * built.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef<File> fileHolder;
    public final Uri fileUri;
    public final String messageId;
    public final User user;
    public final DocumentReference document;

    public FileUploadContinuation(FirestoreChatService this$0, kotlin.jvm.internal.Ref.ObjectRef<File> fileHolder, Uri fileUri, String messageId, User user, DocumentReference document) {
        this.chatService = this$0;
        this.fileHolder = fileHolder;
        this.fileUri = fileUri;
        this.messageId = messageId;
        this.user = user;
        this.document = document;
    }

    @Override
    public final Object then(Task task) throws IOException {
        Object sendMessageBatch;
        final FirestoreChatService this$0 = this.chatService;
        final kotlin.jvm.internal.Ref.ObjectRef<File> fileHolder = this.fileHolder;
        Uri fileUri = this.fileUri;
        String messageId = this.messageId;
        User user = this.user;
        DocumentReference document = this.document;

        if (task.isSuccessful()) {
            Uri downloadUri = (Uri) task.getResult();
            File f = fileHolder.element;
            Objects.requireNonNull(this$0);
            // Uses the local file's extension, not the download URL's; a file with no known
            // extension gets a null MIME type and takes the non-video branch.
            String ext = kotlin.io.FilesKt.getExtension(f);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            Boolean isVideo;
            if (mime == null) {
                isVideo = null;
            } else {
                isVideo = mime.startsWith(this$0.getVideoMimePrefix());
            }

            if (isVideo != null && isVideo.booleanValue()) {
                // Upload a thumbnail of the video instead of the file itself
                Bitmap videoThumb;
                File f2 = fileHolder.element;
                Intrinsics.checkNotNullExpressionValue(downloadUri, "downloadUri");
                Resources resources = this$0.context.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
                String absolutePath = f2.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "file.absolutePath");
                // Side of the square thumbnail in pixels, taken from the message image dimension
                // resource.
                int size = resources.getDimensionPixelOffset(R.dimen.message_img_size);
                Size thumbSize = new Size(size, size);
                int i3 = Build.VERSION.SDK_INT;
                // API 29 and up use the File and Size overload with no cancellation signal; older
                // releases use the path-based overload.
                if (i3 >= 29) {
                    videoThumb = ThumbnailUtils.createVideoThumbnail(new File(absolutePath), thumbSize, null);
                } else {
                    videoThumb = ThumbnailUtils.createVideoThumbnail(absolutePath, 1);
                }

                // Cache file named after the local file without its extension plus "_thumb", so
                // clip.mp4 gives clip_thumb; createNewFile leaves an existing file in place.
                File f3 = new File(this$0.context.getCacheDir(), Intrinsics.stringPlus(kotlin.io.FilesKt.getNameWithoutExtension(f2), "_thumb"));
                f3.createNewFile();
                // When no thumbnail can be made, the cache file is left as it is and its URI is
                // still used for the preview.
                if (videoThumb != null) {
                    // try-with-resources closes the stream even if compress throws; the JPEG is
                    // written at quality 100.
                    try (FileOutputStream out = new FileOutputStream(f3)) {
                        videoThumb.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    }
                }

                Uri thumbUri = Uri.fromFile(f3);
                Intrinsics.checkNotNullExpressionValue(thumbUri, "fromFile(this)");
                String downloadStr = downloadUri.toString();
                Intrinsics.checkNotNullExpressionValue(downloadStr, "downloadUri.toString()");
                this$0.loadImage(thumbUri, downloadStr);
            } else {
                Uri imageUri2 = fileUri;
                Intrinsics.checkNotNullExpressionValue(imageUri2, "fileUri");
                String imgUrl = downloadUri.toString();
                Intrinsics.checkNotNullExpressionValue(imgUrl, "downloadUri.toString()");
                this$0.loadImage(imageUri2, imgUrl);
            }

            String downloadStr2 = downloadUri.toString();
            Intrinsics.checkNotNullExpressionValue(downloadStr2, "downloadUri.toString()");
            // The message type is worked out from the download URL, separately from the preview
            // choice above, so the two checks need not agree.
            String ext2 = MimeTypeMap.getFileExtensionFromUrl(downloadStr2);
            String mime2 = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext2);

            String prefix2 = "image";
            // Any MIME type that does not start with "image", or a missing one, is sent as video.
            MESSAGE_TYPE type = mime2 != null && mime2.startsWith(prefix2) ? MESSAGE_TYPE.image : MESSAGE_TYPE.video;
            // The batch's result becomes this continuation's result, so later tasks in the chain
            // receive it.
            sendMessageBatch = this$0.sendMessageBatch(messageId, downloadStr2, user, type, document);
        } else {
            sendMessageBatch = Unit.INSTANCE;
        }

        return sendMessageBatch;
    }
}
