/*
 * Holds direct references to an action card's icon, label, close icon, progress bar and action
 * button. Its static inflate builds the concrete binding for that layout.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.ui.widget.MultiFontButton;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

public abstract class ActionCardBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE = 0;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MultiFontButton actionButton;

  /**
   * The views arrive already located by a concrete subclass. _localFieldCount passes through to
   * size the observed-field slots that the base binding tracks.
   */
  public ActionCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView label, ImageView closeImage, ProgressBar progressBar,
      MultiFontButton actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.label = label;
    this.closeImage = closeImage;
    this.progressBar = progressBar;
    this.actionButton = actionButton;
  }

  @NonNull
  public static ActionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates R.layout.chat_prescription_view using the default binding component. When
    // attachToRoot is false, root only supplies layout parameters.
    return ViewDataBinding.inflateInternal(inflater, R.layout.chat_prescription_view, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
