/*
 * Binds a single button that asks the chat screen to show the rating. The constructor wraps the
 * tagged root and button, creates one listener with source id 1 and invalidates, so the next
 * executeBindings attaches it. A tap posts SHOW_RATING to the view model's actions when a view
 * model is set, and does nothing otherwise.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import ba.bilo.mc.ui.messaging.chat.ChatAction;

import callback.BindingClickListener;

import chat.ChatViewModel;

import com.google.android.material.button.MaterialButton;

import events.Event;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;

public class RatingButtonBinding extends MaterialButtonBinding implements BindingClickListener.ClickHandler {

    public final  android.view.View.OnClickListener ratingListener;

    /**
     * The bits are 0x1 for viewModel and 0x2 for a full invalidation; the constructor's
     * invalidateAll turns -1 into 0x2.
     */
    public long dirtyFlags = -1;


    public RatingButtonBinding(DataBindingComponent bindingComponent, View root) {
        // There is no id map: both views, the root and the button, are found through binding tags,
        // giving two slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private RatingButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialButton) bindings[1], (ConstraintLayout) bindings[0]);
        this.actionButton.setTag(null);
        this.containerLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Source id 1. onClick ignores the id because there is only one listener.
        this.ratingListener = new BindingClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only a full invalidation attaches the listener. setViewModel sets 0x1, which needs no
        // reattachment because onClick reads mViewModel when tapped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(this.ratingListener);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        ChatViewModel viewModel = mViewModel;

        // sourceId is not checked, so any id routed here posts the same action.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.actions.setValue(new Event<>(ChatAction.SHOW_RATING));
        }
    }
    @Override
    public void setViewModel(ChatViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // The OR keeps a pending 0x2, so a view model set before the first pass still gets the
            // listener attached.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((ChatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
