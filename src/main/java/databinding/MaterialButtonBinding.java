/*
 * Abstract binding base for a layout with one MaterialButton inside a ConstraintLayout, holding
 * the ChatViewModel that subclasses assign; getViewModel returns the protected mViewModel, which
 * is null until setViewModel has stored one.
 */
package databinding;

import android.view.View;

import chat.ChatViewModel;

public abstract class MaterialButtonBinding extends androidx.databinding.ViewDataBinding {

    public final com.google.android.material.button.MaterialButton actionButton;
    public final androidx.constraintlayout.widget.ConstraintLayout containerLayout;

    public MaterialButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 com.google.android.material.button.MaterialButton actionButton,
                                 androidx.constraintlayout.widget.ConstraintLayout containerLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.containerLayout = containerLayout;
    }

    /**
     * Only the setter is declared here; how a new view model reaches the button is left to the
     * subclass.
     */
    public abstract void setViewModel(ChatViewModel viewModel);

    protected ChatViewModel mViewModel;

    public static final int viewIndex = 0;

    public ChatViewModel getViewModel() {
        return mViewModel;
    }
}
