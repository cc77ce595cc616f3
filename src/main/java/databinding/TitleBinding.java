/*
 * Abstract binding for a title layout that keeps the root ConstraintLayout and the title TextView.
 * It holds a ChatViewModel in mModel, which getModel returns and which the abstract setModel
 * leaves to a subclass; DEFAULT_VALUE is fixed at 0 by the static initializer.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import chat.ChatViewModel;

public abstract class TitleBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE;

  public final ConstraintLayout rootLayout;

  public final TextView titleText;

  static {
    DEFAULT_VALUE = 0;
  }

  public TitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  protected ChatViewModel mModel;

  public abstract void setModel(@Nullable ChatViewModel model);

  public ChatViewModel getModel() {
    return mModel;
  }
}
