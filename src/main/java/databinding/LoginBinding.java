/*
 * Abstract binding base that stores a primary button, a progress bar, a loading button and the
 * included plan layout. It keeps the view model and Activity that subclasses set, and its getters
 * return those fields, which are null until the setters run.
 */
package databinding;

import android.view.View;

import upsell.UpsellViewModel;

/**
 * Base class for an upsell screen bound to an UpsellViewModel and an Activity. upsellPlanLayout is an
 * included PlanItemBinding.
 */
public abstract class LoginBinding extends androidx.databinding.ViewDataBinding {

    public final android.widget.Button primaryButton;
    public final android.widget.ProgressBar progressBar;
    public final br.com.simplepass.loadingbutton.customViews.CircularProgressButton loadingButton;
    /**
     * Binding of the included layout; its views are reached through this binding rather than
     * through fields of this class.
     */
    public final PlanItemBinding upsellPlanLayout;

    public LoginBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button primaryButton
            , android.widget.ImageView secondBulletView
            , android.widget.ImageView thirdBulletView
            , android.widget.ImageView firstBulletView
            , android.widget.ProgressBar progressBar
            , android.widget.TextView accountTextView
            , br.com.simplepass.loadingbutton.customViews.CircularProgressButton loadingButton
            , PlanItemBinding upsellPlanLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.progressBar = progressBar;
        this.loadingButton = loadingButton;
        this.upsellPlanLayout = upsellPlanLayout;
    }

    /**
     * getViewModel and getActivity read only mViewModel and mActivity, so an implementation that
     * does not assign them leaves both getters returning null.
     */
    public abstract void setViewModel(UpsellViewModel viewModel);
    public abstract void setActivity(android.app.Activity activity);

    protected UpsellViewModel mViewModel;
    protected android.app.Activity mActivity;

    public static final int viewIndex = 0;

    public UpsellViewModel getViewModel() {
        return mViewModel;
    }

    public android.app.Activity getActivity() {
        return mActivity;
    }
}
