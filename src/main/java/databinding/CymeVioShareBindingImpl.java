/*
 * Concrete share-card binding that observes seven LiveData values of the CymeVioViewModel and
 * copies them into the views. Each LiveData has a local field id from 0 to 6 and a dirty bit from
 * 1 to 64, bit 128 marks a new view model, and bit 256 marks a full invalidation. onFieldChange
 * sets the matching bit when an observed value changes. executeBindings snapshots the mask,
 * re-registers and reads only the sources whose own bit, bit 128 or bit 256 is set, then updates
 * only the affected views. Taps on the action button post an OPEN_SHARE event to the view model.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.cymevio.CymeVioViewModel;

import ba.bilo.mc.R;
import ba.bilo.mc.ui.family.cymevio.CymeVioAction;

import com.google.android.material.button.MaterialButton;

import events.Event;

import callback.BindingClickListener;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;

public class CymeVioShareBindingImpl extends CymeVioShareBinding implements BindingClickListener.ClickHandler {
    public final View.OnClickListener clickListener;
    /**
     * One bit per LiveData in field order: 1 kidSubtitle, 2 kidDisplayName, 4 kidName, 8
     * kidAvatarUrl, 16 isCreator, 32 kidAge, 64 kidNickname. Bit 128 means the view model was
     * replaced and 256 means a full rebind; executeBindings also ORs in 512 or 1024.
     */
    public long dirtyFlags;


    public CymeVioShareBindingImpl(DataBindingComponent bindingComponent, View view) {
        // Eight slots: the root at index 0 and the seven views that the private constructor
        // unpacks.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 8, null, null));
    }

    private CymeVioShareBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
        // localFieldCount 7 reserves one observer slot per LiveData, and executeBindings fills
        // those slots with updateLiveDataRegistration.
        super(bindingComponent, view, 7, (TextView) views[5], (TextView) views[4], (TextView) views[2], (ImageView) views[1], (TextView) views[3], (MaterialButton) views[6], (TextView) views[7]);
        this.dirtyFlags = -1;
        // Clears the tags that were used to locate these views while mapping.
        this.titleView.setTag((Object) null);
        this.subtitleView.setTag((Object) null);
        this.detailView.setTag((Object) null);
        this.iconView.setTag((Object) null);
        this.labelView.setTag((Object) null);
        ((ConstraintLayout) views[0]).setTag((Object) null);
        this.actionButton.setTag((Object) null);
        this.footerView.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        this.clickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        CymeVioViewModel cymeVioViewModel = this.mViewModel;
        boolean hasViewModel = true;
        if (!(cymeVioViewModel != null)) {
            hasViewModel = false;
        }
        if (hasViewModel) {
            // Posts only this single action; sourceId and the clicked view are ignored because
            // there is just one listener. Without a view model, the tap is dropped.
            cymeVioViewModel.events.setValue(new Event<>(CymeVioAction.OPEN_SHARE));
        }
    }

    @Override
    public void executeBindings() {
        int ageResource;
        long dirty;
        String displayName;
        String name;
        String avatarUrl;
        String subtitle;
        String nickname;
        int creatorVisibility;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CymeVioViewModel cymeVioViewModel = this.mViewModel;
        // 511 covers every bit from 1 to 256; when none of them is set, every value falls back to
        // null, 0 or visible.
        if ((511 & dirty) != 0) {
            // 385 = 256 + 128 + 1, so kidSubtitle is re-read on a full rebind, on a new view
            // model, or when that LiveData changes. The masks below follow the same pattern with
            // 2, 4, 8, 16, 32 and 64.
            if ((dirty & 385) != 0) {
                LiveData<String> subtitleData = cymeVioViewModel != null ? cymeVioViewModel.kidSubtitle : null;
                // Moves observer slot 0 onto the current LiveData, so a replaced view model stops
                // driving this view through its old source.
                updateLiveDataRegistration(0, subtitleData);
                subtitle = subtitleData != null ? subtitleData.getValue() : null;
            } else {
                subtitle = null;
            }
            if ((dirty & 386) != 0) {
                LiveData<String> displayNameData = cymeVioViewModel != null ? cymeVioViewModel.kidDisplayName : null;
                updateLiveDataRegistration(1, displayNameData);
                displayName = displayNameData != null ? displayNameData.getValue() : null;
            } else {
                displayName = null;
            }
            if ((dirty & 388) != 0) {
                LiveData<String> nameData = cymeVioViewModel != null ? cymeVioViewModel.kidName : null;
                updateLiveDataRegistration(2, nameData);
                name = nameData != null ? nameData.getValue() : null;
            } else {
                name = null;
            }
            if ((dirty & 392) != 0) {
                LiveData<String> avatarUrlData = cymeVioViewModel != null ? cymeVioViewModel.kidAvatarUrl : null;
                updateLiveDataRegistration(3, avatarUrlData);
                avatarUrl = avatarUrlData != null ? avatarUrlData.getValue() : null;
            } else {
                avatarUrl = null;
            }
            if ((dirty & 400) != 0) {
                LiveData<Boolean> creatorData = cymeVioViewModel != null ? cymeVioViewModel.isCreator : null;
                updateLiveDataRegistration(4, creatorData);
                // safeUnbox turns null into false, so a missing or unset isCreator counts as not a
                // creator.
                boolean creator = ViewDataBinding.safeUnbox(creatorData != null ? (Boolean) creatorData.getValue() : null);
                if ((dirty & 400) != 0) {
                    dirty |= creator ? 1024 : 512;
                }
                // 0 and 8 are View.VISIBLE and View.GONE: isCreator true gives 0, while false or
                // null gives 8.
                creatorVisibility = creator ? 0 : 8;
            } else {
                // The visibility setter below runs only under the same 400 mask, so this default
                // is never applied to a view.
                creatorVisibility = 0;
            }
            if ((dirty & 416) != 0) {
                LiveData<Integer> ageData = cymeVioViewModel != null ? cymeVioViewModel.kidAge : null;
                updateLiveDataRegistration(5, ageData);
                Integer age = ageData != null ? ageData.getValue() : null;
                // The age value is used directly as an image resource id, and a null age becomes
                // 0.
                ageResource = age == null ? 0 : age.intValue();
            } else {
                ageResource = 0;
            }
            if ((dirty & 448) != 0) {
                LiveData<String> nicknameData = cymeVioViewModel != null ? cymeVioViewModel.kidNickname : null;
                updateLiveDataRegistration(6, nicknameData);
                nickname = nicknameData != null ? nicknameData.getValue() : null;
            } else {
                nickname = null;
            }
        } else {
            avatarUrl = null;
            ageResource = 0;
            subtitle = null;
            name = null;
            displayName = null;
            creatorVisibility = 0;
            nickname = null;
        }
        // Each view is touched only when its source's bit, 128 or 256 is set. For example, a
        // change to kidNickname alone sets 64 and updates only labelView, because 448 is the only
        // mask containing 64.
        if ((392 & dirty) != 0) {
            TextViewBindingAdapter.setText(this.titleView, avatarUrl);
        }
        if ((dirty & 385) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if ((388 & dirty) != 0) {
            TextViewBindingAdapter.setText(this.detailView, name);
        }
        if ((416 & dirty) != 0) {
            this.iconView.setImageResource(ageResource);
        }
        if ((448 & dirty) != 0) {
            TextViewBindingAdapter.setText(this.labelView, nickname);
        }
        // Bit 256 is set by invalidateAll(), so the listener is attached on a full rebind
        if ((256 & dirty) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
        // actionButton and footerView share the isCreator visibility, so they show or hide
        // together.
        if ((400 & dirty) != 0) {
            this.actionButton.setVisibility(creatorVisibility);
            this.footerView.setVisibility(creatorVisibility);
        }
        if ((dirty & 386) != 0) {
            // footerView's text comes from kidDisplayName and is set independently of its
            // visibility.
            TextViewBindingAdapter.setText(this.footerView, displayName);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 256 drops other pending bits, but 256 alone passes every mask in
            // executeBindings, so every source is re-read anyway.
            this.dirtyFlags = 256;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed LiveData reports a change. fieldId 0 is the whole-value id; any
        // other id is ignored and returns false.
        switch (localFieldId) {
            case 0: {
                LiveData changed = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1;
                }
                return true;
            }
            case 1: {
                LiveData changed = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2;
                }
                return true;
            }
            case 2: {
                LiveData changed = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            }
            case 3: {
                LiveData changed = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 8;
                }
                return true;
            }
            case 4: {
                MutableLiveData changed = (MutableLiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 16;
                }
                return true;
            }
            case 5: {
                LiveData changed = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 32;
                }
                return true;
            }
            case 6: {
                LiveData changed = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 64;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void setViewModel(CymeVioViewModel cymeVioViewModel) {
        this.mViewModel = cymeVioViewModel;
        synchronized (this) {
            // 128 is part of every per-source mask, so the next executeBindings re-registers all
            // seven sources against the new model.
            this.dirtyFlags |= 128;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the view model id is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((CymeVioViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
