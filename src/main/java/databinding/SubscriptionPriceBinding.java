/*
 * Binding for a subscription price layout with seven text views and no bound data. The constructor
 * maps the views by id, hands them to the PlanItemBinding superclass in that class's parameter
 * order, registers itself on the root and schedules one pass. That pass only clears the single
 * dirty bit. setVariable accepts nothing, and no field is observed, so after the first pass the
 * binding stays clean unless invalidateAll runs again.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import androidx.annotation.Nullable;

public class SubscriptionPriceBinding extends PlanItemBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 are found by id. Slot 0 is the root layout, whose tag is cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.monthly_plan_original_price, 1);
        sViewsWithIds.put(R.id.per_month_original_textview, 2);
        sViewsWithIds.put(R.id.big_price, 3);
        sViewsWithIds.put(R.id.marketing_price, 4);
        sViewsWithIds.put(R.id.marketing_duration, 5);
        sViewsWithIds.put(R.id.big_price_duration, 6);
        sViewsWithIds.put(R.id.sub_duration, 7);
    }

    public SubscriptionPriceBinding(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus seven text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private SubscriptionPriceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order differs from the id order: big_price (slot 3) comes first and
        // sub_duration (slot 7) last. The 0 means no observed fields.
        super(bindingComponent, root,0
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[7]
                );
        androidx.constraintlayout.widget.ConstraintLayout view0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        view0.setTag(null);
        // Lets code holding only the root view get back to this binding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit. It replaces the all-ones start value, so hasPendingBindings() reports one
                // pending pass.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True only from invalidateAll until executeBindings clears the bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so every change returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // There is nothing to bind. Clearing the flags makes hasPendingBindings() return false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }
}
