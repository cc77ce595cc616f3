/*
 * Binds the agent bubble layout. The constructor maps the root and eight id-tagged views into a
 * slot array, passes them to the superclass and registers itself as the root's binding. Only the
 * avatar variable is accepted, and no view depends on it. As a result, a rebind pass does nothing
 * but clear the dirty flags that invalidateAll set.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;

import chat.ChatViewModel;

import ba.bilo.mc.R;

import com.google.android.material.imageview.ShapeableImageView;
import ba.bilo.mc.BR;

public class AgentBubbleBinding extends AvatarCardBinding {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps to its slot in the array built by mapBindings, and the constructor casts
        // each slot to a type: slot 1 is the small avatar, slot 3 the big avatar, and so on.
        // Changing a number here means changing the matching cast too.
        sViewsWithIds.put(R.id.agent_avatar, 1);
        sViewsWithIds.put(R.id.bubble, 2);
        sViewsWithIds.put(R.id.agent_big_avatar, 3);
        sViewsWithIds.put(R.id.agent_name_textview, 4);
        sViewsWithIds.put(R.id.agent_title_textview, 5);
        sViewsWithIds.put(R.id.barrier, 6);
        sViewsWithIds.put(R.id.spacer, 7);
        sViewsWithIds.put(R.id.guideline, 8)
        ;
    }

    /**
     * Starts at -1 (all bits set) until the constructor's invalidateAll replaces it with 0x4; zero
     * means nothing is pending.
     */
    public long mDirtyFlags = -1L;

    public AgentBubbleBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: index 0 is the root, cast to the ConstraintLayout rootContainer, and indices
        // 1 to 8 hold the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private AgentBubbleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ShapeableImageView) bindings[1], (ShapeableImageView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5], (Barrier) bindings[6], (View) bindings[2],
                (ConstraintLayout) bindings[0], (Guideline) bindings[8], (Space) bindings[7]);
        this.rootContainer.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                    mDirtyFlags = 0x4L;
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change report is declined and no dirty bit
        // is set.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass, so hasPendingBindings returns false afterwards
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    /**
     * No view reads the avatar, so setting it schedules no rebind.
     */
    @Override
    public void setAvatar(@Nullable ChatViewModel avatar) {
        this.mAvatar = avatar;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.avatar == variableId) {
            // A value that is not a ChatViewModel throws ClassCastException here. Any other
            // variable id returns false, so callers can tell the variable was not applied.
            setAvatar((ChatViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
