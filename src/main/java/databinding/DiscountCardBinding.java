/*
 * Binds a discount card layout to a HomeViewModel, showing the subscription button text in
 * primaryText and the guest label in secondaryText. Two LiveData fields are observed: guestLabel
 * in slot 0 sets dirty bit 1, and subscriptionButtonText in slot 1 sets bit 2. setViewModel() sets
 * bit 4 and invalidateAll() sets bit 8. Setters and emissions only mark bits and request a rebind;
 * executeBindings() later takes and clears the bits and updates just the views whose masks match.
 */
package databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ba.bilo.mc.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import ui.home.observers.HomeViewModel;
import androidx.databinding.DataBindingComponent;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;

public class DiscountCardBinding extends DiscountCardBindingBase {
    /**
     * Maps the ids of views that carry no binding expression to their slots in the array built by
     * mapBindings().
     */
    public static final SparseIntArray viewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.card_item, 3);
        sparseIntArray.put(R.id.imageView10, 4);
        sparseIntArray.put(R.id.discount_textview, 5);
    }

    public DiscountCardBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the root FrameLayout, 1 and 2 are the text views found by layout tag,
        // and 3 to 5 are the views listed in viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, viewsWithIds));
    }

    private DiscountCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (ConstraintLayout) bindings[3], (TextView) bindings[5],
                (ImageView) bindings[4], (TextView) bindings[2], (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        // Clears the layout tags that mapBindings() used to locate these views.
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        ((FrameLayout) bindings[0]).setTag(null);
        // Lets the binding be looked up again from its root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the flags under the lock keeps any change that lands during this pass for
            // the next one.
            this.mDirtyFlags = 0L;
        }
        HomeViewModel viewModel = this.viewModel;
        int visibility_0 = 0;
        String learnMoreTxt_0 = null;
        String subscribeTxt_0 = null;
        // 0xF covers all four bits; 0xD (bits 1, 4, 8) drives the guest label and 0xE (bits 2, 4,
        // 8) the subscription text. For example, a new guestLabel value sets bit 1: 1 & 0xD is
        // non-zero and 1 & 0xE is zero, so only secondaryText is rewritten.
        long j3 = dirtyFlags & 0xFL;
        if (j3 != 0L) {
            if ((dirtyFlags & 0xDL) != 0L) {
                LiveData<String> data = null;
                if (viewModel != null) {
                    data = viewModel.guestLabel;
                }
                // Moves the slot 0 observer to the current model's LiveData, so its later
                // emissions arrive in onFieldChange() as local field 0.
                updateLiveDataRegistration(0, data);
                if (data != null) {
                    learnMoreTxt_0 = data.getValue();
                }
            }

            if ((dirtyFlags & 0xEL) != 0L) {
                LiveData<String> data2 = null;
                if (viewModel != null) {
                    data2 = viewModel.subscriptionButtonText;
                }
                updateLiveDataRegistration(1, data2);
                if (data2 != null) {
                    subscribeTxt_0 = data2.getValue();
                }
                // Null or empty text hides primaryText: an empty value gives show true and
                // visibility 8 (GONE), while any other text gives 0 (VISIBLE).
                boolean show = TextUtils.isEmpty(subscribeTxt_0);
                if (j3 != 0L) {
                    dirtyFlags |= show ? 32L : 16L;
                }
                visibility_0 = (show) ? 8 : 0;
            }
        }
        if ((dirtyFlags & 0xEL) != 0L) {
            TextViewBindingAdapter.setText(this.primaryText, subscribeTxt_0);
            this.primaryText.setVisibility(visibility_0);
        }

        if ((dirtyFlags & 0xDL) != 0L) {
            TextViewBindingAdapter.setText(this.secondaryText, learnMoreTxt_0);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the pending bits with bit 8, which lies in both 0xD and 0xE, so the next
            // pass rewrites both views.
            this.mDirtyFlags = 8L;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Only fieldId 0 on slot 0 or slot 1 marks a bit; returning true makes the library
        // schedule a rebind.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            LiveData observable2 = (LiveData) observable;
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            }
            return false;
        }
        LiveData liveData = (LiveData) observable;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(HomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }

        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((HomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
