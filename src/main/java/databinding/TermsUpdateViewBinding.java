/*
 * Gives typed access to the views of terms_update_view and holds a TermsViewModel. A generated
 * subclass passes the accept button, the list and the two text views to the constructor and
 * implements setViewModel. viewModel is not assigned here, so getViewModel returns null until that
 * subclass stores one. inflate returns the subclass for the layout.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;

import app.terms.TermsViewModel;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base class for the terms screen: accept button, link list, title and message, bound to a
 * TermsViewModel.
 */
public abstract class TermsUpdateViewBinding extends androidx.databinding.ViewDataBinding {

    public final com.google.android.material.button.MaterialButton acceptButton;

    public final androidx.recyclerview.widget.RecyclerView termsList;

    public final android.widget.TextView termsTitle;

    public final android.widget.TextView termsMessage;

    /**
     * termsMessage comes before termsTitle here, unlike the field order. Subclasses must pass
     * their slots in this parameter order.
     */
    public TermsUpdateViewBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.google.android.material.button.MaterialButton acceptButton, androidx.recyclerview.widget.RecyclerView termsList, android.widget.TextView termsMessage
            , android.widget.TextView termsTitle
    ) {
        // _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from
        // it.
        super(_bindingComponent, _root, _localFieldCount);

        this.acceptButton = acceptButton;
        this.termsList = termsList;
        this.termsTitle = termsTitle;
        this.termsMessage = termsMessage;
    }

    public abstract void setViewModel(TermsViewModel viewModel);

    protected TermsViewModel viewModel;

    public static final int viewIndex = 0;

    @NonNull
    public static TermsUpdateViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id picks the generated subclass, and callers receive it as this base type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.terms_update_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public TermsViewModel getViewModel() {
        return viewModel;
    }
}
