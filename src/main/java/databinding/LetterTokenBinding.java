/*
 * Binds a layout of five text views inside a LinearLayout, with no variables or listeners. The
 * constructor maps ids to slots, passes the views to LetterTokenBindingBase and runs
 * invalidateAll. After that, every rebind pass only clears dirtyFlags, and setVariable returns
 * false for any id.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import ba.bilo.mc.ui.widget.MultiFontTextView;
import androidx.annotation.Nullable;

public class LetterTokenBinding extends LetterTokenBindingBase  {

    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Slot numbers must agree with the casts in the constructor: 1 is the title, 5 the code,
        // and 2 to 4 the other text views.
        viewIds.put(R.id.md_letter_token_title, 1);
        viewIds.put(R.id.md_letter_token_instruction, 2);
        viewIds.put(R.id.md_letter_token_website, 3);
        viewIds.put(R.id.md_letter_token_give_code, 4);
        viewIds.put(R.id.code, 5);
    }

    public long dirtyFlags = -1;

    public LetterTokenBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus the five mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    private LetterTokenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast to MultiFontTextView, so the title view in the layout must be of that
        // type or construction fails with ClassCastException.
        super(bindingComponent, root, 0, (TextView) bindings[5], (TextView) bindings[4], (TextView) bindings[2], (MultiFontTextView) bindings[1], (TextView) bindings[3] );
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With no variables there is no view work, so the pass only resets the flags and
        // hasPendingBindings turns false.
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
