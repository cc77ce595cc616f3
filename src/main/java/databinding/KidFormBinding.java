/*
 * Abstract binding for the kid form layout R.layout.kid_gender_fragment. The constructor stores
 * each view a subclass hands in, and setKidViewModel is left to that subclass; getKidViewModel
 * returns the protected kidViewModel it holds. The static inflate method creates the binding from
 * a LayoutInflater. KidGenderBinding obtains the same layout as an include and casts it to this
 * type.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.ui.kids.KidsViewModel;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * Abstract binding for the kid form, driven by a KidsViewModel. Every constructor view is kept,
 * and birthdayField is an included KidsInputBinding. titleView, subtitleView and summaryLabel
 * are shown once the form turns into the kid summary.
 */
public abstract class KidFormBinding extends ViewDataBinding {
  /**
   * Several fields are named differently from their parameters. avatarPicker becomes
   * birthdayField, formContainer becomes kidFormMainCL, formInputFirstname becomes firstnameField
   * and formLabelFirstname becomes firstnameTextview. inputLastname becomes lastnameField and
   * kidBirthdateText becomes birthdayLabel. Every argument is positional and many share a type, so
   * a caller that swaps two TextView or ImageView arguments still compiles; keep the argument
   * order in step with this parameter list.
   */
  public KidFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView actionMessageView, TextView actionTitleView, KidsInputBinding avatarPicker,
      TextView birthdateErrorView, ImageView birthdateIcon, TextView birthdateText, ImageView
      firstNameIcon, ConstraintLayout formContainer, EditText formInputFirstname, TextView
      formLabelFirstname, ImageView lastNameIcon, TextView formLabelLastname, ImageView genderIcon,
      TextView genderText, EditText inputLastname, TextView kidBirthdateText, ProgressBar loader,
      AppCompatImageButton okButton, TextView okLabel, TextView okSubtitle,
      TextView titleTextView, TextView title2TextView, ImageView girlPic, ImageView boyPic, TextView ageInfoTextView,
      TextView ageHintTextView, TextView infoTextView, TextView titleView, TextView subtitleView, TextView summaryLabel,
      TextView boyLabel, TextView girlLabel, ImageView boyCheck, ImageView girlCheck) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionMessageView = actionMessageView;
    this.actionTitleView = actionTitleView;
    this.birthdayField = avatarPicker;
    this.birthdateErrorView = birthdateErrorView;
    this.birthdateIcon = birthdateIcon;
    this.birthdateText = birthdateText;
    this.firstNameIcon = firstNameIcon;
    this.kidFormMainCL = formContainer;
    this.firstnameField = formInputFirstname;
    this.firstnameTextview = formLabelFirstname;
    this.lastNameIcon = lastNameIcon;
    this.formLabelLastname = formLabelLastname;
    this.genderIcon = genderIcon;
    this.genderText = genderText;
    this.lastnameField = inputLastname;
    this.birthdayLabel = kidBirthdateText;
    this.loader = loader;
    this.okButton = okButton;
    this.okLabel = okLabel;
    this.okSubtitle = okSubtitle;
    this.titleTextView = titleTextView;
    this.title2TextView = title2TextView;
    this.girlPic = girlPic;
    this.boyPic = boyPic;
    this.ageInfoTextView = ageInfoTextView;
    this.ageHintTextView = ageHintTextView;
    this.infoTextView = infoTextView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.summaryLabel = summaryLabel;
    this.boyLabel = boyLabel;
    this.girlLabel = girlLabel;
    this.boyCheck = boyCheck;
    this.girlCheck = girlCheck;
  }

  public final TextView actionMessageView;

  public final TextView actionTitleView;

  public final KidsInputBinding birthdayField;

  public final TextView birthdateErrorView;

  public final ImageView birthdateIcon;

  public final TextView birthdateText;

  public final ImageView firstNameIcon;

  public final ConstraintLayout kidFormMainCL;

  public final EditText firstnameField;

  public final TextView firstnameTextview;

  public final ImageView lastNameIcon;

  public final TextView formLabelLastname;

  public final ImageView genderIcon;

  public final TextView genderText;

  public final EditText lastnameField;

  public final TextView birthdayLabel;

  public final ProgressBar loader;

  public final AppCompatImageButton okButton;

  public final TextView okLabel;

  public final TextView okSubtitle;

  public final TextView titleTextView;

  public final TextView title2TextView;

  public final ImageView girlPic;

  public final ImageView boyPic;

  public final TextView ageInfoTextView;

  public final TextView ageHintTextView;

  public final TextView infoTextView;

  public final TextView titleView;

  public final TextView subtitleView;

  public final TextView summaryLabel;

  public final TextView boyLabel;

  public final TextView girlLabel;

  public final ImageView boyCheck;

  public final ImageView girlCheck;

  /**
   * Protected so that a subclass's setKidViewModel can store into it and getKidViewModel can read
   * it back.
   */
  protected KidsViewModel kidViewModel;

  public static final int ROOT_INDEX;

  static {
    ROOT_INDEX = 0;
  }

  public abstract void setKidViewModel(KidsViewModel kidViewModel);

  /**
   * Returns whatever was last stored in kidViewModel; the field starts as null.
   */
  public KidsViewModel getKidViewModel() {
    return kidViewModel;
  }

  /**
   * inflateInternal inflates the layout into root, adding it to root only when attachToRoot is
   * true, and builds the binding with the default DataBindingComponent. A null root gives a view
   * without a parent.
   */
  @NonNull
  public static KidFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.kid_gender_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
