/*
 * Maps an attachment card's views into the fields of ActionCardBinding and then does nothing
 * further. The constructor locates the root and five id-matched views, clears the root's tag,
 * registers itself on the root and requests one rebind. That rebind only resets the dirty flags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import ba.bilo.mc.ui.widget.MultiFontButton;
import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;

/**
 * Static card binding with no variables and no observed fields, so onFieldChange() always returns false and
 * executeBindings() only clears the flags.
 */
public class PrescriptionAttachmentBindingImpl extends ActionCardBinding  {

    /**
     * Five view ids map to slots 1 to 5; slot 0 is the root LinearLayout, found by its binding
     * tag.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * A value of -1 marks every bit dirty until invalidateAll() in the constructor sets it to 1.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.prescription_doctor, 1);
        sViewsWithIds.put(R.id.attachmentIcon, 2);
        sViewsWithIds.put(R.id.attachmentActionLabel, 3);
        sViewsWithIds.put(R.id.arrow_imageview, 4);
        sViewsWithIds.put(R.id.loader, 5);
    }
    public PrescriptionAttachmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five id-matched views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private PrescriptionAttachmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; the slots go to the superclass in the order 4, 3, 2, 5, 1, which
        // is the parameter order ActionCardBinding expects.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (TextView) bindings[3]
                , (ImageView) bindings[2]
                , (ProgressBar) bindings[5]
                , (MultiFontButton) bindings[1]
                );
        ((LinearLayout) bindings[0]).setTag(null);
        // Lets the runtime find this binding from the root view later.
        root.setTag(R.id.dataBinding, this);
        // Sets flags to 1 and schedules one rebind, after which hasPendingBindings() returns
        // false.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // With nothing bound, one bit stands for the whole pending rebind.
            mDirtyFlags = 0x1L;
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
    public boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No views are written because nothing is bound; clearing the flags is what makes
        // hasPendingBindings() report false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every variable id is rejected because this layout declares no variables.
        return false;
    }
}
