/*
 * Binds a layout to a CardModel by turning taps on three views into calls on that model.
 * loginButton and signupButton both call the model's onClick, and footerText posts an Event
 * carrying OPEN_MD_INSTRUCTIONS to clickEvents. No values are pushed into views and no fields are
 * observed. executeBindings only attaches the listeners, and only on a full rebind. Each click
 * reads the current model when it fires, so a model set later is used without rebinding, and a
 * null model makes every tap do nothing.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import ba.bilo.mc.ui.prescription.home.PrescriptionHomeAction;

import callback.BindingClickListener;
import events.Event;
import prescriptionhome.CardModel;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;

public class PrescriptionBinding extends ContactsListBinding implements BindingClickListener.ClickHandler {

    /**
     * Slots 4 to 7 are found by id. Slots 0 to 3 have no entry here; they are the root and the
     * tagged views whose tags are cleared below.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.prescription_date_textview, 4);
        sViewsWithIds.put(R.id.prescription_kid_textview, 5);
        sViewsWithIds.put(R.id.prescription_weight_textview, 6);
        sViewsWithIds.put(R.id.prescription_recyclerView, 7);
    }
    // listeners
    public final android.view.View.OnClickListener onBackClickListener;
    public final android.view.View.OnClickListener onSubmitClickListener;
    public final android.view.View.OnClickListener onDateClickListener;

    public PrescriptionBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus the seven views handed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private PrescriptionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No LiveData or observable fields are tracked, so the observed-field count is 0.
        super(bindingComponent, root,0
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (com.google.android.material.button.MaterialButton) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (ba.bilo.mc.ui.widget.CustomFadeRecyclerView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[1]
                );
        // Clears the mapping tags on the three clickable views and the root.
        this.loginButton.setTag(null);
        this.signupButton.setTag(null);
        androidx.constraintlayout.widget.ConstraintLayout view0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        view0.setTag(null);
        this.footerText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        onBackClickListener = new BindingClickListener(this, 3);
        onSubmitClickListener = new BindingClickListener(this, 1);
        onDateClickListener = new BindingClickListener(this, 2);
        // Called after the listeners exist, because the pass it schedules attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and the only bit executeBindings tests. It replaces
                // the all-ones start value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every field change is ignored and returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setViewModel(CardModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // executeBindings() clears 0x1 but never tests it. Clicks read viewModel when they fire, so a new
            // model takes effect without rebinding.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks before scheduling the rebind.
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the same lock the setter uses.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind from invalidateAll(), never on setViewModel.
        if ((dirtyFlags & 0x2L) != 0) {
            // Example: the first pass sees 0x2 and attaches all three listeners. A later
            // setViewModel gives 0x1, and 0x1 & 0x2 = 0, so nothing is reattached.
            this.loginButton.setOnClickListener(onBackClickListener);
            this.signupButton.setOnClickListener(onDateClickListener);
            this.footerText.setOnClickListener(onSubmitClickListener);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                CardModel viewModel = this.viewModel;

                // The model is read into a local once. With none set, the tap does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.events.setValue(new Event<PrescriptionHomeAction>(PrescriptionHomeAction.OPEN_MD_INSTRUCTIONS))
                    viewModel.clickEvents.setValue(new Event<PrescriptionHomeAction>(PrescriptionHomeAction.OPEN_MD_INSTRUCTIONS));
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                CardModel viewModel = this.viewModel;

                // Cases 2 and 3 make the same call, so taps on either button reach the same
                // handler.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                CardModel viewModel = this.viewModel;

                // Same null guard. A null model makes this tap a no-op.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick();
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is handled. Any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((CardModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
