package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import androidx.databinding.DataBindingComponent;
import androidx.annotation.Nullable;

/**
 * Binding with one text view and no variables or observed fields, so onFieldChange() always returns false and
 * executeBindings() only clears the flags.
 */
public class TextOnlyBindingImpl extends LabelBinding  {

    /**
     * A value of -1 sets every bit; the constructor's invalidateAll() then replaces it with 1.
     */
    public long dirtyFlags = -1;

    public TextOnlyBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0
                , (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        this.textView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
