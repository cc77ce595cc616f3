/*
 * Gives code a typed handle on the views of paywall_welcome_fragment and a slot for its
 * PaywallViewModel. A generated subclass finds the views in the inflated layout, hands them to the
 * constructor in a fixed order and implements setViewModel. This class only keeps the views in
 * final public fields and returns the stored model. Callers usually start from inflate, which
 * inflates the layout and returns the subclass that the data binding library ties to that layout
 * id.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.material.imageview.ShapeableImageView;

import me.relex.circleindicator.CircleIndicator2;

import paywall.PaywallViewModel;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Base binding of paywall_welcome_fragment: the testimony pager with its indicator, the agent list
 * and the button that leads to the offers.
 */
public abstract class OnboardingBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ShapeableImageView imageView8;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final CircularProgressButton submitButton;

  @NonNull
  public final CircleIndicator2 pageIndicator;

  @NonNull
  public final RecyclerView pagerList;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView24;

  /**
   * Not assigned in this class, so getViewModel returns it as the subclass left it, and null until
   * then.
   */
  protected PaywallViewModel viewModel;

  /**
   * Arguments are matched by position, and many share a type (six TextViews, five plain
   * ImageViews, two RecyclerViews). A subclass that passes two of them in swapped order still
   * compiles and leaves fields pointing at the wrong views.
   */
  protected OnboardingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView itemList, TextView titleText, TextView subtitleText, Guideline guideline,
      ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6,
      ImageView imageView7, ShapeableImageView imageView8, NestedScrollView nestedScrollView,
      CircularProgressButton submitButton, CircleIndicator2 pageIndicator, RecyclerView pagerList,
      TextView textView18, TextView textView19, TextView textView20, TextView textView24) {
    // _localFieldCount sizes the parent's table of observed fields, so it must equal the number of
    // observable values the subclass registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.itemList = itemList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.guideline = guideline;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.imageView6 = imageView6;
    this.imageView7 = imageView7;
    this.imageView8 = imageView8;
    this.nestedScrollView = nestedScrollView;
    this.submitButton = submitButton;
    this.pageIndicator = pageIndicator;
    this.pagerList = pagerList;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView24 = textView24;
  }

  public abstract void setViewModel(@Nullable PaywallViewModel viewModel);

  @Nullable
  public PaywallViewModel getViewModel() {
    return viewModel;
  }

  /**
   * attachToRoot follows LayoutInflater: when true the new view is added to root, and when false
   * root only supplies layout parameters.
   */
  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.paywall_welcome_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
