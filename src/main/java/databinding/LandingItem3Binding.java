/*
 * Binding for a landing page item with a title, image and guideline but no variables. A rebind has
 * nothing to write and only clears the dirty flag.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import androidx.annotation.Nullable;

public class LandingItem3Binding extends BaseGuidelineBinding {
    /**
     * Maps the untagged title, image and guideline by id to slots 1, 2 and 3.
     */
    public static final SparseIntArray sViewsWithIds;


    public long dirtyFlags;

    public LandingItem3Binding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private LandingItem3Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means there are no observer slots.
        super(bindingComponent, root, 0, (Guideline) bindings[3], (ImageView) bindings[2], (TextView) bindings[1], 2);
        this.dirtyFlags = (long) -1;

        ((ConstraintLayout) bindings[0]).setTag(null);

        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }


    @Override
    public void executeBindings() {
        // There are no bound expressions, so the pass only clears the pending flag and
        // hasPendingBindings then reports false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 stands for a full rebind, the only bit this binding uses.
            this.dirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldChangeId) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.presentationTitleTextview, 1);
        sViewsWithIds.put(R.id.imageView16, 2);
        sViewsWithIds.put(R.id.guideline, 3);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
