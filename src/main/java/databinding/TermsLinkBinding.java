package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a layout whose only view is a single message text.
 */
public abstract class TermsLinkBinding extends ViewDataBinding {

    public static final int NO_FLAGS;

    public final TextView messageView;

    static {
        NO_FLAGS = 0;
    }

    public TermsLinkBinding(Object _bindingComponent, View root, int localFieldCount, TextView messageView) {
        super(_bindingComponent, root, localFieldCount);

        this.messageView = messageView;
    }

}
