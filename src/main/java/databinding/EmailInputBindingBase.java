/*
 * Abstract base for the email form binding. It holds the view model and the send button, reuse
 * button and text field as public fields, and leaves setViewModel and the rebind logic to
 * EmailInputBinding.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import mailing.EmailViewModel;

public abstract class EmailInputBindingBase extends ViewDataBinding {

    public static final int NO_FLAGS;

    @Nullable
    public EmailViewModel viewModel;

    @NonNull
    public final AppCompatImageButton sendButton;

    @NonNull
    public final Button reuseEmailButton;
    @NonNull
    public final EditText valueField;

    static {
        NO_FLAGS = 0;
    }

    /**
     * localFieldCount goes to ViewDataBinding as the number of observer slots; EmailInputBinding
     * passes 2.
     */
    public EmailInputBindingBase(Object _bindingComponent, View root, int localFieldCount, AppCompatImageButton sendButton,
                                 Button reuseEmailButton, TextView stepOneTitle, EditText emailEditText) {
        super(_bindingComponent, root, localFieldCount);
        this.sendButton =  sendButton;
        this.reuseEmailButton = reuseEmailButton;
        this.valueField = emailEditText;
    }

    public abstract void setViewModel(EmailViewModel viewModel);

    public EmailViewModel getViewModel() {
        return viewModel;
    }
}
