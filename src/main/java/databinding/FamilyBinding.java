/*
 * Binds the family screen to a KidsViewModel. Its canAddKid value decides whether the add-kid
 * button is shown, and the settings and add-kid buttons post SHOW_SETTINGS and ADD_KID events to
 * the view model's action value. canAddKid changes set dirty bit 1, setViewModel sets bit 2 and
 * invalidateAll sets bit 4. executeBindings reads and clears these bits in one pass. Clicks reach
 * onClick through BindingClickListener by source id and are dropped while no view model is set.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import ba.bilo.mc.R;
import ba.bilo.mc.ui.family.FamilyAction;
import callback.BindingClickListener;
import events.Event;
import app.family.kids.KidsViewModel;

import com.google.android.material.button.MaterialButton;
import ba.bilo.mc.BR;

/**
 * Family screen binding. It sets the add-kid button's visibility from the view model's canAddKid
 * value and turns button clicks into view-model actions.
 */
public class FamilyBinding extends FamilyBindingBase implements BindingClickListener.ClickHandler {
    /**
     * Maps views that have no binding tag by id to slots 3 to 6: the title, unread icon, header
     * text and recycler.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 1 is canAddKid changed, 2 is view model replaced and 4 is a full rebind. A pass sets 8 or
     * 16 to record which canAddKid branch was taken.
     */
    public long dirtyFlags;
    @Nullable
    public final View.OnClickListener addKidClickListener;
    @Nullable
    public final View.OnClickListener settingsClickListener;

    static {
        sViewsWithIds.put(R.id.title_textview, 3);
        sViewsWithIds.put(R.id.unread_status_imageview, 4);
        sViewsWithIds.put(R.id.textView11, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
    }

    public FamilyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills seven slots: slot 0 is the root layout, 1 the settings button and 2
        // the add-kid button, all found by binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private FamilyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 observes viewModel.canAddKid.
        super(bindingComponent, root, 1, (MaterialButton) bindings[2],
                (RecyclerView) bindings[6],
                (ImageButton) bindings[1],
                (TextView) bindings[5],
                (TextView) bindings[3],
                (ImageView) bindings[4]);
        dirtyFlags = -1L;

        // Clears the binding tags that mapBindings used to find these views.
        this.addKidButton.setTag(null);

        ((ConstraintLayout) bindings[0]).setTag(null);

        this.settingsButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Source id 2 leads to ADD_KID and id 1 to SHOW_SETTINGS.
        addKidClickListener = new BindingClickListener(this, 2);
        settingsClickListener = new BindingClickListener(this, 1);

        invalidateAll();
    }

    /**
     * The view model is read at click time, so setting it later needs no new listeners.
     */
    private void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        int objectsMask = 0;
        KidsViewModel familyViewModel;
        switch (sourceId) {
            case 1:
                familyViewModel = this.viewModel;
                objectsMask = (familyViewModel != null ? 1 : objectsMask);
                if (objectsMask != 0) {
                    familyViewModel.action.setValue(new Event<>(FamilyAction.SHOW_SETTINGS));
                }
                break;
            case 2:
                familyViewModel = this.viewModel;
                objectsMask = (familyViewModel != null ? 1 : objectsMask);
                if (objectsMask != 0) {
                    familyViewModel.action.setValue(new Event<>(FamilyAction.ADD_KID));
                }
        }
    }

    @Override
    public void executeBindings() {
        // Pending bits are taken and cleared under the lock, so bits set during the pass are kept
        // for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        KidsViewModel viewModel = this.viewModel;
        LiveData<Boolean> canAddKidData = null;
        int addKidVisibility = 0;
        // 7 is canAddKid (1), view model (2) and all (4), so the value is read again after any
        // of them.
        boolean canAddKidChanged = (dirtyFlags & 7L) != 0;

        if (canAddKidChanged) {
            if (viewModel != null) {
                canAddKidData = viewModel.canAddKid;
            }
            // Moves observer slot 0 onto the current canAddKid holder, or drops it when there is
            // no view model, so later changes reach onFieldChange.
            updateLiveDataRegistration(0, canAddKidData);
            // A missing holder or a null value counts as not allowed.
            boolean canAddKid = ViewDataBinding.safeUnbox(canAddKidData != null ? canAddKidData.getValue() : null);
            // The 8 and 16 bits go only into the local copy and are discarded when the pass ends.
            // For example, setViewModel with canAddKid true gives 2 then 2|16.
            if (canAddKidChanged) dirtyFlags |= canAddKid ? 16L : 8L;
            addKidVisibility = canAddKid ? View.VISIBLE : View.GONE;
        }

        // The listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 4L) != 0) {
            this.addKidButton.setOnClickListener(this.addKidClickListener);
            this.settingsButton.setOnClickListener(this.settingsClickListener);
        }
        // Uses the same mask as the read above, so visibility is written only in a pass that
        // computed it. Otherwise addKidVisibility would keep its 0, which is VISIBLE.
        if ((dirtyFlags & 7L) != 0) {
            this.addKidButton.setVisibility(addKidVisibility);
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
            // Replaces pending bits with the full-rebind bit; mask 7 includes it, so canAddKid is
            // read again.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldChangeId) {
        // Slot 0 is the only observer slot, matching the count of 1 passed to the base.
        switch (localFieldId) {
            case 0:
                return this.onFieldChangeViewModelCanAddKid((MutableLiveData)object, fieldChangeId);
            default:
                return false;
        }
    }

    private boolean onFieldChangeViewModelCanAddKid(MutableLiveData<Boolean> canAddKid, int fieldId) {
        // Only change id 0 marks canAddKid dirty. Returning true asks the binding to rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setViewModel(@Nullable KidsViewModel viewModel) {
        this.viewModel = viewModel;

        synchronized (this) {
            // Bit 2 makes the next pass read canAddKid from the new model and move the observer
            // onto it.
            this.dirtyFlags |= 2L;
        }
        this.notifyPropertyChanged(10);
        this.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        this._internalCallbackOnClick(sourceId, callbackArg_0);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.viewModel is the only variable accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((KidsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
