/*
 * Binds a static layout with a sun image, main picture, logo, label and two guidelines, with no
 * variables or listeners. The constructor maps ids to slots, passes the views to
 * ProgressViewBinding and invalidates. A rebind pass only clears dirtyFlags, and setVariable
 * returns false for every id.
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

public class SunBinding extends ProgressViewBinding  {

    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // The slot order here drives the casts in the constructor: 1 sun, 2 main picture, 3 logo,
        // 4 and 5 guidelines, 6 label.
        viewIds.put(R.id.sun_imageview, 1);
        viewIds.put(R.id.main_pic_imageview, 2);
        viewIds.put(R.id.biloba_logo_imageview, 3);
        viewIds.put(R.id.guideline2, 4);
        viewIds.put(R.id.guideline4, 5);
        viewIds.put(R.id.main_label_textview, 6);
    }

    /**
     * Holds -1 until the constructor's invalidateAll sets it to 1.
     */
    public long dirtyFlags = -1;

    public SunBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus the six mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    private SunBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The guidelines in slots 4 and 5 go to the base, which does not keep them.
        super(bindingComponent, root, 0, (ImageView) bindings[3], (Guideline) bindings[4], (Guideline) bindings[5], (TextView) bindings[6], (ImageView) bindings[2], (ImageView) bindings[1] );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // There are no bound expressions, so the pass has nothing to update in the views.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
