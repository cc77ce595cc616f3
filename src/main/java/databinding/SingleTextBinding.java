/*
 * Binding for a layout whose root is a single text view with no variables, so a rebind only clears
 * the dirty flag.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import androidx.annotation.Nullable;

public class SingleTextBinding extends TermsLinkBinding  {

    public long dirtyFlags;

    public SingleTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // With one slot and no id map, slot 0 is the root itself, so the root view must be a
        // TextView or the cast fails.
        super(bindingComponent, root, 0, (TextView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);

        this.messageView.setTag(null);
        // Marks everything dirty until invalidateAll below narrows it to bit 1.
        this.dirtyFlags = -1L;
        root.setTag(R.id.dataBinding, this);

        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldChangeId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
