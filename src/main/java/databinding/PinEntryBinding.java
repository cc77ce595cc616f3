/*
 * Binds the PIN entry layout to a PinEntryViewModel. The submit button is enabled from the model's
 * submitEnabled LiveData, and back and submit taps are sent to the model's onBackClick and
 * onSubmitClick. The constructor maps the views, builds two numbered click listeners and calls
 * invalidateAll, which schedules executeBindings. Three dirty bits drive each pass: a
 * submitEnabled change, a new view model and a full rebind. Setters and the LiveData callback set
 * these bits under the lock, and executeBindings takes and clears them before it touches any view.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ba.bilo.mc.R;

import callback.BindingClickListener;
import pinentry.PinEntryViewModel;
import androidx.lifecycle.MutableLiveData;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;

public class PinEntryBinding extends EmailFragmentBinding implements BindingClickListener.ClickHandler {

    /**
     * Slots 3 to 6 are found by id. Slots 0 to 2 (the root, the submit button and the back button)
     * have no entry here, and their tags are cleared in the constructor once mapped.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.value_field, 3);
        sViewsWithIds.put(R.id.textView5, 4);
        sViewsWithIds.put(R.id.loader, 5);
        sViewsWithIds.put(R.id.loader2, 6);
    }
    // listeners
    public final android.view.View.OnClickListener onBackClickListener;
    public final android.view.View.OnClickListener onSubmitClickListener;

    public PinEntryBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six views handed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private PinEntryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed-field slot, used for submitEnabled. Slot 1 becomes the submit button and
        // slot 2 the back button.
        super(bindingComponent, root,1
                , (android.widget.ImageButton) bindings[2]
                , (android.widget.ProgressBar) bindings[5]
                , (android.widget.ProgressBar) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageButton) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.EditText) bindings[3]
                );
        // Clears the tags that were used to find these views during mapping.
        this.backButton.setTag(null);
        androidx.constraintlayout.widget.ConstraintLayout view0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        view0.setTag(null);
        this.submitButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        onBackClickListener = new BindingClickListener(this, 1);
        onSubmitClickListener = new BindingClickListener(this, 2);
        // Called after both listeners exist, because the pass it schedules attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit and replaces the all-ones start value. It lies inside
                // the 0x7 mask, so a full rebind also refreshes the enabled state.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings, and again after any
            // setViewModel call or submitEnabled change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the submitEnabled registration made in executeBindings().
                return onChangeViewModelSubmitEnabled((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSubmitEnabled(MutableLiveData<java.lang.Boolean> ViewModelSubmitEnabled, int fieldId) {
        // field id 0 stands for any property
        if (fieldId == 0) {
            synchronized(this) {
                    // Marks only the enabled state as stale, so the next pass skips reattaching
                    // the listeners.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(PinEntryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x2 makes the next pass reread submitEnabled and move the LiveData registration to
            // the new model's field. The listeners are not reattached.
            mDirtyFlags |= 0x2L;
        }
        // Notifies property callbacks before scheduling the rebind.
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock. A change that arrives during the pass sets
        // new bits and asks for another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModelSubmitEnabled
        LiveData<java.lang.Boolean> viewModelSubmitEnabled = null;
        // viewModel
        PinEntryViewModel viewModel = this.viewModel;
        // viewModel.submitEnabled value
        Boolean viewModelSubmitEnabledGetValueBoolean = null;
        // androidx.databinding.ViewDataBinding.safeUnbox(viewModel.submitEnabled value)
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSubmitEnabledGetValueBoolean = false;

        // Any of the three bits rereads the model. Example: after a LiveData change the flags are
        // 0x1, and 0x1 & 0x7 = 1, so the value is reread and the button updated. Since 0x1 & 0x4 =
        // 0, the listeners are left alone.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.submitEnabled
                    viewModelSubmitEnabled = viewModel.submitEnabled;
                }
                // Runs even when the value is null, so clearing the view model also drops the old
                // observation.
                updateLiveDataRegistration(0, viewModelSubmitEnabled);

                if (viewModelSubmitEnabled != null) {
                    // read viewModel.submitEnabled value
                    viewModelSubmitEnabledGetValueBoolean = viewModelSubmitEnabled.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.submitEnabled value)
                androidxDatabindingViewDataBindingSafeUnboxViewModelSubmitEnabledGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSubmitEnabledGetValueBoolean);
        }
        // Listeners are attached only on a full rebind from invalidateAll().
        if ((dirtyFlags & 0x4L) != 0) {
            this.backButton.setOnClickListener(onBackClickListener);
            this.submitButton.setOnClickListener(onSubmitClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // safeUnbox gives false for a null value, so a missing view model, missing LiveData or
            // unset value leaves the button disabled.
            this.submitButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelSubmitEnabledGetValueBoolean);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // The case numbers are the ones given to the BindingClickListener instances in the
        // constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PinEntryViewModel viewModel = this.viewModel;

                // The model is read once into a local. With none set, the tap is ignored.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onBackClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                PinEntryViewModel viewModel = this.viewModel;

                // Same null guard as the back case: with no model, submit does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onSubmitClick();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.submitEnabled
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((PinEntryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
