/*
 * Abstract binding base that keeps the title text view, icon image view and subtitle text view
 * given by a subclass. It also holds title, count and subtitle values that each subclass fills
 * through its own setters.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractFieldBinding extends ViewDataBinding {

    public AbstractFieldBinding(Object _bindingComponent, View _root, int localFieldCount, TextView title_view, ImageView icon_view, TextView subtitle_view) {
        super(_bindingComponent, _root, localFieldCount);
        this.titleView = title_view;
        this.iconView = icon_view;
        this.subtitleView = subtitle_view;
    }

    // Views
    public final TextView titleView;
    public final ImageView iconView;
    public final TextView subtitleView;

    // Variables
    public java.lang.String titleText;
    /**
     * A boxed Integer, so it may hold null, unlike a primitive int.
     */
    public Integer countValue;
    public java.lang.String subtitleText;

    public abstract void setTitle(java.lang.String Title);
    public abstract void setCount(Integer Count);
    public abstract void setSubtitle(java.lang.String Subtitle);

}
