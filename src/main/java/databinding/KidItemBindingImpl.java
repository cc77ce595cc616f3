/*
 * Binds one Kid to a list row, and only the first name is written to a view. setKid stores the
 * kid, marks a dirty bit and schedules a rebind. executeBindings then takes and clears the flags
 * under the lock and copies the first name into firstNameView. No fields are observed, so a later
 * change inside the same Kid object shows up only after setKid or invalidateAll runs again.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import ba.bilo.mc.service.beans.Kid;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ba.bilo.mc.BR;

public class KidItemBindingImpl extends KidItemBinding  {

    /**
     * Maps layout view ids to slots in the bindings array; slots 0 (root) and 1 (firstNameView)
     * are found through the layout's binding tags instead.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 means a new kid and 0x2 the full rebind from invalidateAll(). A value of -1 marks everything
     * dirty until the constructor's invalidateAll() runs.
     */
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.gender_imageview, 2);
        sViewsWithIds.put(R.id.age_textview, 3);
        sViewsWithIds.put(R.id.imageView2, 4);
    }
    public KidItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots cover the root plus the four views named in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private KidItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, because this layout binds no LiveData or observable properties.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[4]
                );
        // Clearing the tags that mapBindings used to locate these views leaves them free for other
        // uses.
        this.firstNameView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Schedules the first bind; until then mDirtyFlags is -1, so hasPendingBindings() reports
        // true.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    public void setKid(@Nullable Kid Kid) {
        this.mKid = Kid;
        synchronized(this) {
            // OR keeps a pending full rebind (0x2) from being lost when a kid is set before the
            // frame runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String kidFirstName = null;
        Kid kid = this.mKid;

        // Either bit re-reads the name; for example, flags 0x2 from invalidateAll() with a null
        // kid leave kidFirstName null, and the text view is then set to null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (kid != null) {
                    // read kid.firstName
                    kidFirstName = kid.getFirstName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.firstNameView, kidFirstName);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the kid variable is accepted; any other id returns false, so the runtime can report
        // it as unknown.
        if (BR.kid == variableId) {
            setKid((Kid) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
