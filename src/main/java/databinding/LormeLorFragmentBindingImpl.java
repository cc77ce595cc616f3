/*
 * Binds the share-kid send screen to a LormeLorViewModel and forwards four of its LiveData values
 * into an included header binding and a title text. Each LiveData has its own local field id and
 * dirty bit, so a change to one re-reads only that value. setViewModel marks all of them by way of
 * 0x20 and invalidateAll by way of 0x40. executeBindings re-registers observers, pushes values
 * into the header and title, then runs the header's own bindings in the same pass. Two click
 * sources route to onClick, which either starts invitation creation through the view model's
 * service or posts a CLOSE event. The lifecycle owner and invalidation are passed down to the
 * header so both stay in step.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ba.bilo.mc.R;
import ba.bilo.mc.service.beans.Kid;
import ba.bilo.mc.ui.lormelor.send.ShareInvitationAction;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import app.account.SharingKidGateway;
import callback.BindingClickListener;
import events.Event;
import lormelor.LormeLorInvitationCallback;
import lormelor.LormeLorViewModel;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.databinding.adapters.TextViewBindingAdapter;
import kotlin.jvm.internal.Intrinsics;
import ba.bilo.mc.BR;

public class LormeLorFragmentBindingImpl extends LormeLorSendBinding 
        implements BindingClickListener.ClickHandler {

    /**
     * Describes which layout is included at which slot so mapBindings can create the nested header
     * binding.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    // listeners
    public final View.OnClickListener closeListener;
    /**
     * Source id 1; onClick turns it into the invitation-creation path.
     */
    public final View.OnClickListener sendListener;

    /**
     * Bits are 0x1 subtitle, 0x2 firstName, 0x4 header, 0x8 genderTextRes, 0x10 kidPronoun, 0x20
     * new view model, and 0x40 the full rebind from invalidateAll().
     */
    public long mDirtyFlags = -1;

    static {
        // Six slots, the same count passed to mapBindings; the root (slot 0) includes
        // share_kid_header, whose binding lands in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(
            0, new String[] { "share_kid_header" }, new int[] { 4 }, new int[] { R.layout.share_kid_header });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView, 5);
    }
    public LormeLorFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Slot 5 is found by view id; slots 1 to 3 come from binding tags and slot 4 holds the
        // included header's binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LormeLorFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed fields, matching ids 0 to 4 in onFieldChange() and updateLiveDataRegistration().
        super(bindingComponent, root, 5
                , (Button) bindings[2]
                , (ImageView) bindings[5]
                , (AbstractFieldBinding) bindings[4]
                , (CircularProgressButton) bindings[1]
                , (TextView) bindings[3]
                );
        // Clearing the binding tags on the tagged views after mapping leaves their tags free.
        this.sendButton.setTag(null);
        // The header is read back from the field the superclass just set, before it is registered
        // as a contained binding.
        ViewDataBinding header = this.lormeLorHeader;
        if (header != null) {
            // link the included header back to this binding
            setContainedBinding(header);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.sendLoading.setTag(null);
        this.titleText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Listeners are created after super() so they can capture this, and before invalidateAll()
        // so the first bind can attach them.
        this.closeListener = new BindingClickListener(this, 2);
        this.sendListener = new BindingClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces, not ORs: a full rebind already covers every other bit because each mask
            // below includes 0x40.
            mDirtyFlags = 0x40L;
        }
        // The included header is rebound together with this binding, and hasPendingBindings() also reports dirty
        // when the header is.
        lormeLorHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (lormeLorHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int variableId) {
        // Local ids: 0 subtitle, 1 firstName, 2 header, 3 genderTextRes, 4 kidPronoun; any other
        // id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubtitle((LiveData) variable, variableId);
            case 1 :
                return onChangeViewModelFirstName((LiveData) variable, variableId);
            case 2 :
                return onChangeLormeLorHeader((AbstractFieldBinding) variable, variableId);
            case 3 :
                return onChangeViewModelGenderTextRes((LiveData) variable, variableId);
            case 4 :
                return onChangeViewModelKidPronoun((LiveData) variable, variableId);
        }
        return false;
    }
    private boolean onChangeViewModelSubtitle(LiveData ViewModelSubtitle, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 (the whole LiveData value changed) dirties the subtitle; other
            // property ids are ignored and return false.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelFirstName(LiveData ViewModelFirstName, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x2 is in masks 0x7b and 0x62, so only firstName is re-read and only
                        // the header title is reset.
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLormeLorHeader(AbstractFieldBinding LormeLorHeader, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // 0x4 is in none of the value masks, so a header change alone only leads
                        // to executeBindingsOn(lormeLorHeader) at the end of executeBindings.
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelGenderTextRes(LiveData ViewModelGenderTextRes, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x8 reaches only mask 0x68, which re-reads genderTextRes and resets
                        // the header count.
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelKidPronoun(LiveData ViewModelKidPronoun, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        // Bit 0x10 reaches only mask 0x70, which re-reads kidPronoun and resets
                        // the header subtitle.
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable LormeLorViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is part of every value mask, so a new view model re-reads all four LiveData
            // fields and re-registers their observers.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passing the owner down lets the included header's own LiveData observers follow the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        lormeLorHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<String> viewModelFirstName = null;
        java.lang.String viewModelSubtitleGetValue = null;
        LiveData<String> viewModelSubtitle = null;
        LormeLorViewModel viewModel = this.mViewModel;
        LiveData<String> viewModelKidPronoun = null;
        LiveData<Integer> viewModelGenderTextRes = null;
        java.lang.String viewModelKidPronounGetValue = null;
        java.lang.String viewModelFirstNameGetValue = null;
        java.lang.Integer viewModelGenderTextResGetValue = null;

        // 0x7b covers every bit except 0x4, so the block is skipped when only the header changed.
        if ((dirtyFlags & 0x7bL) != 0) {


                // Example: subtitle emits, so onFieldChange sets 0x1; 0x1 & 0x61 is nonzero while
                // 0x62, 0x68 and 0x70 all miss, so only titleText is updated.
                if ((dirtyFlags & 0x61L) != 0) {
                    // read viewModel.subtitle
                    viewModelSubtitle = null;
                    if (viewModel != null) {
                        viewModelSubtitle = viewModel.subtitle;
                    }
                    // Swaps the observer in slot 0 to the current LiveData; with a null view model
                    // it unregisters, and the value stays null.
                    updateLiveDataRegistration(0, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.subtitle.getValue()
                        viewModelSubtitleGetValue = viewModelSubtitle.getValue();
                    }
                }
                if ((dirtyFlags & 0x62L) != 0) {
                    // read viewModel.firstName
                    viewModelFirstName = null;
                    if (viewModel != null) {
                        viewModelFirstName = viewModel.firstName;
                    }
                    // Re-registering on every pass makes a replaced view model's firstName
                    // LiveData the one that is observed.
                    updateLiveDataRegistration(1, viewModelFirstName);


                    if (viewModelFirstName != null) {
                        // read viewModel.firstName.getValue()
                        viewModelFirstNameGetValue = viewModelFirstName.getValue();
                    }
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    // read viewModel.genderTextRes
                    viewModelGenderTextRes = null;
                    if (viewModel != null) {
                        viewModelGenderTextRes = viewModel.genderTextRes;
                    }
                    // A null view model or LiveData leaves the Integer null, and null is then
                    // passed to setCount.
                    updateLiveDataRegistration(3, viewModelGenderTextRes);


                    if (viewModelGenderTextRes != null) {
                        // read viewModel.genderTextRes.getValue()
                        viewModelGenderTextResGetValue = viewModelGenderTextRes.getValue();
                    }
                }
                if ((dirtyFlags & 0x70L) != 0) {
                    // read viewModel.kidPronoun
                    viewModelKidPronoun = null;
                    if (viewModel != null) {
                        viewModelKidPronoun = viewModel.kidPronoun;
                    }
                    // Slot 4 follows kidPronoun; its value feeds the header subtitle below.
                    updateLiveDataRegistration(4, viewModelKidPronoun);


                    if (viewModelKidPronoun != null) {
                        // read viewModel.kidPronoun.getValue()
                        viewModelKidPronounGetValue = viewModelKidPronoun.getValue();
                    }
                }
        }
        // Listeners are attached only on a full rebind, since onClick reads mViewModel when the
        // click happens.
        if ((dirtyFlags & 0x40L) != 0) {
            // By code, sendButton gets source 2 (CLOSE) and sendLoading gets source 1 (create
            // invitation).
            this.sendButton.setOnClickListener(closeListener);
            this.sendLoading.setOnClickListener(sendListener);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // Each header setter runs under the same mask that read its value, so an unread value
            // is never pushed as null.
            this.lormeLorHeader.setTitle(viewModelFirstNameGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            this.lormeLorHeader.setCount(viewModelGenderTextResGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            this.lormeLorHeader.setSubtitle(viewModelKidPronounGetValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelSubtitleGetValue);
        }
        // Runs the header's pending bindings right away, so its title, count and subtitle appear
        // in the same frame as this binding's views.
        executeBindingsOn(lormeLorHeader);
    }

    @Override
    public final void onClick(int sourceId, View view) {
        LormeLorViewModel viewModel = this.mViewModel;
        switch(sourceId) {
            case 1: {
                if ((viewModel != null ? true : false)) {
                    // The loading event is posted before the service and kid checks, so it is
                    // already set if either check throws.
                    viewModel.events.setValue(new Event<ShareInvitationAction>(ShareInvitationAction.INVITATION_CREATION_LOADING));
                    SharingKidGateway invitationService = viewModel.invitationService;
                    if (invitationService == null) {
                        // A service that was never assigned makes this throw
                        // UninitializedPropertyAccessException naming lormeLorService; the throw
                        // null below is never reached.
                        Intrinsics.throwUninitializedPropertyAccessException("lormeLorService");
                        throw null;
                    }
                    Object kid = viewModel.kidLiveData.getValue();
                    // Throws NullPointerException when kidLiveData holds no value; the same
                    // applies below to a kid without an id.
                    Intrinsics.checkNotNull(kid);
                    String kidId = ((Kid) kid).getId();
                    Intrinsics.checkNotNull(kidId);
                    // The callback is built with the view model so the result can reach it.
                    invitationService.createInvitation(kidId, new LormeLorInvitationCallback(viewModel));
                }
                break;
            }
            case 2: {
                if ((viewModel != null ? true : false)) {
                    // With no view model the click is dropped; otherwise only the CLOSE event is
                    // posted.
                    viewModel.events.setValue(new Event<ShareInvitationAction>(ShareInvitationAction.CLOSE));
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false without touching state.
        if (BR.viewModel == variableId) {
            setViewModel((LormeLorViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
