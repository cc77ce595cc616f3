/*
 * Makes the validation screen's video loop: when playback finishes, the activity's bound video
 * view is rewound to the start and started again.
 */
package app.media.listeners;

import android.media.MediaPlayer;

import ba.bilo.mc.ui.messaging.chat.media.MediaValidationActivity;

public final class MediaCompletionListener
implements MediaPlayer.OnCompletionListener {
    /**
     * The activity's binding must hold the video view by the time playback completes.
     */
    public final MediaValidationActivity activity;

    public MediaCompletionListener(final MediaValidationActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Rewind and play again so the video loops.
        this.activity.binding.videoView.seekTo(0);
        this.activity.binding.videoView.start();
    }
}
