/*
 * Binds one kid row: a click anywhere on the root layout selects the row's Kid in KidsViewModel
 * and posts SHOW_KID. setKid and setViewModel store their values and mark bits 0x2 and 0x1, but
 * only a full invalidation (0x4) attaches the click listener, because onClick reads both fields
 * when clicked. The layout has no observable fields, so onFieldChange always returns false.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.BindingClickListener;
import events.Event;
import app.family.kids.KidsViewModel;

import ba.bilo.mc.R;
import ba.bilo.mc.service.beans.Kid;
import ba.bilo.mc.ui.family.FamilyAction;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;

public class KidItemRowBinding extends KidItemBinding2 implements BindingClickListener.ClickHandler {

    /**
     * The root layout is slot 0; the arrow, gender image, first name and age ids take slots 1 to
     * 4, matching the five slots given to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrow, 1);
        sViewsWithIds.put(R.id.gender_imageview, 2);
        sViewsWithIds.put(R.id.firstname_textview, 3);
        sViewsWithIds.put(R.id.age_textview, 4);
    }

    public long mDirtyFlags = -1L;

    /**
     * Root of the row and the only view given the click listener, so the whole row is the tap
     * target.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public final android.view.View.OnClickListener mCallback1;

    public KidItemRowBinding(final DataBindingComponent bindingComponent, final android.view.View view) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private KidItemRowBinding(final android.view.View view, final DataBindingComponent bindingComponent,
                              final Object[] bindings) {

        super(bindingComponent, view, 0, (android.widget.TextView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[2]
        );

        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }


    public final void onClick(int _id, View _viewClicked) {
        // Both values are read at click time, so the Kid most recently passed to setKid is the one
        // selected.
        KidsViewModel familyVm = this.viewModel;
        Kid item = this.kid;
        boolean hasHandler = familyVm != null;
        if (hasHandler) {

            Objects.requireNonNull(familyVm);
            // With a view model but no kid, this throws a NullPointerException naming kid before
            // any state changes.
            Intrinsics.checkNotNullExpressionValue(item, "kid");

            // selectedKid is assigned before the event is posted, so an observer handling SHOW_KID
            // sees this row's kid.
            familyVm.selectedKid = item;
            familyVm.items.setValue(new Event<>(FamilyAction.SHOW_KID));

            return;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after setKid alone dirtyFlags is 0x2, so this block is skipped and the
        // listener attached by the first full bind stays in place.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rootLayout.setOnClickListener(this.mCallback1);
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void setKid(Kid kid) {
        this.kid = kid;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public void setViewModel(KidsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The kid and view model ids are accepted; any other id returns false and changes nothing.
        if (BR.kid == variableId) {
            setKid((Kid) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((KidsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
