/*
 * Binds the rating screen to a RatingViewModel: the submit button is shown only while canSubmit
 * holds true, and tapping it starts a room status update with the chosen rating. canSubmit is
 * observed in slot 0 and sets dirty bit 1, setViewModel() sets bit 2 and invalidateAll() sets bit
 * 4, and executeBindings() reapplies the visibility for any of them. A tap reports progress
 * through the model's events LiveData before the request, and the request is given a
 * RatingCallback built on the same model.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ba.bilo.mc.R;
import ba.bilo.mc.ui.messaging.rating.RatingEvent;
import ba.bilo.mc.ui.widget.MultiFontTextView;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.material.imageview.ShapeableImageView;

import app.account.MedicalRecordApi;
import callback.BindingClickListener;
import events.Event;
import rating.RatingCallback;
import rating.RatingViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;

public class RatingBinding extends RatingFragmentBinding implements BindingClickListener.ClickHandler {
    public static final SparseIntArray viewsWithIds;
    public long mDirtyFlags;
    public final View.OnClickListener submitListener;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.agent_avatar_imageview, 2);
        sparseIntArray.put(R.id.agent_conversation_finished_textview, 3);
        sparseIntArray.put(R.id.textView32, 4);
        sparseIntArray.put(R.id.ratingBar, 5);
        sparseIntArray.put(R.id.textView31, 6);
    }

    public RatingBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: 0 is the root, 1 is the submit button found by layout tag, and 2 to 6 come
        // from viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewsWithIds));
    }

    private RatingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ShapeableImageView) bindings[2], (MultiFontTextView) bindings[3],
                (RatingBar) bindings[5], (CircularProgressButton) bindings[1], (TextView) bindings[6],
                (TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mSubmitButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // onClick() ignores the source id, because this is its only listener.
        this.submitListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        RatingViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            // RATE_IN_PROGRESS is posted before any check, so with a null roomId the event still
            // goes out but no request is made.
            viewModel.events.setValue(new Event<>(RatingEvent.RATE_IN_PROGRESS));
            String roomId_0 = viewModel.roomId;
            if (roomId_0 != null) {
                MedicalRecordApi service_0 = viewModel.medicalRecordApi;
                // rating is read as it stands at tap time and sent together with the room id.
                service_0.updateRoomStatus(roomId_0, viewModel.rating, new RatingCallback(viewModel));
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        RatingViewModel viewModel = this.mViewModel;
        int visibility_0 = 0;
        // Mask 7 is bits 1, 2 and 4, so a new canSubmit value, a new model or a full rebind each
        // recompute the visibility.
        long j3 = dirtyFlags & 7L;
        if (j3 != 0L) {
            LiveData<Boolean> data = null;
            if (viewModel != null) {
                data = viewModel.canSubmit;
            }
            // Re-points observer slot 0 at the current model's canSubmit, whose later changes come
            // back through onFieldChange().
            updateLiveDataRegistration(0, data);
            // safeUnbox maps a null model, LiveData or value to false, so the button stays hidden
            // (8, GONE); only true gives 0 (VISIBLE).
            boolean show = ViewDataBinding.safeUnbox((data != null) ? (Boolean) data.getValue() : null);
            if (j3 != 0L) {
                dirtyFlags |= show ? 16L : 8L;
            }
            visibility_0 = (show) ? 0 : 8;
        }
        // The submit listener is attached only on a full rebind (bit 4), which the constructor
        // triggers through invalidateAll().
        if ((4L & dirtyFlags) != 0L) {
            this.mSubmitButton.setOnClickListener(this.submitListener);
        }

        if ((dirtyFlags & 7L) != 0L) {
            this.mSubmitButton.setVisibility(visibility_0);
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
            // Replaces the flags with bit 4, which lies inside mask 7 and also triggers the
            // listener step.
            this.mDirtyFlags = 4L;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Only slot 0 with fieldId 0 marks bit 1; returning true makes the library schedule a
        // rebind.
        if (localFieldId != 0) {
            return false;
        }
        MutableLiveData observable2 = (MutableLiveData) observable;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(RatingViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2 makes the next pass move the slot 0 observer to the new model's canSubmit.
            this.mDirtyFlags |= 2L;
        }

        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((RatingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
