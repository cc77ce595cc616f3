package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import receive.SharedKidViewModel;

/**
 * Abstract binding for choosing an avatar. avatarLayout is an included field binding, and
 * avatarImage is passed in but not stored.
 */
public abstract class ReceiveShareUnauthFragmentBinding extends ViewDataBinding {
  public ReceiveShareUnauthFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView avatarImage, AbstractFieldBinding avatarLayout, MaterialButton mainButton,
      TextView mainText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarLayout = avatarLayout;
    this.mainButton = mainButton;
    this.mainText = mainText;
  }

  public final AbstractFieldBinding avatarLayout;

  public final MaterialButton mainButton;

  public final TextView mainText;

  public SharedKidViewModel vm;

  public static final int ROOT_INDEX;

  static {
    ROOT_INDEX = 0;
  }

  public abstract void setVm(SharedKidViewModel vm);
}
