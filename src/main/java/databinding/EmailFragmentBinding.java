package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of email_fragment under its layout name: the settings e-mail screen names this
 * type, the onboarding e-mail screen names PinEntryBaseBinding; both hold the same binding.
 */
public abstract class EmailFragmentBinding extends PinEntryBaseBinding {
    protected EmailFragmentBinding(Object _bindingComponent, View _root, int localFieldCount, ImageButton back_button, ProgressBar loader, ProgressBar loader2, AppCompatImageButton submit_button, TextView textView5, EditText value_field) {
        super(_bindingComponent, _root, localFieldCount, back_button, loader, loader2, submit_button, textView5, value_field);
    }

    @NonNull
    public static EmailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.email_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
