/*
 * Binds agent_bio_view by sorting its views into slots and passing them to CardHeaderBinding. The
 * constructor maps the views, tags itself on the root, then invalidateAll requests the first pass;
 * executeBindings and hasPendingBindings share dirtyFlags under the same lock.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import ba.bilo.mc.R;

/**
 * Binding of agent_bio_view: the agent's avatar, bio, full name and title. No expressions are
 * bound (the fragment fills the views), so a pass only clears the dirty flag.
 */
public class AgentProfileBinding extends CardHeaderBinding {
    /**
     * Each view id's slot in the array that mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.agent_bio_textview, 1);
        sViewsWithIds.put(R.id.agent_name_textview, 2);
        sViewsWithIds.put(R.id.agent_title_textview, 3);
        sViewsWithIds.put(R.id.agent_avatar_imageview, 4);
    }

    /**
     * Starts as -1, every bit set, so the binding counts as pending until the constructor's
     * invalidateAll sets it to 1.
     */
    public long dirtyFlags;

    public AgentProfileBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root, 1 to 4 the views with ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private AgentProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (ShapeableImageView) bindings[4]);
        this.dirtyFlags = -1;
        ((View) bindings[0]).setTag(null);
        // The root tag under R.id.dataBinding lets DataBindingUtil find this binding from its
        // view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is rejected, so a caller setting any variable gets false back.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
