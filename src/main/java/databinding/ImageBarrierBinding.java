/*
 * Binds a static layout of a title, an image and a constraint Barrier, with no variables. The
 * constructor maps four slots, passes the barrier, image and title to BaseGuidelineBinding and
 * registers itself on the root view. The binding methods only set and clear a single dirty flag.
 */
package databinding;

import android.util.SparseIntArray;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import androidx.annotation.Nullable;

public class ImageBarrierBinding extends BaseGuidelineBinding {

    /**
     * The root ConstraintLayout is slot 0; the title, image and barrier ids take slots 1 to 3,
     * hence the size of 4 passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.presentationTitleTextview, 1);
        sViewsWithIds.put(R.id.imageView20, 2);
        sViewsWithIds.put(R.id.barrier, 3);
    }

    public long mDirtyFlags = -1L;

    public ImageBarrierBinding(final DataBindingComponent bindingComponent, final android.view.View view) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    private ImageBarrierBinding(final android.view.View view,
                                final DataBindingComponent bindingComponent,
                                final Object[] bindings) {

        super(bindingComponent, view, 0, (androidx.constraintlayout.widget.Barrier) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );

        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);

        // Sets the dirty flag to 1 and schedules a bind, which then only resets the flag to 0.
        invalidateAll();
    }

    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // There are no observable fields, so no change is ever treated as needing a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
