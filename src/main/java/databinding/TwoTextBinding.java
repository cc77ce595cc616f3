/*
 * Base binding that exposes two text views and drops the rest of the views its subclass passes in.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    // views
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    /**
     * Five views are passed, but only primaryText and secondaryText are kept; the header image and
     * the two font text views are not stored.
     */
    public TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView header, TextView primaryText, TextView secondaryText, TextView primaryTextFont, TextView secondTextFont
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
