/*
 * Binds a send button's enabled state and its click to a NameViewModel. setViewModel marks flag
 * 0x2, then executeBindings registers vm.enabledLive as local field 0 and copies its value to
 * sendButton; later LiveData changes come back through onFieldChange as flag 0x1. The
 * constructor's invalidateAll sets flag 0x4, the only flag that attaches the click listener, so
 * the listener is set on the first pass. Taps reach onClick through BindingClickListener and call
 * vm.onSendClick when a view model is present.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import ba.bilo.mc.R;

import callback.BindingClickListener;


import nameflow.NameViewModel;
import androidx.lifecycle.MutableLiveData;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;

public class ButtonEnabledBinding extends MessageInputBindingBase implements BindingClickListener.ClickHandler {
  /**
   * value_field lands in slot 2 and loader in slot 3 of the four-slot bindings array; the
   * constructor casts those slots to EditText and ProgressBar.
   */
  public static final SparseIntArray SPARSE_IDS = new SparseIntArray();

  static {
    SPARSE_IDS.put(R.id.value_field, 2);
    SPARSE_IDS.put(R.id.loader, 3);
  }

  public final View.OnClickListener clickListener;

  /* flag mapping
      flag 0 (0x1L): vm.enabledLive
      flag 1 (0x2L): vm
      flag 2 (0x4L): null
    flag mapping end*/
  public long dirtyFlags = -1L;

  public ButtonEnabledBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, SPARSE_IDS));
  }

  private ButtonEnabledBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (ProgressBar) bindings[3],
            (AppCompatImageButton) bindings[1],
             (EditText) bindings[2]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    sendButton.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // listeners
    clickListener = new BindingClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void executeBindings() {
    long d;
    synchronized (this) {
      d = dirtyFlags;
      dirtyFlags = 0L;
    }
    NameViewModel vm = this.vm;
    boolean enabled = false;

    // Mask 7 covers flags 0x1, 0x2 and 0x4, so the value is re-read on a new enabledLive value, a
    // new view model or a full invalidation. For example, after setViewModel d is 0x2, 0x2 & 7 is
    // non-zero, and the new vm's LiveData is read.
    if ((d & 7L) != 0L) {
        LiveData<Boolean> vmEnabled = null;
        if (vm != null) {
          vmEnabled = vm.enabledLive;
        }
        // Local field 0 ties this LiveData to onFieldChange case 0, which sets flag 0x1 when the
        // value changes. Registering again on each pass moves the observer to the current vm's
        // LiveData.
        updateLiveDataRegistration(0, vmEnabled);

        // safeUnbox turns a null Boolean into false, so a missing vm or an unset LiveData leaves
        // the button disabled.
        enabled = safeUnbox(vmEnabled != null ? vmEnabled.getValue() : null);
    }
    if ((d & 7L) != 0L) {
        sendButton.setEnabled(enabled);
    }
    // Only invalidateAll sets 0x4, so a plain enabledLive change (d = 0x1) updates the enabled
    // state without setting the listener again.
    if ((d & 4L) != 0L) {
        sendButton.setOnClickListener(clickListener);
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0L) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object _lv, int stateFieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeVmEnabled((MutableLiveData) _lv, stateFieldId);
    }
    return false;
  }

  private boolean onChangeVmEnabled(MutableLiveData vmEnabled, int stateFieldId) {
    // 0 is the id for "all properties"
    if (stateFieldId == 0) {
        synchronized(this) {
                dirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void setViewModel(NameViewModel vm) {
    this.vm = vm;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    requestRebind();
  }

  @Override
  public final void onClick(int callbackId, View callbackArg_0) {
    // localize variables for thread safety
    NameViewModel vm = this.vm;
    if (vm != null) {
        vm.onSendClick();
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((NameViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
