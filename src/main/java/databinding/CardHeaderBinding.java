/*
 * Abstract base holding the title, subtitle, caption and avatar views of a card header, with a
 * factory that inflates the agent_bio_view layout through the default binding component.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public abstract class CardHeaderBinding extends ViewDataBinding {
    public static final int ROOT_ID = 0;
    public final TextView captionView;

    public final ShapeableImageView avatarView;
    public final TextView subtitleView;
    public final TextView titleView;

    /**
     * The three TextViews are assigned by position: the first becomes title, the second subtitle,
     * the third caption. Subclasses must pass them in that order.
     */
    public CardHeaderBinding(Object obj, View view, int i, TextView textView, TextView textView2, TextView textView3, ShapeableImageView imageView) {
        super(obj, view, i);
        this.titleView = textView;
        this.subtitleView = textView2;
        this.captionView = textView3;
        this.avatarView = imageView;
    }

    @NonNull
    public static CardHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated view is added to root; otherwise root only
        // supplies layout parameters.
        return ViewDataBinding.inflateInternal(inflater, R.layout.agent_bio_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
