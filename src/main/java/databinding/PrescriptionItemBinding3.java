/*
 * Writes a PrescriptionItem's title and details into two text views of a list row.
 * setPrescription() sets dirty bit 2 and invalidateAll() sets bit 4. executeBindings() reads both
 * values whenever either bit is pending and writes them together.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import ba.bilo.mc.service.beans.PrescriptionItem;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;

/**
 * Binds a PrescriptionItem to two text views. It observes nothing, so onFieldChange() always returns false.
 */
public class PrescriptionItemBinding3 extends PrescriptionItemBinding2 {
    public long mDirtyFlags;

    public PrescriptionItemBinding3(DataBindingComponent bindingComponent, View root) {
        // Three slots, all found by layout tag because no viewsWithIds map is given: 0 is the
        // LinearLayout root, and 1 and 2 are the two text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, null));
    }

    private PrescriptionItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1]);
        // Every bit stays set until invalidateAll() leaves only bit 4.
        this.mDirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        this.mLabelText.setTag(null);
        this.mValueText.setTag(null);
        // Stores the binding on its root view so it can be looked up from that view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock keeps a setPrescription() call that lands during this pass
            // for the next one.
            this.mDirtyFlags = 0L;
        }
        PrescriptionItem prescription = this.mPrescription;
        String label = null;
        String value = null;
        // Mask 6 is bits 2 and 4. With a null prescription both strings stay null, so the views
        // are still written and any earlier text is cleared.
        if ((6L & dirtyFlags) != 0L && prescription != null) {
            label = prescription.getTitle();
            value = prescription.getDetails();
        }
        if ((6L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mLabelText, label);
            TextViewBindingAdapter.setText(this.mValueText, value);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone is enough, because it falls inside 6, the only mask executeBindings()
            // uses.
            this.mDirtyFlags = 4L;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        return false;
    }

    @Override
    public void setPrescription(PrescriptionItem prescription) {
        this.mPrescription = prescription;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }

        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.prescription == variableId) {
            setPrescription((PrescriptionItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
