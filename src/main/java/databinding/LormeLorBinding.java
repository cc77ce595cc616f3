/*
 * Each of the vm's LiveData values is registered under its own local field id, and onFieldChange
 * turns a change into that value's dirty bit. setViewModel sets 0x40 and invalidateAll sets 0x80,
 * and both bits are in every value's mask, so all values are read again. executeBindings pushes
 * the title onto the progress button, three values onto the included form and the share text onto
 * its view. Taps on the two buttons arrive in onClick, which logs an analytics event and posts an
 * action to vm.action.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import ba.bilo.mc.R;

import app.account.AnalyticsTracker;
import app.sharing.invite.AddKidAction;
import app.sharing.invite.ReceiveShareViewModel;
import app.sharing.invite.SharedKidAddCallback;

import callback.BindingClickListener;

import androidx.databinding.adapters.TextViewBindingAdapter;

import events.Event;


import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;
import kotlin.Pair;

/**
 * Binds the receive-share screen. Five LiveData values from the vm feed the add button, the share
 * text and the included lormeLorForm. The add and cancel buttons forward taps by callback id.
 */
public class LormeLorBinding extends ConversationButtonsBindingBase implements BindingClickListener.ClickHandler {
  /**
   * Slot 0 contains one include, share_kid_header, whose binding goes into slot 4 and is cast to
   * AbstractFieldBinding as lormeLorForm.
   */
  public static final IncludedLayouts INCLUDES = new IncludedLayouts(6);

  public static final SparseIntArray SPARSE_IDS;

  static {
    INCLUDES.setIncludes(0,
        new String[] {"share_kid_header"},
        new int[] {4},
        new int[] {R.layout.share_kid_header});
    SPARSE_IDS = new SparseIntArray();
    SPARSE_IDS.put(R.id.imageView, 5);
  }

  public final View.OnClickListener cancelListener;

  public final View.OnClickListener addKidListener;

  /* flag mapping
      flag 0 (0x1L): vm.shareTextLive
      flag 1 (0x2L): vm.firstNameLive
      flag 2 (0x4L): lormeLorForm
      flag 3 (0x8L): vm.titleLive
      flag 4 (0x10L): vm.genderLive
      flag 5 (0x20L): vm.birthDateLive
      flag 6 (0x40L): vm
      flag 7 (0x80L): null
    flag mapping end*/
  public long dirtyFlags = -1L;

  public LormeLorBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, SPARSE_IDS));
  }

  private LormeLorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount is 6 because local field ids 0 to 5 are used: five LiveData values plus the
    // included lormeLorForm at id 2.
    super(bindingComponent, root, 6, (CircularProgressButton) bindings[1],
            (Button) bindings[2],
             (ImageView) bindings[5],
             (AbstractFieldBinding) bindings[4],
             (TextView) bindings[3]);
    progressView.setTag(null);
    cancelButton.setTag(null);
    // Makes lormeLorForm a child of this binding, so its rebinds run through this one.
    setContainedBinding(lormeLorForm);
    ((ConstraintLayout) bindings[0]).setTag(null);
    shareText.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // listeners
    cancelListener = new BindingClickListener(this, 2);
    // The second argument is the callback id that onClick switches on: 1 starts adding the kid and
    // 2 cancels.
    addKidListener = new BindingClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long d;
    synchronized (this) {
      d = dirtyFlags;
      dirtyFlags = 0L;
    }
    ReceiveShareViewModel vm = this.vm;
    Integer vmGenderLiveGetvalue = null;
    String vmTitleLiveGetvalue = null;
    String vmBirthDateLiveGetvalue = null;
    String vmShareTextLiveGetvalue = null;
    String vmFirstNameLiveGetvalue = null;

    // 0xfb covers every flag except 0x4, so a change in lormeLorForm alone reads no values here.
    if ((d & 0xfbL) != 0L) {
        // 0xc1 is flags 0x80, 0x40 and 0x1. Each block below follows the same pattern with its own
        // LiveData bit, so a value is re-read when its LiveData changes, when the vm is replaced,
        // or on full invalidation. For example, a change to genderLive alone gives d = 0x10, which
        // matches only 0xd0, so only the gender value is read and only lormeLorForm.setCount runs.
        if ((d & 0xc1L) != 0L) {
            LiveData<String> vmShareTextLive = null;
            if (vm != null) {
                vmShareTextLive = vm.shareTextLive;
            }
            // Registering under id 0 makes a later change of this LiveData call onFieldChange with
            // localFieldId 0. After a new vm is set, this moves the observer to the new vm's
            // LiveData.
            updateLiveDataRegistration(0, vmShareTextLive);
            if (vmShareTextLive != null) {
                vmShareTextLiveGetvalue = vmShareTextLive.getValue();
            }
        }
        if ((d & 0xc2L) != 0L) {
            LiveData<String> vmFirstNameLive = null;
            if (vm != null) {
                vmFirstNameLive = vm.firstNameLive;
            }
            updateLiveDataRegistration(1, vmFirstNameLive);
            if (vmFirstNameLive != null) {
                vmFirstNameLiveGetvalue = vmFirstNameLive.getValue();
            }
        }
        if ((d & 0xc8L) != 0L) {
            LiveData<String> vmTitleLive = null;
            if (vm != null) {
                vmTitleLive = vm.titleLive;
            }
            // Id 3 rather than 2, because onFieldChange reserves id 2 for lormeLorForm.
            updateLiveDataRegistration(3, vmTitleLive);
            if (vmTitleLive != null) {
                vmTitleLiveGetvalue = vmTitleLive.getValue();
            }
        }
        if ((d & 0xd0L) != 0L) {
            LiveData<Integer> vmGenderLive = null;
            if (vm != null) {
                vmGenderLive = vm.genderLive;
            }
            updateLiveDataRegistration(4, vmGenderLive);
            if (vmGenderLive != null) {
                vmGenderLiveGetvalue = vmGenderLive.getValue();
            }
        }
        if ((d & 0xe0L) != 0L) {
            LiveData<String> vmBirthDateLive = null;
            if (vm != null) {
                vmBirthDateLive = vm.birthDateLive;
            }
            updateLiveDataRegistration(5, vmBirthDateLive);
            if (vmBirthDateLive != null) {
                vmBirthDateLiveGetvalue = vmBirthDateLive.getValue();
            }
        }
    }
    // Only invalidateAll sets 0x80, so both click listeners are attached on the first pass and
    // after full invalidations.
    if ((d & 0x80L) != 0L) {
        progressView.setOnClickListener(addKidListener);
        cancelButton.setOnClickListener(cancelListener);
    }
    if ((d & 0xc8L) != 0L) {
        // The title goes onto the progress button itself. With a null vm or LiveData the local
        // stays null, and null is what gets passed on.
        TextViewBindingAdapter.setText(progressView, vmTitleLiveGetvalue);
    }
    if ((d & 0xc2L) != 0L) {
        lormeLorForm.setTitle(vmFirstNameLiveGetvalue);
    }
    if ((d & 0xd0L) != 0L) {
        lormeLorForm.setCount(vmGenderLiveGetvalue);
    }
    if ((d & 0xe0L) != 0L) {
        lormeLorForm.setSubtitle(vmBirthDateLiveGetvalue);
    }
    if ((d & 0xc1L) != 0L) {
        TextViewBindingAdapter.setText(shareText, vmShareTextLiveGetvalue);
    }
    // The included form runs last, after its title, count and subtitle were set above, so it
    // applies them in this same pass.
    executeBindingsOn(lormeLorForm);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 0x80L;
    }
    // Cascading makes the included form rebind every value too, and hasPendingBindings below
    // likewise reports pending work in either binding.
    lormeLorForm.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0L) {
            return true;
        }
    }
    if (lormeLorForm.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object _lv, int stateFieldId) {
    // Ids match the registrations in executeBindings: 0 share text, 1 first name, 2 the included
    // form, 3 title, 4 gender, 5 birth date.
    switch (localFieldId) {
        case 0 :
            return onChangeVmShareTextLive((LiveData) _lv, stateFieldId);
        case 1 :
            return onChangeVmFirstNameLive((LiveData) _lv, stateFieldId);
        case 2 :
            return onChangeLormeLorForm((AbstractFieldBinding) _lv, stateFieldId);
        case 3 :
            return onChangeVmTitleLive((LiveData) _lv, stateFieldId);
        case 4 :
            return onChangeVmGenderLive((LiveData) _lv, stateFieldId);
        case 5 :
            return onChangeVmBirthDateLive((LiveData) _lv, stateFieldId);
    }
    return false;
  }

  // a stateFieldId of 0 stands for "all properties"
  private boolean onChangeVmShareTextLive(LiveData vmShareTextLive, int stateFieldId) {
    // Returning true tells the framework the change was taken, which makes it request a rebind;
    // any other stateFieldId is ignored.
    if (stateFieldId == 0) {
        synchronized(this) {
                dirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  private boolean onChangeVmFirstNameLive(LiveData vmFirstNameLive, int stateFieldId) {
    if (stateFieldId == 0) {
        synchronized(this) {
                dirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }

  private boolean onChangeLormeLorForm(AbstractFieldBinding lormeLorForm, int stateFieldId) {
    // Flag 0x4 is outside the 0xfb mask, so this change re-reads no vm values. The pass it
    // triggers still ends with executeBindingsOn for the form.
    if (stateFieldId == 0) {
        synchronized(this) {
                dirtyFlags |= 0x4L;
        }
        return true;
    }
    return false;
  }

  private boolean onChangeVmTitleLive(LiveData vmTitleLive, int stateFieldId) {
    if (stateFieldId == 0) {
        synchronized(this) {
                dirtyFlags |= 0x8L;
        }
        return true;
    }
    return false;
  }

  private boolean onChangeVmGenderLive(LiveData vmGenderLive, int stateFieldId) {
    if (stateFieldId == 0) {
        synchronized(this) {
                dirtyFlags |= 0x10L;
        }
        return true;
    }
    return false;
  }

  private boolean onChangeVmBirthDateLive(LiveData vmBirthDateLive, int stateFieldId) {
    if (stateFieldId == 0) {
        synchronized(this) {
                dirtyFlags |= 0x20L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwards the owner to the included form, so LiveData observed there follows the same
    // lifecycle.
    lormeLorForm.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public void setViewModel(ReceiveShareViewModel vm) {
    this.vm = vm;
    synchronized(this) {
        // Bit 0x40 is in every LiveData mask, so the next pass re-registers all five LiveData
        // values of the new vm.
        dirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(10);
    requestRebind();
  }

  @Override
  public final void onClick(int callbackId, View callbackArg_0) {
    // localize variables for thread safety
    if (callbackId != 1) {
        if (callbackId == 2) {
            ReceiveShareViewModel vm = this.vm;
            if (vm != null) {
                AnalyticsTracker.Companion.logEvent(
                    AnalyticsTracker.AnalyticsEvent.buttonSharedKidCancelTapped, new Pair[0]);
                vm.action.setValue(new Event<>(AddKidAction.CLOSE));
            }
        }
    } else {
        ReceiveShareViewModel vm = this.vm;
        if (vm != null) {
            AnalyticsTracker.Companion.logEvent(
                AnalyticsTracker.AnalyticsEvent.buttonSharedKidAddKidTapped, new Pair[0]);
            // Clears the previous result and posts ADD_KID_LOADING before calling addSharedKid
            // with the invitation id, so the loading event is out before the request starts. The
            // SharedKidAddCallback built from vm is handed the request's outcome.
            vm.lastResult = null;
            vm.action.setValue(new Event<>(AddKidAction.ADD_KID_LOADING));
            vm.lormeLorService.addSharedKid(vm.getReceivedInvitation().getId(), new SharedKidAddCallback(vm));
        }
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((ReceiveShareViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
