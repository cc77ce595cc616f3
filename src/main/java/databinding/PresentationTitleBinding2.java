/*
 * Binds a static header layout of a title, two images and a guideline, with no variables. The
 * constructor maps five slots, passes the guideline, both images and the title to
 * HeaderBindingBaseWithGuideline and registers itself on the root view. The binding methods only
 * set and clear a one-bit dirty flag.
 */
package databinding;

import android.util.SparseIntArray;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import androidx.annotation.Nullable;

public class PresentationTitleBinding2 extends HeaderBindingBaseWithGuideline {

    /**
     * The root ConstraintLayout is slot 0; the title, imageView16, guideline and imageView19 take
     * slots 1 to 4.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.presentationTitleTextview, 1);
        sViewsWithIds.put(R.id.imageView16, 2);
        sViewsWithIds.put(R.id.guideline, 3);
        sViewsWithIds.put(R.id.imageView19, 4);
    }

    public long mDirtyFlags = -1L;

    public PresentationTitleBinding2(final DataBindingComponent bindingComponent, final android.view.View view) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private PresentationTitleBinding2(final android.view.View view,
                                      final DataBindingComponent bindingComponent,
                                      final Object[] bindings) {

        // The guideline from slot 3 comes first and the title from slot 1 last, following the base
        // class's parameter order rather than slot order.
        super(bindingComponent, view, 0, (androidx.constraintlayout.widget.Guideline) bindings[3]
                , (android.widget.ImageView) bindings[2], (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[1]
        );

        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);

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
        // Scheduling a rebind here only leads to executeBindings clearing the flag, as nothing is
        // bound.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is rejected with false.
        return false;
    }
}
