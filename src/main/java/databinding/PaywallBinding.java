/*
 * Binds a paywall layout to a PaywallViewModel. The only binding is a click listener on the
 * restore text that calls restorePlan on the current view model. The constructor maps seventeen
 * slots, clears the tags of the root and the restore text, and marks everything dirty, so the
 * first executeBindings attaches the listener. Setting the view model only schedules a rebind,
 * because the click handler reads the view model at the moment of the tap.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.offers.PaywallViewModel;

import ba.bilo.mc.R;
import ba.bilo.mc.ui.widget.MultiFontTextView;

import com.google.android.material.button.MaterialButton;

import callback.BindingClickListener;
import ba.bilo.mc.BR;

public class PaywallBinding extends KidsListBinding implements BindingClickListener.ClickHandler {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 2 to 16. Slot 0 is the root, and slot 1, the restore text, has no id
        // entry here.
        sViewsWithIds.put(R.id.nestedScrollView, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.imageView3, 4);
        sViewsWithIds.put(R.id.imageView4, 5);
        sViewsWithIds.put(R.id.imageView5, 6);
        sViewsWithIds.put(R.id.title_textView, 7);
        sViewsWithIds.put(R.id.trial_period_textview, 8);
        sViewsWithIds.put(R.id.plan_listview, 9);
        sViewsWithIds.put(R.id.restore_loader, 10);
        sViewsWithIds.put(R.id.caption_textview, 11);
        sViewsWithIds.put(R.id.discount_badge_textview, 12);
        sViewsWithIds.put(R.id.listview_barrier, 13);
        sViewsWithIds.put(R.id.guideline3, 14);
        sViewsWithIds.put(R.id.start_trial_button, 15);
        sViewsWithIds.put(R.id.purchase_loader, 16);
    }

    /**
     * Bit 0x1 marks a new view model and 0x2 invalidate all. Starts at -1 until the constructor's
     * invalidateAll sets 0x2.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final View.OnClickListener mClickListener;

    @Override
    public final void onClick(int sourceId, View view) {
        PaywallViewModel viewModel = this.viewModel;
        // With no view model set, the tap does nothing.
        boolean handled = viewModel != null;
        if (handled) {
            viewModel.restorePlan();
        }
    }

    public PaywallBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private PaywallBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's constructor order, not slot order: slot 11 comes first
        // and slot 1 is the restore text. A wrong cast fails with ClassCastException when the
        // binding is created.
        super(bindingComponent, root, 0, (TextView) bindings[11], (TextView) bindings[12], (Guideline) bindings[14],
                (ImageView) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (Barrier) bindings[13],
                (NestedScrollView) bindings[2], (RecyclerView) bindings[9], (ProgressBar) bindings[16],
                (TextView) bindings[1], (ProgressBar) bindings[10], (MaterialButton) bindings[15],
                (MultiFontTextView) bindings[7], (Toolbar) bindings[3], (TextView) bindings[8]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Slot 1 was mapped without an id, so its tag is cleared here once the view is in place.
        this.restoreText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The 1 passed here comes back as sourceId in onClick.
        mClickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                    mDirtyFlags = 0x2L;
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
        // No observable fields exist, so every change report returns false and no dirty bit is
        // set.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock lets a concurrent setViewModel set its bit for a
            // later pass instead of being overwritten.
            mDirtyFlags = 0;
        }
        // Attaching again is harmless, since the same mClickListener instance is set each time
        // this bit is present.
        if ((dirtyFlags & 0x2L) != 0) {
            this.restoreText.setOnClickListener(mClickListener);
        }
    }
    @Override
    public void setViewModel(@Nullable PaywallViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x1 is not tested in executeBindings, so the rebind this schedules changes no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false and leaves the view model unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((PaywallViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
