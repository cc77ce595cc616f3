/*
 * Binds a layout to a ReceiveShareViewModel: four LiveData fields feed an included header and a
 * label, and the action button posts a CLOSE action. Each LiveData is registered under a local
 * field id. When one emits, onFieldChange sets that field's dirty bit, and the next
 * executeBindings reads only the values whose bit, the new-view-model bit or the invalidate-all
 * bit is set. The included header binding is invalidated, given the lifecycle owner and executed
 * together with this one, so callers only drive the outer binding. A lifecycle owner must be set
 * for LiveData changes to be observed.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.account.AnalyticsTracker;
import app.sharing.receive.ReceiveShareViewModel;
import app.sharing.receive.ShareScreenAction;

import ba.bilo.mc.R;

import com.google.android.material.button.MaterialButton;

import callback.BindingClickListener;
import androidx.databinding.adapters.TextViewBindingAdapter;
import events.Event;
import ba.bilo.mc.BR;
import kotlin.Pair;

public class LormeLorBinding2 extends ReceiveShareUnauthFragmentBinding implements BindingClickListener.ClickHandler {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 (the root) contains one include of share_kid_header, stored in slot 3 as a nested
        // binding. The size 5 matches the five slots passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"share_kid_header"}, new int[]{3}, new int[]{R.layout.share_kid_header});
        sViewsWithIds = new SparseIntArray();
        // Only the image view is found by id here. Slots 1 and 2, the action button and the label,
        // have no id entry, and the constructor clears their tags after mapping.
        sViewsWithIds.put(R.id.imageView, 4)
        ;
    }

    /**
     * Bit layout: 0x1 kidSubtitle, 0x2 kidName, 0x4 the included header, 0x8 kidAge, 0x10
     * kidNickname, 0x20 a new view model, 0x40 invalidate all. Starts at -1 until the
     * constructor's invalidateAll sets 0x40.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final View.OnClickListener mClickListener;

    @Override
    public final void onClick(int sourceId, View view) {
        ReceiveShareViewModel viewModel = this.viewModel;
        // Without a view model the tap is dropped. Otherwise the tap is logged first, and then a
        // CLOSE event is set on screenAction.
        boolean handled = viewModel != null;
        if (handled) {
            AnalyticsTracker.Companion.logEvent(AnalyticsTracker.AnalyticsEvent.buttonSharedKidGotItTapped, new Pair[0]);
            viewModel.screenAction.setValue(new Event<>(ShareScreenAction.CLOSE));
        }
    }

    public LormeLorBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LormeLorBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of local observable fields, matching the ids 0 to 4 handled in
        // onFieldChange.
        super(bindingComponent, root, 5, (ImageView) bindings[4], (AbstractFieldBinding) bindings[3],
                (MaterialButton) bindings[1], (TextView) bindings[2]);
        // link the included header binding back to this binding
        ViewDataBinding containedBinding = this.avatarLayout;
        if (containedBinding != null) {
            setContainedBinding(containedBinding);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.actionButton.setTag(null);
        this.labelView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Created once, and attached to the action button only on a pass with the invalidate-all
        // bit 0x40.
        mClickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                    // Only 0x40 is set, but the masks 0x61, 0x62, 0x68 and 0x70 in executeBindings
                    // all include it. The first pass therefore reads every LiveData and also
                    // attaches the click listener.
                    mDirtyFlags = 0x40L;
        }
        // The included header is invalidated as well; without this, its own bindings would not run
        // on the first pass.
        this.avatarLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        // Pending work in the included header also counts, so a caller waiting on this binding
        // also waits for the header.
        if (this.avatarLayout.hasPendingBindings()) {
                return true;
            }
        return false;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration, or 2 for the included
        // header; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelKidSubtitle((LiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelKidName((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeAvatarLayout((AbstractFieldBinding) object, fieldId);
            case 3 :
                return onChangeViewModelKidAge((LiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelKidNickname((LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelKidSubtitle(LiveData<String> ViewModelKidSubtitle, int fieldId) {
        // Only fieldId 0 marks the field dirty; any other id returns false and leaves the flags
        // untouched. The four handlers below follow the same rule with their own bit.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeViewModelKidName(LiveData<String> ViewModelKidName, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeAvatarLayout(AbstractFieldBinding AvatarLayout, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // No mask in executeBindings includes 0x4, so a header change leads to a pass whose
            // only effect is the executeBindingsOn call at its end.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeViewModelKidAge(LiveData<Integer> ViewModelKidAge, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    private boolean onChangeViewModelKidNickname(LiveData<String> ViewModelKidNickname, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A change that arrives while views are
            // being updated then sets a fresh bit and schedules another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelKidSubtitleGetValue = null;
        java.lang.String viewModelKidNameGetValue = null;
        java.lang.Integer viewModelKidAgeGetValue = null;
        java.lang.String viewModelKidNicknameGetValue = null;
        ReceiveShareViewModel viewModel = this.viewModel;
        LiveData<java.lang.String> viewModelKidSubtitle = null;
        LiveData<java.lang.String> viewModelKidName = null;
        LiveData<java.lang.Integer> viewModelKidAge = null;
        LiveData<java.lang.String> viewModelKidNickname = null;

        // 0x61 means kidSubtitle (0x1), a new view model (0x20) or invalidate all (0x40). Example:
        // kidName emits, so dirtyFlags is 0x2; only the 0x62 blocks run, and setTitle is the only
        // setter called.
        if ((dirtyFlags & 0x61L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.kidSubtitle
                        viewModelKidSubtitle = viewModel.kidSubtitle;
                    }
            // Called even when the LiveData is null. Swapping the view model therefore moves the
            // id-0 registration from the old LiveData to the new one, or drops it.
            updateLiveDataRegistration(0, viewModelKidSubtitle);


                    // A null view model or null LiveData leaves the value null, and that null is
                    // passed on to the view.
                    if (viewModelKidSubtitle != null) {
                        // read viewModel.kidSubtitle.getValue()
                        viewModelKidSubtitleGetValue = viewModelKidSubtitle.getValue();
                    }
        }
        if ((dirtyFlags & 0x62L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.kidName
                        viewModelKidName = viewModel.kidName;
                    }
            updateLiveDataRegistration(1, viewModelKidName);


                    if (viewModelKidName != null) {
                        // read viewModel.kidName.getValue()
                        viewModelKidNameGetValue = viewModelKidName.getValue();
                    }
        }
        if ((dirtyFlags & 0x68L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.kidAge
                        viewModelKidAge = viewModel.kidAge;
                    }
            updateLiveDataRegistration(3, viewModelKidAge);


                    // The age stays a boxed Integer, so a missing value reaches setCount as null.
                    if (viewModelKidAge != null) {
                        // read viewModel.kidAge.getValue()
                        viewModelKidAgeGetValue = viewModelKidAge.getValue();
                    }
        }
        if ((dirtyFlags & 0x70L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.kidNickname
                        viewModelKidNickname = viewModel.kidNickname;
                    }
            updateLiveDataRegistration(4, viewModelKidNickname);


                    if (viewModelKidNickname != null) {
                        // read viewModel.kidNickname.getValue()
                        viewModelKidNicknameGetValue = viewModelKidNickname.getValue();
                    }
        }
        // Setters run only after all reads are done. Each uses the same mask as its read, so a
        // field that did not change is not rewritten.
        if ((dirtyFlags & 0x62L) != 0) {
            this.avatarLayout.setTitle(viewModelKidNameGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.avatarLayout.setCount(viewModelKidAgeGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.avatarLayout.setSubtitle(viewModelKidNicknameGetValue);
        }
        // The listener is attached only on invalidate all. onClick reads this.viewModel at tap
        // time, so a new view model needs no reattachment.
        if ((dirtyFlags & 0x40L) != 0) {
            this.actionButton.setOnClickListener(mClickListener);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, viewModelKidSubtitleGetValue);
        }
        // Runs the header's pending bindings in this same pass, so it shows the values just set on
        // it.
        executeBindingsOn(this.avatarLayout);
    }
    @Override
    public void setViewModel(@Nullable ReceiveShareViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x20 is part of all four LiveData masks, so the next pass re-reads and re-registers
            // every field from the new model.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The included header gets the same owner, so its own LiveData observers follow this
        // lifecycle.
        this.avatarLayout.setLifecycleOwner(owner);}

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the view model variable is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((ReceiveShareViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
