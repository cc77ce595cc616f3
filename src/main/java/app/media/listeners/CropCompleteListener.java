/*
 * Passes the end of an image crop on to the media validation screen. It hands over the absolute
 * path of the file given when this listener was built, and it does not read the crop result.
 */
package app.media.listeners;

import ba.bilo.mc.ui.messaging.chat.media.MediaValidationActivity;

import com.canhub.cropper.CropImageView;

import java.io.File;

public final class CropCompleteListener
implements CropImageView.OnCropImageCompleteListener {
    /**
     * Set once in the constructor; its path is the only value the activity receives.
     */
    public final File destinationFile;
    public final MediaValidationActivity activity;

    public CropCompleteListener(final MediaValidationActivity activity,
                                final File destinationFile) {
        super();
        this.activity = activity;
        this.destinationFile = destinationFile;
    }

    @Override
    public final void onCropImageComplete(final CropImageView view,
                                          final CropImageView.CropResult result) {
        this.activity.onImageCropped(this.destinationFile.getAbsolutePath());
    }
}
