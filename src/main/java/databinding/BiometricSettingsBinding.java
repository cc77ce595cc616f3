/*
 * Binds a security screen's biometric switch to SecuritySettingsViewModel.biometricEnabled in both
 * directions. setViewModel and invalidateAll set dirty bits and request a rebind. executeBindings
 * subscribes to the LiveData in slot 0 and copies its value onto the switch, and later value
 * changes come back in through onFieldChange. A tap on the switch reaches onClick, which writes
 * the new state to the view model and then either asks for a biometric check or saves the setting
 * as off.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import callback.BindingClickListener;
import events.Event;
import app.security.viewmodel.SecuritySettingsViewModel;
import ba.bilo.mc.R;
import ba.bilo.mc.ui.family.profile.settings.security.SecurityAction;

import com.google.android.material.switchmaterial.SwitchMaterial;
import ba.bilo.mc.BR;

@SuppressWarnings("unchecked")
public class BiometricSettingsBinding extends SecurityFragmentBinding implements BindingClickListener.ClickHandler {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.button3, 3);
    }

  // listeners
  public final View.OnClickListener callback1;

  /**
   * Bit 0x1 means biometricEnabled changed, 0x2 means a new view model, and 0x4 means a full
   * rebind. The -1 start value is replaced by invalidateAll in the constructor.
   */
  public long dirtyFlags = -1L;

  public BiometricSettingsBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }
  private BiometricSettingsBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    super(bindingComponent, root, 1
        , (SwitchMaterial) bindings[1]
        , (FrameLayout) bindings[3]
        , (Toolbar) bindings[2]
        );
    this.switchView.setTag(null);
    ((ConstraintLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // listeners
    this.callback1 = new BindingClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigned rather than ORed, because 0x4 makes every block in executeBindings run, including
      // attaching the click listener, which happens only on this bit.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable SecuritySettingsViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    boolean changed = false;
    // Only slot 0 is observed, and fieldId 0 means its value changed. Anything else returns false,
    // so no rebind is requested.
    if (localFieldId != 0) {
      return false;
    }
    // viewModel.biometricEnabled
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
          changed = true;
      }
    }
    return changed;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a change arriving during this pass
      // sets fresh bits and schedules another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // viewModel
    SecuritySettingsViewModel viewModel = this.viewModel;
    boolean viewModelBiometricEnabled = false;

    if ((dirtyFlags & 0x7L) != 0) {
      LiveData viewModelBiometricEnabledLiveData = null;
      if (viewModel != null) {
        // read viewModel.biometricEnabled
        viewModelBiometricEnabledLiveData = viewModel.biometricEnabled;
      }
      // Moves the observer onto the current view model's LiveData, or drops it when viewModel is
      // null. safeUnbox then turns the missing value into false.
      updateLiveDataRegistration(0, viewModelBiometricEnabledLiveData);

      // read ViewDataBinding.safeUnbox(viewModel.biometricEnabled.getValue())
      viewModelBiometricEnabled = ViewDataBinding.safeUnbox(viewModelBiometricEnabledLiveData != null ? (Boolean) viewModelBiometricEnabledLiveData.getValue() : null);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Skips setChecked when the switch already shows the value, as happens right after onClick
      // wrote the switch's own state back.
      if (this.switchView.isChecked() != viewModelBiometricEnabled) {
        this.switchView.setChecked(viewModelBiometricEnabled);
      }
    }
    if ((dirtyFlags & 0x4L) != 0) {
      this.switchView.setOnClickListener(this.callback1);
    }
  }

  @Override
  public final void onClick(int i, View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    SecuritySettingsViewModel viewModel = this.viewModel;

    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (null) != (viewModel);
    if (viewModelJavaLangObjectNull) {

      // CompoundButton toggles before its click listener runs, so isChecked is already the new
      // state. Writing it to biometricEnabled triggers onFieldChange and a rebind. Nothing happens
      // when viewModel is null.
      CompoundButton button = (SwitchMaterial) callbackArg_0;
      viewModel.biometricEnabled.setValue(button.isChecked());
      if (button.isChecked()) {
        viewModel.events.setValue(new Event<>(SecurityAction.PROMPT_BIOMETRIC_CHECK));
      } else {
        viewModel.saveBiometricEnabled(false);
      }
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((SecuritySettingsViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
