/*
 * Maps a prescription-code card into TwoTextBinding. It keeps only the code text and the
 * delivery-date text. The other three views are located but then dropped by the superclass
 * constructor. Nothing is observed or bound, so its one rebind only clears the dirty flags.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;

/**
 * Static binding with no variables or observed fields, so executeBindings() only clears the dirty flags.
 */
public class PrescriptionCodeBindingImpl extends TwoTextBinding  {

    public static final SparseIntArray sViewsWithIds;

    /**
     * A value of -1 sets every bit until the constructor's invalidateAll() sets it to 1.
     */
    public long mDirtyFlags = -1;

    static {
        // Slots 1 to 5 are found by view id; slot 0 is the root ConstraintLayout, found by its
        // binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView18, 1);
        sViewsWithIds.put(R.id.textView41, 2);
        sViewsWithIds.put(R.id.prescription_delivery_date, 3);
        sViewsWithIds.put(R.id.textView43, 4);
        sViewsWithIds.put(R.id.prescription_code_textview, 5);
    }
    public PrescriptionCodeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private PrescriptionCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields. By TwoTextBinding's parameter order, primaryText gets slot 5
        // (prescription_code_textview) and secondaryText slot 3 (prescription_delivery_date);
        // slots 1, 2 and 4 are passed but not stored.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Registers this binding on the root so the runtime can fetch it from that view.
        root.setTag(R.id.dataBinding, this);
        // Sets flags to 1 and requests the rebind that then clears them.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit stands for the whole pending rebind, since no view is bound.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only between invalidateAll() and the next executeBindings().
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
        // No views are written; clearing the flags ends the pending state.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is rejected, as the layout declares none.
        return false;
    }
}
