/*
 * Gives typed access to the seven text views of item_paywall_plan. A generated subclass locates
 * the views and passes them to the constructor, and from then on callers set their text directly
 * through the final fields. No view model or setter is declared, so whatever fills a plan row does
 * so from outside the binding.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;

/**
 * Base binding of item_paywall_plan: the price of one plan, its period, the full and marketing
 * prices shown beside it, and the plan's duration. Nothing is data-bound.
 */
public abstract class PlanItemBinding extends ViewDataBinding {
  /** big_price */
  @NonNull
  public final TextView priceText;

  /** big_price_duration */
  @NonNull
  public final TextView periodText;

  /** marketing_duration */
  @NonNull
  public final TextView marketingPeriodText;

  /** marketing_price */
  @NonNull
  public final TextView marketingPriceText;

  /** monthly_plan_original_price */
  @NonNull
  public final TextView fullPriceText;

  /** per_month_original_textview */
  @NonNull
  public final TextView fullPeriodText;

  /** sub_duration */
  @NonNull
  public final TextView durationText;

  /**
   * All seven view arguments are TextViews, so only their position ties each one to its field, and
   * a subclass must pass them in exactly this order.
   */
  protected PlanItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView priceText, TextView periodText, TextView marketingPeriodText,
      TextView marketingPriceText, TextView fullPriceText, TextView fullPeriodText,
      TextView durationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceText = priceText;
    this.periodText = periodText;
    this.marketingPeriodText = marketingPeriodText;
    this.marketingPriceText = marketingPriceText;
    this.fullPriceText = fullPriceText;
    this.fullPeriodText = fullPeriodText;
    this.durationText = durationText;
  }

  /**
   * Returns the subclass that the data binding library registers for item_paywall_plan, typed as
   * this base class.
   */
  @NonNull
  public static PlanItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_paywall_plan, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
