/*
 * Abstract binding for a list screen whose variable is a PaywallViewModel. It holds a
 * RecyclerView, loading indicators, a call-to-action button and a toolbar. Subclasses implement
 * setViewModel, and getViewModel returns the protected viewModel field, which starts as null.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ba.bilo.mc.ui.widget.MultiFontTextView;

import com.google.android.material.button.MaterialButton;

import app.offers.PaywallViewModel;

public abstract class KidsListBinding extends ViewDataBinding {
  public KidsListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView counterView, TextView currentPlan, Guideline deviceEndBoundary,
      ImageView dividerView, ImageView emptyImage, ImageView fakeProfileTop,
      Barrier headerBarrier, NestedScrollView nestedScroll, RecyclerView recyclerList,
      ProgressBar recyclerLoading, TextView recyclerTextEmpty, ProgressBar refreshLoader,
      MaterialButton rowCta, MultiFontTextView rowSubtitle, Toolbar toolbar,
      TextView toolbarTitle) {
    // Some fields are named differently from their parameters: recyclerLoading becomes
    // progressBar, recyclerTextEmpty becomes restoreText and rowCta becomes actionButton. Look
    // views up by the field name, not the parameter name.
    super(_bindingComponent, _root, _localFieldCount);
    this.counterView = counterView;
    this.currentPlan = currentPlan;
    this.recyclerList = recyclerList;
    this.progressBar = recyclerLoading;
    this.restoreText = recyclerTextEmpty;
    this.refreshLoader = refreshLoader;
    this.actionButton = rowCta;
    this.rowSubtitle = rowSubtitle;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  public final TextView counterView;

  public final TextView currentPlan;

  public final RecyclerView recyclerList;

  public final ProgressBar progressBar;

  public final TextView restoreText;

  public final ProgressBar refreshLoader;

  public final MaterialButton actionButton;

  public final MultiFontTextView rowSubtitle;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  /**
   * Protected so that the subclass implementing setViewModel can store the value that getViewModel
   * returns.
   */
  protected PaywallViewModel viewModel;

  public static final int ROOT_INDEX;

  static {
    ROOT_INDEX = 0;
  }

  public abstract void setViewModel(PaywallViewModel viewModel);

  public PaywallViewModel getViewModel() {
    return viewModel;
  }
}
