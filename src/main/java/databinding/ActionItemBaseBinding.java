/*
 * Abstract binding base for an action item. A subclass constructor passes in a close button, a
 * title view and a progress loader, which are kept as final fields. Subclasses implement setItem
 * and setListener to fill the item and listener fields, and the getters return whatever was last
 * stored there.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import emailhistory.ActionItem;
import emailhistory.ActionItem.ActionItemListener;

/**
 * Base binding for an action item.
 */
public abstract class ActionItemBaseBinding extends ViewDataBinding {

    /**
     * Fixed at 0 by the static block below.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public ActionItemBaseBinding(Object _bindingComponent, View _root, int localFieldCount, ImageButton close_button, TextView title_view, ProgressBar loader) {
        super(_bindingComponent, _root, localFieldCount);
        this.closeButton = close_button;
        this.titleView = title_view;
        this.loader = loader;
    }

    // Views
    public final ImageButton closeButton;
    public final TextView titleView;
    public final ProgressBar loader;

    // Variables
    public ActionItem item;
    public ActionItemListener listener;

    public abstract void setItem (ActionItem Item);
    public abstract void setListener (ActionItemListener Listener);

    public ActionItem getItem() {
        return item;
    }

    public ActionItemListener getListener() {
        return listener;
    }
}
