/*
 * Abstract binding for the phone login screen, built from the phone_login_fragment layout. It
 * exposes a country code picker, the phone number field with a clear button, a progress bar, one
 * text view and the input container. The static inflate creates the concrete subclass through the
 * framework using the default binding component. setViewModel is left to the subclass, and
 * getViewModel returns the protected field.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import login.PhoneLoginViewModel;

import com.hbb20.CountryCodePicker;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public abstract class CountryPhoneBinding extends ViewDataBinding {
    public static final int NONE;


    public final CountryCodePicker countryPicker;


    public final EditText phoneField;


    /**
     * Protected so the subclass's setViewModel can assign it; it is null until then.
     */
    protected PhoneLoginViewModel viewModel;

    public final TextView successView;
    public final AppCompatImageButton clearButton;


    public final ProgressBar progressBar;

    public final LinearLayout inputLayout;

    static {
        NONE = 0;
    }

    /**
     * Of the three TextView parameters, only errorText is kept, and it is stored as successView;
     * firstText and secondText are not kept in any field.
     */
    public CountryPhoneBinding(Object bindingComponent, View view, int localFieldCount, CountryCodePicker countryPicker, ProgressBar progressBar, AppCompatImageButton clearButton, EditText phoneInput, TextView firstText, TextView secondText, TextView errorText, LinearLayout inputLayout) {
        super(bindingComponent, view, localFieldCount);
        this.countryPicker = countryPicker;
        this.progressBar = progressBar;
        this.clearButton = clearButton;
        this.phoneField = phoneInput;
        this.successView = errorText;
        this.inputLayout = inputLayout;
    }

    public abstract void setViewModel(PhoneLoginViewModel codeVerifViewModel);

    @NonNull
    public static CountryPhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal is generic, so the result type is inferred without a cast. The component
        // passed is the default set on DataBindingUtil, so any custom component registered there
        // is used for this layout.
        return ViewDataBinding.inflateInternal(inflater, R.layout.phone_login_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public PhoneLoginViewModel getViewModel() {
        return viewModel;
    }
}
