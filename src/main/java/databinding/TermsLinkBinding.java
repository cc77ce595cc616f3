/*
 * Wraps the terms_link layout so callers can reach its text view as messageView. A generated
 * subclass passes that view to the constructor, and inflate creates the layout and returns the
 * subclass, with no view model involved.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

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

    @NonNull
    public static TermsLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot set to true, the new view is added to root at once.
        return ViewDataBinding.inflateInternal(inflater, R.layout.terms_link, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
