/*
 * Abstract base that keeps the close button, sound toggle and player view of the video overlay as
 * fields.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class VideoOverlayBindingBase extends ViewDataBinding {

    public final android.widget.ImageButton closeButton;
    public final android.widget.ImageButton toggleSoundButton;
    public final com.google.android.exoplayer2.ui.PlayerView videoPlayerView;

    /**
     * The two text views are accepted by position but not stored.
     */
    public VideoOverlayBindingBase(Object bindingComponent, View root, int localFieldCount
         , ImageButton imageButton2, ImageButton imageButton3, PlayerView playerView, TextView textView2
        , TextView textView3) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = imageButton2;
        this.toggleSoundButton = imageButton3;
        this.videoPlayerView = playerView;
    }

}
