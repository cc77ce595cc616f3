/*
 * Binds the prescription transmission screen: the email layout and the contact-team button get
 * click listeners that post navigation events to the view model. setViewModel stores the model in
 * the base field and marks 0x1. The constructor's full invalidation (0x2) makes the next
 * executeBindings attach both listeners. A tap goes through BindingClickListener to onClick with
 * id 1 for the email layout and 2 for the button, and is ignored while the view model is null.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import ba.bilo.mc.ui.prescription.transmission.PrescriptionTransmissionAction;
import ba.bilo.mc.ui.widget.MultiFontTextView;

import callback.BindingClickListener;

import events.Event;

import transmission.PrescriptionTransmissionViewModel;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;

public class TransmissionBinding extends TransmissionBindingBase implements BindingClickListener.ClickHandler {

    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Slots 1 and 2, the email layout and the button, are not listed: they are found by
        // binding tag, as the setTag(null) calls on them show.
        viewIds.put(R.id.textView47, 3);
        viewIds.put(R.id.imageView14, 4);
        viewIds.put(R.id.textView50, 5);
        viewIds.put(R.id.textView51, 6);
        viewIds.put(R.id.imageView17, 7);
        viewIds.put(R.id.textView53, 8);
        viewIds.put(R.id.textView2, 9);
    }
    public final  android.view.View.OnClickListener showEmailListener;
    public final  android.view.View.OnClickListener contactTeamListener;

    public long dirtyFlags = -1;

    public TransmissionBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root, the two tagged views and the seven mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIds));
    }

    private TransmissionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor's order. The base stores only slots 1 and 2; the
        // other views are cast and then dropped.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (ImageView) bindings[4], (ImageView) bindings[7], (Button) bindings[2]
            , (TextView) bindings[9], (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[6], (MultiFontTextView) bindings[8]
        );
        this.emailLayout.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.contactTeamButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Source ids 1 and 2 choose the case in onClick.
        this.showEmailListener = new BindingClickListener(this, 1);
        this.contactTeamListener = new BindingClickListener(this, 2);
        // Must follow listener creation, because the pass it schedules attaches the listeners.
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
        // Listeners are set only on a full invalidation (0x2). A new view model needs no
        // reattachment, since onClick reads mViewModel at tap time.
        if ((dirtyFlags & 0x2L) != 0) {
            this.emailLayout.setOnClickListener(this.showEmailListener);
            this.contactTeamButton.setOnClickListener(this.contactTeamListener);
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
        PrescriptionTransmissionViewModel viewModel = mViewModel;

        // Any other source id falls through the switch with no effect.
        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // The action is wrapped in a new Event on each tap, so two taps post two
                    // separate values.
                    viewModel.navigationEvents.setValue(new Event<>(PrescriptionTransmissionAction.SHOW_EMAIL));
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.navigationEvents.setValue(new Event<>(PrescriptionTransmissionAction.CONTACT_TEAM));
                }
                break;
            }
        }
    }
    @Override
    public void setViewModel(PrescriptionTransmissionViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // The OR keeps a pending 0x2. For example, setViewModel right after construction gives
            // 0x3, and the pass still attaches the listeners.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids other than viewModel return false.
        if (BR.viewModel == variableId) {
            setViewModel((PrescriptionTransmissionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
