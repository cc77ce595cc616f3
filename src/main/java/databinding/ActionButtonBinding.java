/*
 * Abstract binding base that keeps a title text view and a progress button from the inflated
 * layout, and holds the EmailViewModel that subclasses assign in setViewModel; getViewModel
 * returns whatever was last stored, or null before that.
 */
package databinding;

import android.view.View;

import mailing.EmailViewModel;

public abstract class ActionButtonBinding extends androidx.databinding.ViewDataBinding {

    public final br.com.simplepass.loadingbutton.customViews.CircularProgressButton actionButton;
    public final android.widget.TextView titleText;

    public ActionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.TextView titleText, br.com.simplepass.loadingbutton.customViews.CircularProgressButton actionButton, android.widget.TextView secondTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.actionButton = actionButton;
    }

    /**
     * getViewModel reads only the viewModel field, so an implementation that does not assign it
     * leaves getViewModel returning null.
     */
    public abstract void setViewModel(EmailViewModel viewModel);

    public EmailViewModel viewModel;

    public static final int viewIndex = 0;

    public EmailViewModel getViewModel() {
        return viewModel;
    }
}
