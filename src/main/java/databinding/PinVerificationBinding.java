package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.chaos.view.PinView;

import login.PhoneLoginViewModel;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Base for the PIN verification screen; viewModel is assigned only through a subclass's
 * setViewModel.
 */
public abstract class PinVerificationBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    // views
    @NonNull
    public final PinView codeEdittext;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView fromMcText;
    @NonNull
    public final ProgressBar secondProgress;
    @NonNull
    public final TextView successView;

    public final TextView titleText;

    public final TextView errorText;
    // variables
    protected PhoneLoginViewModel viewModel;

    /**
     * Fields are filled by argument position, not by name. errorText takes the second argument
     * (pinViewLabel), subtitleText the fourth (subtitleText), fromMcText letterText and titleText
     * pinViewSubtitle; codeEdittext (pinView), the progress bars (progressBar is firstProgress)
     * and successView (supportText) keep their own arguments.
     */
    public PinVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PinView pinView, TextView pinViewLabel, ProgressBar firstProgress, TextView subtitleText
        , ProgressBar secondProgress, TextView pinViewSubtitle, TextView letterText, TextView resendText
        , TextView supportText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeEdittext = pinView;
        this.subtitleText = subtitleText;
        this.errorText = pinViewLabel;
        this.progressBar = firstProgress;
        this.fromMcText = letterText;
        this.secondProgress = secondProgress;
        this.successView = supportText;
        this.titleText = pinViewSubtitle;
    }

    public abstract void setViewModel(@Nullable PhoneLoginViewModel ViewModel);

    @NonNull
    public static PinVerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.code_verif_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public PhoneLoginViewModel getViewModel() {
        return viewModel;
    }
}
