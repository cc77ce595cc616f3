/*
 * Binds a phone-login layout to PhoneLoginViewModel through one click handler on the clear button.
 * No LiveData is observed, so executeBindings only attaches that listener on a full rebind. The
 * view model is read only at click time: onClick switches loading on and posts a NEXT_CLICK event.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.BindingClickListener;
import events.Event;
import login.PhoneLoginViewModel;
import ba.bilo.mc.R;
import ba.bilo.mc.ui.phonelogin.PhoneLoginEvent;

import com.hbb20.CountryCodePicker;
import ba.bilo.mc.BR;

@SuppressWarnings("unchecked")
public class PhoneLoginBinding extends CountryPhoneBinding implements BindingClickListener.ClickHandler {

  /**
   * Slots 2 to 8 hold views with ids but no expressions. 9 is the bindings array size.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.textView3, 2);
        sViewsWithIds.put(R.id.textView4, 3);
        sViewsWithIds.put(R.id.country_picker, 4);
        sViewsWithIds.put(R.id.phone_field, 5);
        sViewsWithIds.put(R.id.loader, 6);
        sViewsWithIds.put(R.id.thumb, 7);
        sViewsWithIds.put(R.id.phone_input_row, 8);
    }

  // listeners
  public final View.OnClickListener callback1;

  /**
   * 0x1 marks a new view model and 0x2 a full rebind. The -1 start value is replaced by the
   * constructor's invalidateAll.
   */
  public long dirtyFlags = -1L;

  public PhoneLoginBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }
  private PhoneLoginBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
    // Zero observed slots, which matches onFieldChange always returning false.
    super(bindingComponent, root, 0
        , (CountryCodePicker) bindings[4]
        , (ProgressBar) bindings[6]
        , (AppCompatImageButton) bindings[1]
        , (EditText) bindings[5]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[7]
        , (LinearLayout) bindings[8]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    this.clearButton.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // listeners
    this.callback1 = new BindingClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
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
  public void setViewModel(@Nullable PhoneLoginViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // No block in executeBindings tests 0x1, so a new view model changes no view. onClick picks
      // it up through this.viewModel when tapped.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(10);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x2L) != 0) {
      this.clearButton.setOnClickListener(this.callback1);
    }
  }

  @Override
  public final void onClick(int i, View callbackArg_0) {
    // localize variables for thread safety
    // viewModel
    PhoneLoginViewModel viewModel = this.viewModel;

    boolean viewModelJavaLangObjectNull = false;

    viewModelJavaLangObjectNull = (null) != (viewModel);
    if (viewModelJavaLangObjectNull) {

      // loading is set before the event is posted, so anything reacting to NEXT_CLICK already sees
      // loading as true. With no view model the tap does nothing.
      viewModel.loading.setValue(Boolean.TRUE);
      viewModel.events.setValue(new Event<>(PhoneLoginEvent.NEXT_CLICK));
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Returns false for any other id, so the caller learns that this layout does not declare that
    // variable.
    if (BR.viewModel == variableId) {
      setViewModel((PhoneLoginViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
