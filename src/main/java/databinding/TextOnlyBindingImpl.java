package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;

/**
 * Binding with one text view and no variables or observed fields, so n() always returns false and
 * e() only clears the flags.
 */
public class TextOnlyBindingImpl extends LabelBinding  {

    /**
     * A value of -1 sets every bit; the constructor's j() then replaces it with 1.
     */
    public long dirtyFlags = -1;

    public TextOnlyBindingImpl(androidx.databinding.e_2 bindingComponent, View root) {
        super(bindingComponent, root, 0
                , (TextView) ViewDataBinding.m(bindingComponent, root, 1, null, null)[0]);
        this.textView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        j();
    }
    @Override
    public void j() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        q();
    }

    @Override
    public boolean h() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean n(int localFieldId, Object variable, int variableId) {
        return false;
    }

    @Override
    public void e() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
