/*
 * Binds a chat timestamp row whose layout observes no data: localFieldCount is 0, executeBindings
 * only clears the dirty bits, and onFieldChange has nothing to react to. setModel, reached
 * directly or through setVariable, stores a ChatViewModel without scheduling a rebind, since no
 * view reads it here.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;

import chat.ChatViewModel;
import ba.bilo.mc.BR;

public class TimestampItemBinding extends TitleBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // timestamp_textview is found by id at index 1 of the two-slot bindings array; index 0 is
        // the root ConstraintLayout.
        sViewsWithIds.put(R.id.timestamp_textview, 1);
    }

    // state, invalidate flag
    public long mDirtyFlags = -1L;

    public TimestampItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                null, sViewsWithIds));
    }

    private TimestampItemBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings) {
        // With zero observed fields no LiveData is ever registered, so onFieldChange has no local
        // field to dispatch.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (TextView) bindings[1]);
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // runs last
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Nothing to apply, so a pass only marks the binding clean, which turns hasPendingBindings
        // false.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value works here, since executeBindings checks no particular bit.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(
            final int localFieldId,
            @Nullable final Object object,
            final int fieldId) {
        return false;
    }

    @Override
    public void setModel(@Nullable final ChatViewModel model) {
        // No dirty bit or requestRebind follows, because executeBindings reads nothing from the
        // model.
        this.mModel = model;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.model is accepted; other ids return false.
        if (BR.model == variableId) {
            setModel((ChatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
