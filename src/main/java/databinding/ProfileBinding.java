/*
 * Abstract binding for the profile_fragment layout that keeps references to the profile screen's
 * buttons, texts, images and toolbar, plus a ProfileViewModel slot. The static inflate creates the
 * concrete binding through ViewDataBinding.inflateInternal with DataBindingUtil's default
 * component. The constructor forwards the component, root and local field count to
 * ViewDataBinding, then copies the view arguments into fields. The two Guideline arguments and
 * profileImage are not stored, and setViewModel is left to a subclass.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.ui.family.profile.ProfileViewModel;

import com.google.android.material.button.MaterialButton;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;

public abstract class ProfileBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE;

  protected ProfileViewModel viewModel;

  public final Button actionButton;

  public final MaterialButton editButton;

  public final TextView nameText;

  public final ImageView avatarImage;

  public final TextView emailText;

  public final TextView phoneText;

  public final MaterialButton followButton;

  public final ImageView coverImage;

  public final MaterialButton shareButton;

  public final MaterialButton reportButton;

  public final ImageView badgeImage;

  public final TextView ageText;

  public final TextView locationText;

  public final TextView bioText;

  public final Toolbar toolbar;

  public final ImageView backgroundImage;

  public final MaterialButton messageButton;

  public final TextView statusText;

  public final ImageView iconImage;

  static {
    // The only assignment of this blank final, which Java requires to happen exactly once, here in
    // the static initializer.
    DEFAULT_VALUE = 0;
  }

  /**
   * Several arguments land under other names: imageView goes into avatarImage, imageView2 into
   * backgroundImage and materialButton into messageButton.
   */
  public ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button actionButton, MaterialButton editButton, TextView nameText, ImageView imageView,
      TextView emailText, TextView phoneText, MaterialButton followButton, ImageView coverImage,
      Guideline guideline, Guideline guideline2, MaterialButton shareButton, ImageView profileImage,
      MaterialButton reportButton, ImageView badgeImage, TextView ageText, TextView locationText,
      TextView bioText, Toolbar toolbar, ImageView imageView2, MaterialButton materialButton,
      TextView statusText, ImageView imageView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.editButton = editButton;
    this.nameText = nameText;
    this.avatarImage = imageView;
    this.emailText = emailText;
    this.phoneText = phoneText;
    this.followButton = followButton;
    this.coverImage = coverImage;
    this.shareButton = shareButton;
    this.reportButton = reportButton;
    this.badgeImage = badgeImage;
    this.ageText = ageText;
    this.locationText = locationText;
    this.bioText = bioText;
    this.toolbar = toolbar;
    this.backgroundImage = imageView2;
    this.messageButton = materialButton;
    this.statusText = statusText;
    // The iconImage field gets the last argument, imageView3; the argument named profileImage
    // is not kept.
    this.iconImage = imageView3;
  }

  public abstract void setViewModel(@Nullable ProfileViewModel viewModel);

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated view is added to root only when attachToRoot is true.
    return ViewDataBinding.inflateInternal(inflater, R.layout.profile_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the protected field, which stays null until a subclass assigns it.
   */
  public ProfileViewModel getViewModel() {
    return viewModel;
  }
}
