/*
 * Abstract base for the transmission screen's binding. It keeps the email layout and contact-team
 * button, holds the view model variable, and offers inflate to create a binding from the
 * prescription_transmit_fragment layout.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.ui.widget.MultiFontTextView;

import transmission.PrescriptionTransmissionViewModel;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public abstract class TransmissionBindingBase extends ViewDataBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout emailLayout;
    public final android.widget.Button contactTeamButton;
    public static final int VARIABLE_INDEX = 0;
    public PrescriptionTransmissionViewModel mViewModel;

    /**
     * Nine views come in by position, but only the layout and the button are stored; callers must
     * still keep this argument order.
     */
    public TransmissionBindingBase(Object bindingComponent, View root, int localFieldCount
         , ConstraintLayout constraintLayout2, ImageView imageView3
        , ImageView imageView5, Button button, TextView textView3, TextView textView4, TextView textView5
        , TextView textView6, MultiFontTextView fontTextview) {
        super(bindingComponent, root, localFieldCount);
        this.emailLayout = constraintLayout2;
        this.contactTeamButton = button;
    }
    public abstract void setViewModel(PrescriptionTransmissionViewModel viewModel);

    @NonNull
    public static TransmissionBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.prescription_transmit_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Null until setViewModel is called.
     */
    public PrescriptionTransmissionViewModel getViewModel() {
        return mViewModel;
    }
}
