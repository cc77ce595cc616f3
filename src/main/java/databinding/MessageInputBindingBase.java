/*
 * Holds the progress bar, send button and text field of a message input layout together with a
 * NameViewModel. A generated subclass fills in the views and implements setViewModel(), and
 * getViewModel() returns whatever that setter stored.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import nameflow.NameViewModel;

public abstract class MessageInputBindingBase extends ViewDataBinding {
    public static final int NONE = 0;
    public final ProgressBar progressBar;
    public final AppCompatImageButton sendButton;
    /**
     * Receives the messageInput view passed to the constructor.
     */
    public final EditText valueField;
    protected NameViewModel vm;

    public MessageInputBindingBase(
            Object bindingComponent,
            View view,
            int whichField,
            ProgressBar progressBar,
            AppCompatImageButton sendButton,
            EditText messageInput) {
        super(bindingComponent, view, whichField);
        this.progressBar = progressBar;
        this.sendButton = sendButton;
        this.valueField = messageInput;
    }

    public abstract void setViewModel(NameViewModel model);

    public NameViewModel getViewModel() {
        return vm;
    }
}
