/*
 * Binds a video overlay layout with a player view, title and subtitle text views and two image
 * buttons, with no variables or listeners. The constructor maps ids to slots, passes the views to
 * VideoOverlayBindingBase and invalidates. Each rebind pass only clears dirtyFlags, setVariable
 * returns false for every id, and this binding attaches nothing to the buttons.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;

import com.google.android.exoplayer2.ui.PlayerView;
import androidx.annotation.Nullable;

public class VideoOverlayBinding extends VideoOverlayBindingBase  {

    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // The slot numbers feed the casts: 1 player, 2 title, 3 subtitle, 4 close, 5 sound toggle.
        viewIds.put(R.id.video_preview, 1);
        viewIds.put(R.id.videoTitleTextview, 2);
        viewIds.put(R.id.videoSubtitleTextview, 3);
        viewIds.put(R.id.close_button, 4);
        viewIds.put(R.id.toggle_sound_button, 5);
    }

    /**
     * Holds -1 until the constructor's invalidateAll sets it to 1.
     */
    public long dirtyFlags = -1;

    public VideoOverlayBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    private VideoOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base expects close, toggle, player, subtitle and title, so the two text views are
        // passed as slot 3 and then slot 2.
        super(bindingComponent, root, 0, (ImageButton) bindings[4], (ImageButton) bindings[5], (PlayerView) bindings[1], (TextView) bindings[3], (TextView) bindings[2] );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
