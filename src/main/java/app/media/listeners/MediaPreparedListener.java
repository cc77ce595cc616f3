/*
 * Starts the validation screen's video view once its media player reports it is prepared, so
 * playback begins as soon as the video can play.
 */
package app.media.listeners;

import android.media.MediaPlayer;

import ba.bilo.mc.ui.messaging.chat.media.MediaValidationActivity;

public final class MediaPreparedListener
implements MediaPlayer.OnPreparedListener {
    public final MediaValidationActivity activity;

    public MediaPreparedListener(final MediaValidationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.activity.binding.videoView.start();
    }
}
