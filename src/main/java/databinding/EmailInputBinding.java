/*
 * Binds an email entry form to an EmailViewModel. The view model's isValid value enables the send
 * button, its email value fills the text field, and typing in the field writes back into that same
 * email value. The two values are observed through local slots 0 and 1. Their change callbacks set
 * dirty bits, and executeBindings reads and clears those bits in one pass. Button clicks reach
 * onClick through BindingClickListener with a source id and become Event values posted to the view
 * model's action value. Clicks and typing do nothing while no view model is set.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import ba.bilo.mc.R;
import ba.bilo.mc.ui.prescription.email.EmailAction;
import callback.BindingClickListener;
import mailing.EmailViewModel;
import events.Event;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ba.bilo.mc.BR;

public class EmailInputBinding extends EmailInputBindingBase implements BindingClickListener.ClickHandler {

    /**
     * Maps views that have no binding tag to slots in the mapped array; here R.id.textView42 is
     * found by id and placed in slot 4.
     */
    public static final SparseIntArray sViewsWithIds;

    @Nullable
    public final View.OnClickListener validateClickListener;

    @Nullable
    public final View.OnClickListener reuseClickListener;

    /**
     * Bit 1 is isValid changed, 2 is email changed, 4 is view model replaced and 8 is a full
     * rebind.
     */
    public long dirtyFlags;

    public EmailInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array: 0 is the root layout, 1 the text field, 2 and 3 the
        // buttons and 4 the title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private EmailInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes sendButton and slot 2 becomes reuseEmailButton. The 2 makes
        // ViewDataBinding keep two observer slots, one for isValid and one for email.
        super(bindingComponent, root, 2, (AppCompatImageButton) bindings[3], (Button) bindings[2],
                (TextView) bindings[4],
                (EditText) bindings[1]);
        // Marks everything dirty until invalidateAll below narrows it to the full-rebind bit.
        this.dirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.sendButton.setTag((Object)null);

        this.reuseEmailButton.setTag((Object)null);
        this.valueField.setTag((Object)null);

        // Stores this binding on the root so the binding of an inflated view can be looked up from
        // the view.
        root.setTag(R.id.dataBinding, this);
        // Source id 2 leads to VALIDATE_EMAIL and id 1 to REUSE_EMAILS in
        // _internalCallbackOnClick.
        this.validateClickListener = new BindingClickListener(this, 2);
        this.reuseClickListener = new BindingClickListener(this, 1);
        this.invalidateAll();
    }

    /**
     * Reads the view model at click time, so a model set after the listeners were attached is
     * still used.
     */
    private void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        int objectsMask = 0;
        EmailViewModel vm;
        switch (sourceId) {
            case 1: {
                vm = this.viewModel;
                objectsMask = (vm != null ? 1 : objectsMask);
                if (objectsMask != 0) {
                    // setValue must run on the main thread, which holds for view click callbacks.
                    vm.action.setValue(new Event<>(EmailAction.REUSE_EMAILS));
                }
                break;
            }
            case 2: {
                vm = this.viewModel;
                objectsMask = (vm != null ? 1 : objectsMask);
                if (objectsMask != 0) {
                    vm.action.setValue(new Event<>(EmailAction.VALIDATE_EMAIL));
                }
            }
        }
    }


    @Override
    public void executeBindings() {
        LiveData<Boolean> isValid = null;
        LiveData<String> email = null;
        EmailViewModel vm;
        long dirtyFlags = 0L;
        boolean stateValid = false;
        String emailValue = null;

        // Takes the pending bits and clears them under the lock, so bits set while the views are
        // being updated are kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        vm = this.viewModel;
        // 15 covers all four bits. 13 is isValid, view model or full rebind, and 14 is email, view
        // model or full rebind. For example, after only setViewModel the bits are 4, so both
        // values are read again.
        if ((dirtyFlags & 15L) != 0) {
            if ((dirtyFlags & 13L) != 0) {
                if (vm != null) {
                    isValid = vm.isValid;
                }
                // Moves observer slot 0 onto the current isValid holder, or drops it when there is
                // no view model, so later isValid changes reach onFieldChange with slot 0.
                updateLiveDataRegistration(0, isValid);
                // safeUnbox turns a missing holder or a null value into false, which leaves the
                // send button disabled.
                stateValid = ViewDataBinding.safeUnbox(isValid != null ? (Boolean) isValid.getValue() : null);
            }
            if ((dirtyFlags & 14L) != 0) {
                if (vm != null) {
                    email =  vm.email;
                }
                updateLiveDataRegistration(1, email);
                if (email != null) {
                    emailValue = (String) email.getValue();
                }

            }
        }
        if ((dirtyFlags & 13L) != 0) {
            this.sendButton.setEnabled(stateValid);
        }
        // The listeners and the text watcher never change, so they are attached only on a full
        // rebind.
        if ((dirtyFlags & 8) != 0) {
            this.sendButton.setOnClickListener(this.validateClickListener);
            this.reuseEmailButton.setOnClickListener(this.reuseClickListener);
            // Only the inverse listener is passed, so each text change calls
            // emailTextWatcher.onChange.
            TextViewBindingAdapter.setTextWatcher(this.valueField, null, null, null, this.emailTextWatcher);
        }
        if ((dirtyFlags & 14L) != 0) {
            // The adapter leaves the field alone when the text is unchanged. This stops the loop
            // of typing, writing back to email and setting the same text again.
            TextViewBindingAdapter.setText(this.valueField, emailValue);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }


    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, which masks 13 and 14 both include, so both values
            // are still read.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldChangeId) {
        // Slot 0 is isValid and slot 1 is email, the same order updateLiveDataRegistration uses in
        // executeBindings.
        switch (localFieldId) {
            case 0:
                return onFieldChangeViewModelIsValid((MutableLiveData) object, fieldChangeId);
            case 1:
                return onFieldChangeViewModelEmail((MutableLiveData) object, fieldChangeId);
            default:
                return false;

        }
    }

    private boolean onFieldChangeViewModelIsValid(MutableLiveData<Boolean> isValid, int fieldId) {
        // Only change id 0 marks the value dirty. Returning true makes ViewDataBinding schedule a
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }


    private boolean onFieldChangeViewModelEmail(MutableLiveData<String> newEmailString, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setViewModel(@Nullable EmailViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 makes the next pass read isValid and email from the new model and move both
            // observers onto it.
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(10);
        this.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        this._internalCallbackOnClick(sourceId, callbackArg_0);
    }

    /**
     * Writes the text of the email field back into the view model's email value.
     */
    public InverseBindingListener emailTextWatcher = new InverseBindingListener() {

        @Override
        public void onChange() {
            String emailAddress = TextViewBindingAdapter.getTextString(valueField);
            EmailViewModel vm = viewModel;
            // With no view model, or no email holder, the typed text is dropped.
            if ((vm != null? 1 : 0) != 0) {
                MutableLiveData<String> email = vm.email;
                if ((email == null? 0 : 1) != 0) {
                    // Triggers the slot 1 observer, which marks email dirty. The rebind that
                    // follows finds the text unchanged and does not reset the field.
                    email.setValue(emailAddress);
                }
            }
        }
    };

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView42, 4);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.viewModel is the only variable this layout accepts; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((EmailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
