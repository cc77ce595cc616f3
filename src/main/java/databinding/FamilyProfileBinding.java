/*
 * Binds a profile screen to a ProfileViewModel: ten LiveData values drive texts and visibilities,
 * and six buttons push ProfileEvent values into viewModel.events. Each LiveData has a local field
 * id 0–9 whose change sets the matching bit 0x1–0x200 in mDirtyFlags through onFieldChange;
 * setViewModel sets 0x400 and invalidateAll sets 0x800. executeBindings snapshots the bits,
 * re-reads each LiveData whose mask matches, then applies the values to views under the same
 * masks. Click listeners are attached only on a pass carrying 0x800, which the constructor's
 * invalidateAll supplies.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;

import ba.bilo.mc.R;
import ba.bilo.mc.ui.family.profile.ProfileEvent;
import ba.bilo.mc.ui.family.profile.ProfileViewModel;

import androidx.databinding.adapters.TextViewBindingAdapter;

import callback.BindingClickListener;

import events.Event;
import ba.bilo.mc.BR;

/**
 * Implements ClickHandler so every BindingClickListener forwards to onClick along with its own
 * source id.
 */
public class FamilyProfileBinding extends ProfileBinding implements BindingClickListener.ClickHandler {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views located by id occupy indexes 17–22 of the 23-slot bindings array filled by
        // mapBindings.
        sViewsWithIds.put(R.id.toolbar, 17);
        sViewsWithIds.put(R.id.firstname_textview, 18);
        sViewsWithIds.put(R.id.email_textview, 19);
        sViewsWithIds.put(R.id.settings_cell_arrow, 20);
        sViewsWithIds.put(R.id.guideline5, 21);
        sViewsWithIds.put(R.id.guideline6, 22);
    }
    /**
     * All six listeners are built once in the constructor and share this handler; only the source
     * id tells onClick which button fired.
     */
    @NonNull
    public final View.OnClickListener mAddEmailClick;
    @NonNull
    public final View.OnClickListener mGiftClick;
    @NonNull
    public final View.OnClickListener mIntercomClick;
    @NonNull
    public final View.OnClickListener mSettingsClick;
    @NonNull
    public final View.OnClickListener mSubscribeClick;
    @NonNull
    public final View.OnClickListener mUpsellClick;
    // state, invalidate flag
    public long mDirtyFlags = -1L;

    public FamilyProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 23,
                null, sViewsWithIds));
    }

    private FamilyProfileBinding(
            @NonNull DataBindingComponent bindingComponent,
            @NonNull View root,
            @NonNull Object[] bindings) {
        // localFieldCount 10 matches the ten observed LiveData values; the positional casts decide
        // which bindings index becomes which view field, so reordering them misassigns views.
        super(bindingComponent, root, 10, (Button) bindings[1], (MaterialButton) bindings[10],
                (TextView) bindings[13], (ImageView) bindings[11], (TextView) bindings[19],
                (TextView) bindings[18], (MaterialButton) bindings[14], (ImageView) bindings[15],
                (Guideline) bindings[21], (Guideline) bindings[22], (MaterialButton) bindings[2],
                (ImageView) bindings[20], (MaterialButton) bindings[3], (ImageView) bindings[4],
                (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[16],
                (Toolbar) bindings[17], (ImageView) bindings[12], (MaterialButton) bindings[7],
                (TextView) bindings[9], (ImageView) bindings[8]);
        this.actionButton.setTag(null);
        this.editButton.setTag(null);
        this.nameText.setTag(null);
        this.avatarImage.setTag(null);
        this.followButton.setTag(null);
        this.coverImage.setTag(null);
        ((NestedScrollView) bindings[0]).setTag(null);
        this.shareButton.setTag(null);
        this.reportButton.setTag(null);
        this.badgeImage.setTag(null);
        this.ageText.setTag(null);
        this.locationText.setTag(null);
        this.bioText.setTag(null);
        this.backgroundImage.setTag(null);
        this.messageButton.setTag(null);
        this.statusText.setTag(null);
        this.iconImage.setTag(null);
        // Lets a lookup on the root view return this binding.
        root.setTag(R.id.dataBinding, this);
        // listeners
        mSettingsClick = new BindingClickListener(this, 2);
        mIntercomClick = new BindingClickListener(this, 5);
        mAddEmailClick = new BindingClickListener(this, 1);
        mUpsellClick = new BindingClickListener(this, 4);
        mGiftClick = new BindingClickListener(this, 6);
        mSubscribeClick = new BindingClickListener(this, 3);
        // runs last
        invalidateAll();
    }

    // callback impls: sourceId is the id given to each OnClickListener above
    @Override
    public final void onClick(
            final int sourceId,
            final View callbackArg_0) {
        // Every case reads viewModel afresh and does nothing when it is null, so a click before
        // setViewModel is dropped.
        switch (sourceId) {
        case 1: {
            final ProfileViewModel viewModel = this.viewModel;

            if (viewModel != null) {
                viewModel.events.setValue(new Event<>(ProfileEvent.OPEN_ADD_EMAIL));
            }
            break;
        }
        case 2: {
            final ProfileViewModel viewModel = this.viewModel;

            if (viewModel != null) {
                viewModel.events.setValue(new Event<>(ProfileEvent.OPEN_SETTINGS));
            }
            break;
        }
        case 3: {
            final ProfileViewModel viewModel = this.viewModel;

            if (viewModel != null) {
                final ProfileViewModel.SubscriptionState viewModelSubscriptionState = viewModel.subscriptionState;

                // PLAY_STORE_SUBSCRIBED opens the store subscription and WAS_SUBSCRIBED or
                // NEVER_SUBSCRIBED open the paywall; any other state, including null, emits no
                // event.
                if (viewModelSubscriptionState == ProfileViewModel.SubscriptionState.PLAY_STORE_SUBSCRIBED) {
                    viewModel.events.setValue(new Event<>(ProfileEvent.OPEN_PLAY_STORE_SUB));
                }
                else if (viewModelSubscriptionState == ProfileViewModel.SubscriptionState.WAS_SUBSCRIBED
                        || viewModelSubscriptionState == ProfileViewModel.SubscriptionState.NEVER_SUBSCRIBED) {
                    viewModel.events.setValue(new Event<>(ProfileEvent.OPEN_PAYWALL));
                }
            }
            break;
        }
        case 4: {
            final ProfileViewModel viewModel = this.viewModel;

            if (viewModel != null) {
                viewModel.events.setValue(new Event<>(ProfileEvent.OPEN_UPSELL));
            }
            break;
        }
        case 5: {
            final ProfileViewModel viewModel = this.viewModel;

            if (viewModel != null) {
                viewModel.events.setValue(new Event<>(ProfileEvent.OPEN_INTERCOM_CHAT));
            }
            break;
        }
        case 6: {
            final ProfileViewModel viewModel = this.viewModel;

            if (viewModel != null) {
                viewModel.events.setValue(new Event<>(ProfileEvent.GIFT_BILOBA));
            }
            break;
        }
        // Unknown source ids are ignored.
        default:
            break;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock; a change landing mid-pass sets new bits and schedules
        // another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final ProfileViewModel viewModel = this.viewModel;
        // These defaults reach the views when viewModel is null: every read below then yields null
        // or false, so texts are cleared and visibilities become 8.
        int subscribeVisibility = 0;
        int backgroundVisibility = 0;
        int messageVisibility = 0;
        String viewModelAgeTextValue = null;
        String viewModelStatusTextValue = null;
        String viewModelLocationTextValue = null;
        int editVisibility = 0;
        String viewModelButtonTextValue = null;
        int detailsVisibility = 0;
        int badgeVisibility = 0;

        // 0xfff covers the ten field bits plus 0x400 and 0x800; every inner mask is one field bit
        // ORed with 0xc00, so a new viewModel or invalidateAll refreshes all ten values.
        if ((dirtyFlags & 0xfffL) != 0L) {
            // Example: if only badgeVisible changed, dirtyFlags is 0x200; 0x200 & 0xc01 is 0, so
            // this block is skipped, while 0x200 & 0xe00 is nonzero and only the badge block runs.
            if ((dirtyFlags & 0xc01L) != 0L) {
                // read viewModel.subscribeVisible
                final LiveData<Boolean> viewModelSubscribeVisible = (viewModel != null) ? viewModel.subscribeVisible : null;
                // Re-points local field 0 at the current model's subscribeVisible, so changes from
                // a swapped viewModel reach onFieldChange.
                updateLiveDataRegistration(0, viewModelSubscribeVisible);
                // safeUnbox turns a null LiveData value into false, so an unset value hides the
                // button.
                final boolean subscribeVisible = ViewDataBinding.safeUnbox(
                        viewModelSubscribeVisible != null ? viewModelSubscribeVisible.getValue() : null);
                dirtyFlags |= subscribeVisible ? 8388608L : 4194304L;
                // true gives 0 (View.VISIBLE) and false gives 8 (View.GONE); hidden views take no
                // layout space.
                subscribeVisibility = subscribeVisible ? 0 : 8;
            }
            if ((dirtyFlags & 0xc02L) != 0L) {
                // read viewModel.backgroundVisible
                final LiveData<Boolean> viewModelBackgroundVisible = (viewModel != null) ? viewModel.backgroundVisible : null;
                updateLiveDataRegistration(1, viewModelBackgroundVisible);
                final boolean backgroundVisible = ViewDataBinding.safeUnbox(
                        viewModelBackgroundVisible != null ? viewModelBackgroundVisible.getValue() : null);
                dirtyFlags |= backgroundVisible ? 8192L : 4096L;
                backgroundVisibility = backgroundVisible ? 0 : 8;
            }
            if ((dirtyFlags & 0xc04L) != 0L) {
                // read viewModel.messageVisible
                final LiveData<Boolean> viewModelMessageVisible = (viewModel != null) ? viewModel.messageVisible : null;
                updateLiveDataRegistration(2, viewModelMessageVisible);
                final boolean messageVisible = ViewDataBinding.safeUnbox(
                        viewModelMessageVisible != null ? viewModelMessageVisible.getValue() : null);
                dirtyFlags |= messageVisible ? 131072L : 65536L;
                messageVisibility = messageVisible ? 0 : 8;
            }
            if ((dirtyFlags & 0xc08L) != 0L) {
                // read viewModel.ageText
                final LiveData<String> viewModelAgeText = (viewModel != null) ? viewModel.ageText : null;
                updateLiveDataRegistration(3, viewModelAgeText);
                // A null LiveData leaves the text null, which clears the age text when applied.
                if (viewModelAgeText != null) {
                    viewModelAgeTextValue = viewModelAgeText.getValue();
                }
            }
            if ((dirtyFlags & 0xc10L) != 0L) {
                // read viewModel.statusText
                final LiveData<String> viewModelStatusText = (viewModel != null) ? viewModel.statusText : null;
                updateLiveDataRegistration(4, viewModelStatusText);
                if (viewModelStatusText != null) {
                    viewModelStatusTextValue = viewModelStatusText.getValue();
                }
            }
            if ((dirtyFlags & 0xc20L) != 0L) {
                // read viewModel.locationText
                final LiveData<String> viewModelLocationText = (viewModel != null) ? viewModel.locationText : null;
                updateLiveDataRegistration(5, viewModelLocationText);
                if (viewModelLocationText != null) {
                    viewModelLocationTextValue = viewModelLocationText.getValue();
                }
            }
            // editVisible is read once and shared by three views below.
            if ((dirtyFlags & 0xc40L) != 0L) {
                // read viewModel.editVisible
                final LiveData<Boolean> viewModelEditVisible = (viewModel != null) ? viewModel.editVisible : null;
                updateLiveDataRegistration(6, viewModelEditVisible);
                final boolean editVisible = ViewDataBinding.safeUnbox(
                        viewModelEditVisible != null ? viewModelEditVisible.getValue() : null);
                dirtyFlags |= editVisible ? 2097152L : 1048576L;
                editVisibility = editVisible ? 0 : 8;
            }
            if ((dirtyFlags & 0xc80L) != 0L) {
                // read viewModel.buttonText
                final LiveData<String> viewModelButtonText = (viewModel != null) ? viewModel.buttonText : null;
                updateLiveDataRegistration(7, viewModelButtonText);
                if (viewModelButtonText != null) {
                    viewModelButtonTextValue = viewModelButtonText.getValue();
                }
            }
            if ((dirtyFlags & 0xd00L) != 0L) {
                // read viewModel.detailsVisible
                final LiveData<Boolean> viewModelDetailsVisible = (viewModel != null) ? viewModel.detailsVisible : null;
                updateLiveDataRegistration(8, viewModelDetailsVisible);
                final boolean detailsVisible = ViewDataBinding.safeUnbox(
                        viewModelDetailsVisible != null ? viewModelDetailsVisible.getValue() : null);
                dirtyFlags |= detailsVisible ? 524288L : 262144L;
                detailsVisibility = detailsVisible ? 0 : 8;
            }
            if ((dirtyFlags & 0xe00L) != 0L) {
                // read viewModel.badgeVisible
                final LiveData<Boolean> viewModelBadgeVisible = (viewModel != null) ? viewModel.badgeVisible : null;
                updateLiveDataRegistration(9, viewModelBadgeVisible);
                final boolean badgeVisible = ViewDataBinding.safeUnbox(
                        viewModelBadgeVisible != null ? viewModelBadgeVisible.getValue() : null);
                dirtyFlags |= badgeVisible ? 32768L : 16384L;
                badgeVisibility = badgeVisible ? 0 : 8;
            }
        }

        // The listeners never change, so they are attached only when invalidateAll set 0x800, not
        // on data changes or a new viewModel.
        if ((dirtyFlags & 0x800L) != 0L) {
            // Wiring: actionButton adds email, editButton opens intercom chat, followButton gifts,
            // shareButton opens settings, reportButton subscribes, messageButton upsells.
            this.actionButton.setOnClickListener(mAddEmailClick);
            this.editButton.setOnClickListener(mIntercomClick);
            this.followButton.setOnClickListener(mGiftClick);
            this.shareButton.setOnClickListener(mSettingsClick);
            this.reportButton.setOnClickListener(mSubscribeClick);
            this.messageButton.setOnClickListener(mUpsellClick);
        }
        // One flag drives editButton, nameText and avatarImage together.
        if ((dirtyFlags & 0xc40L) != 0L) {
            this.editButton.setVisibility(editVisibility);
            this.nameText.setVisibility(editVisibility);
            this.avatarImage.setVisibility(editVisibility);
        }
        // detailsVisible drives followButton, coverImage and bioText together.
        if ((dirtyFlags & 0xd00L) != 0L) {
            this.followButton.setVisibility(detailsVisibility);
            this.coverImage.setVisibility(detailsVisibility);
            this.bioText.setVisibility(detailsVisibility);
        }
        // reportButton takes its label from buttonText and its visibility from subscribeVisible
        // through separate masks, so either can update alone.
        if ((dirtyFlags & 0xc80L) != 0L) {
            TextViewBindingAdapter.setText(this.reportButton, viewModelButtonTextValue);
        }
        if ((dirtyFlags & 0xc01L) != 0L) {
            this.reportButton.setVisibility(subscribeVisibility);
        }
        if ((dirtyFlags & 0xe00L) != 0L) {
            this.badgeImage.setVisibility(badgeVisibility);
        }
        if ((dirtyFlags & 0xc08L) != 0L) {
            TextViewBindingAdapter.setText(this.ageText, viewModelAgeTextValue);
        }
        if ((dirtyFlags & 0xc20L) != 0L) {
            TextViewBindingAdapter.setText(this.locationText, viewModelLocationTextValue);
        }
        if ((dirtyFlags & 0xc02L) != 0L) {
            this.backgroundImage.setVisibility(backgroundVisibility);
        }
        // messageVisible drives messageButton, statusText and iconImage; statusText's text comes
        // separately under bit 0x10.
        if ((dirtyFlags & 0xc04L) != 0L) {
            this.messageButton.setVisibility(messageVisibility);
            this.statusText.setVisibility(messageVisibility);
            this.iconImage.setVisibility(messageVisibility);
        }
        if ((dirtyFlags & 0xc10L) != 0L) {
            TextViewBindingAdapter.setText(this.statusText, viewModelStatusTextValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while executeBindings still has bits to consume.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x800 alone; it is in every mask of executeBindings and in the listener
            // check, so one pass rebuilds everything.
            mDirtyFlags = 2048;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(
            final int localFieldId,
            @Nullable final Object object,
            final int fieldId) {
        // Local ids follow the updateLiveDataRegistration calls: 0 subscribeVisible, 1
        // backgroundVisible, 2 messageVisible, 3 ageText, 4 statusText, 5 locationText, 6
        // editVisible, 7 buttonText, 8 detailsVisible, 9 badgeVisible.
        switch(localFieldId) {
        case 0:
            return onChangeViewModelView(((MutableLiveData<Boolean>) object
            ), fieldId);
        case 1:
            return onChangeViewModelBackgroundVisible(((MutableLiveData<Boolean>) object
            ), fieldId);
        case 2:
            return onChangeViewModelMessageVisible(((MutableLiveData<Boolean>) object
            ), fieldId);
        case 3:
            return onChangeViewModelAge(((MutableLiveData<String>) object
            ), fieldId);
        case 4:
            return onChangeViewModelStatusText(((MutableLiveData<String>) object
            ), fieldId);
        case 5:
            return onChangeViewModelLocation(((MutableLiveData<String>) object
            ), fieldId);
        case 6:
            return onChangeViewModelEditVisible(((MutableLiveData<Boolean>) object
            ), fieldId);
        case 7:
            return onChangeViewModelButtonText(((MutableLiveData<String>) object
            ), fieldId);
        case 8:
            return onChangeViewModelDetailsVisible(((MutableLiveData<Boolean>) object
            ), fieldId);
        case 9:
            return onChangeViewModelBadgeVisible(((MutableLiveData<Boolean>) object
            ), fieldId);
        }
        return false;
    }

    /**
     * Handles local field 0, subscribeVisible: fieldId 0 means the value changed, so bit 0x1 is
     * set and true requests a rebind; other field ids return false.
     */
    private boolean onChangeViewModelView(
            final MutableLiveData<Boolean> viewModelViewBackground,
            final int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                mDirtyFlags |= 0x01L;
            }
            return true;
        }
        }
        return false;
    }

    /**
     * Local field 1, backgroundVisible; bit 0x2 feeds the backgroundImage visibility.
     */
    private boolean onChangeViewModelBackgroundVisible(
            final MutableLiveData<Boolean> viewModelBackgroundVisible,
            final int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                mDirtyFlags |= 0x02L;
            }
            return true;
        }
        }
        return false;
    }

    /**
     * Local field 2, messageVisible; bit 0x4 feeds the three message views.
     */
    private boolean onChangeViewModelMessageVisible(
            final MutableLiveData<Boolean> viewModelMessageVisible,
            final int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                mDirtyFlags |= 0x04L;
            }
            return true;
        }
        }
        return false;
    }

    /**
     * Local field 3, ageText; bit 0x8 refreshes the age text.
     */
    private boolean onChangeViewModelAge(
            final MutableLiveData<String> viewModelAge,
            final int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                mDirtyFlags |= 0x08L;
            }
            return true;
        }
        }
        return false;
    }

    /**
     * Local field 4, statusText; bit 0x10 refreshes the status text.
     */
    private boolean onChangeViewModelStatusText(
            final MutableLiveData<String> viewModelStatusText,
            final int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        }
        return false;
    }

    /**
     * Local field 5, locationText; bit 0x20 refreshes the location text.
     */
    private boolean onChangeViewModelLocation(
            final MutableLiveData<String> viewModelLocation,
            final int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        }
        return false;
    }

    /**
     * Local field 6, editVisible; bit 0x40 feeds the three edit views.
     */
    private boolean onChangeViewModelEditVisible(
            final MutableLiveData<Boolean> viewModelEditVisible,
            final int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        }
        return false;
    }

    /**
     * Local field 7, buttonText; bit 0x80 refreshes the reportButton label.
     */
    private boolean onChangeViewModelButtonText(
            final MutableLiveData<String> viewModelButtonText,
            final int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        }
        return false;
    }

    /**
     * Local field 8, detailsVisible; bit 0x100 feeds the three detail views.
     */
    private boolean onChangeViewModelDetailsVisible(
            final MutableLiveData<Boolean> viewModelDetailsVisible,
            final int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        }
        return false;
    }

    /**
     * Local field 9, badgeVisible; bit 0x200 feeds badgeImage.
     */
    private boolean onChangeViewModelBadgeVisible(
            final MutableLiveData<Boolean> viewModelBadgeVisible,
            final int fieldId) {
        switch (fieldId) {
        case 0: {
            synchronized(this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable final ProfileViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x400 makes the next pass re-read and re-register all ten values from the new model;
            // a null model hides and clears everything.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel applies; false signals that the variable is not part of this layout.
        if (BR.viewModel == variableId) {
            setViewModel((ProfileViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
