/*
 * Gives typed access to the views of receive_share_unauth_fragment: an included binding, a button
 * and a label, plus a ReceiveShareViewModel slot. A generated subclass passes the views in and
 * implements setViewModel.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import app.sharing.receive.ReceiveShareViewModel;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * Abstract binding for choosing an avatar. avatarLayout is an included field binding, and
 * avatarImage is passed in but not stored.
 */
public abstract class ReceiveShareUnauthFragmentBinding extends ViewDataBinding {
  /**
   * mainButton and mainText are stored under other names, actionButton and labelView, so code
   * reading the fields must use those names.
   */
  public ReceiveShareUnauthFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, AbstractFieldBinding avatarLayout, MaterialButton mainButton,
      TextView mainText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarLayout = avatarLayout;
    this.actionButton = mainButton;
    this.labelView = mainText;
  }

  public final AbstractFieldBinding avatarLayout;

  public final MaterialButton actionButton;

  public final TextView labelView;

  /**
   * Public and mutable, so any caller can replace it directly without going through the subclass's
   * setViewModel.
   */
  public ReceiveShareViewModel viewModel;

  public static final int ROOT_INDEX;

  static {
    ROOT_INDEX = 0;
  }

  public abstract void setViewModel(ReceiveShareViewModel viewModel);

  public ReceiveShareViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static ReceiveShareUnauthFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Returns the subclass registered for receive_share_unauth_fragment.
    return ViewDataBinding.inflateInternal(inflater, R.layout.receive_share_unauth_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
