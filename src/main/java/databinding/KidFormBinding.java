package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.ui.kids.KidsViewModel;

/**
 * Abstract binding for the kid form, driven by a KidsViewModel. Every constructor view is kept,
 * and avatarPicker is an included KidsInputBinding.
 */
public abstract class KidFormBinding extends ViewDataBinding {
  /**
   * Callers must keep this parameter order. Several TextViews and ImageViews sit side by side, so
   * a swap would assign views to the wrong fields without a type error.
   */
  public KidFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionMessageView, TextView actionTitleView, KidsInputBinding avatarPicker,
      TextView birthdateErrorView, ImageView birthdateIcon, TextView birthdateText, ImageView
      firstNameIcon, ConstraintLayout formContainer, EditText formInputFirstname, TextView
      formLabelFirstname, ImageView lastNameIcon, TextView formLabelLastname, ImageView genderIcon,
      TextView genderText, EditText inputLastname, TextView kidBirthdateText, ProgressBar loader,
      AppCompatImageButton okButton, TextView okLabel, TextView okSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionMessageView = actionMessageView;
    this.actionTitleView = actionTitleView;
    this.avatarPicker = avatarPicker;
    this.birthdateErrorView = birthdateErrorView;
    this.birthdateIcon = birthdateIcon;
    this.birthdateText = birthdateText;
    this.firstNameIcon = firstNameIcon;
    this.formContainer = formContainer;
    this.formInputFirstname = formInputFirstname;
    this.formLabelFirstname = formLabelFirstname;
    this.lastNameIcon = lastNameIcon;
    this.formLabelLastname = formLabelLastname;
    this.genderIcon = genderIcon;
    this.genderText = genderText;
    this.inputLastname = inputLastname;
    this.kidBirthdateText = kidBirthdateText;
    this.loader = loader;
    this.okButton = okButton;
    this.okLabel = okLabel;
    this.okSubtitle = okSubtitle;
  }

  public final TextView actionMessageView;

  public final TextView actionTitleView;

  public final KidsInputBinding avatarPicker;

  public final TextView birthdateErrorView;

  public final ImageView birthdateIcon;

  public final TextView birthdateText;

  public final ImageView firstNameIcon;

  public final ConstraintLayout formContainer;

  public final EditText formInputFirstname;

  public final TextView formLabelFirstname;

  public final ImageView lastNameIcon;

  public final TextView formLabelLastname;

  public final ImageView genderIcon;

  public final TextView genderText;

  public final EditText inputLastname;

  public final TextView kidBirthdateText;

  public final ProgressBar loader;

  public final AppCompatImageButton okButton;

  public final TextView okLabel;

  public final TextView okSubtitle;

  public KidsViewModel vm;

  public static final int ROOT_INDEX;

  static {
    ROOT_INDEX = 0;
  }

  public abstract void setVm(KidsViewModel vm);
}
