/*
 * Binding for the instructions layout with no variables and no expressions. The constructor finds
 * the avatar, title and list views by id and hands them to the base class. It then registers
 * itself on the root view and schedules one pass that has nothing to bind. Every setVariable call
 * is refused, and no field changes are observed, so after that first pass hasPendingBindings stays
 * false unless invalidateAll runs again.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import androidx.annotation.Nullable;

public class InstructionsBinding extends InstructionsBaseBinding  {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0, the root layout, has no entry
     * here; its tag is cleared in the constructor once it has been mapped.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.md_avatar_imageview, 1);
        sViewsWithIds.put(R.id.instruction_title_textview, 2);
        sViewsWithIds.put(R.id.instructions_listview, 3);
    }

    public InstructionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private InstructionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the order the base constructor expects: 2 is the title, 3 the
        // list and 1 the avatar. The 0 means no observed fields.
        super(bindingComponent, root,0
                , (android.widget.TextView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
                );
        android.widget.LinearLayout view0 = (android.widget.LinearLayout) bindings[0];
        view0.setTag(null);
        // Lets code holding only the root view get back to this binding.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit replaces the all-ones start value. executeBindings() has nothing to bind and
                // only clears it.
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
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
        // No variable ids are known, so every call returns false and changes nothing.
        return false;
    }
}
