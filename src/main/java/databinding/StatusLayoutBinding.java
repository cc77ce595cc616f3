/*
 * Abstract binding base for a status screen: the constructor stores the inflated views, among them
 * an included DiscountCardBindingBase and two Lottie animations, and subclasses implement
 * setViewModel for a HomeViewModel. inflate builds a binding from the home_fragment layout with
 * the default binding component.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.ui.widget.MultiFontTextView;

import com.airbnb.lottie.LottieAnimationView;

import ui.home.observers.HomeViewModel;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class StatusLayoutBinding extends ViewDataBinding {

    public static final int sBindingVersion = 0;
    // views
    @Nullable
    public final DiscountCardBindingBase mIncludedBinding;

    @NonNull
    public final Button mActionButton;
    @NonNull
    public final MultiFontTextView mTitleText;
    // variables
    @Nullable
    public HomeViewModel mViewModel;
    @NonNull
    public final LottieAnimationView mLoadingAnimation;
    @Nullable
    public final View mDivider;
    @NonNull
    public final LottieAnimationView mFooterAnimation;
    @NonNull
    public final TextView mSecondaryText;
    @NonNull
    public final TextView mHeaderText;
    @NonNull
    public final LinearLayout mContainer;
    @NonNull
    public final MultiFontTextView mSubtitleText;
    @NonNull
    public final MultiFontTextView mFooterText;
    @NonNull
    public final MultiFontTextView mFooterSubtext;

    public StatusLayoutBinding(
            @NonNull Object bindingComponent,
            @NonNull View root,
            int localFieldCount,
            @NonNull LottieAnimationView loadingAnimation,
            @NonNull MultiFontTextView titleText,
            @NonNull LinearLayout container,
            @NonNull MultiFontTextView subtitleText,
            @NonNull TextView statusText,
            @NonNull DiscountCardBindingBase includedBinding,
            @NonNull TextView secondaryText,
            @Nullable View divider,
            @NonNull Button actionButton,
            @NonNull MultiFontTextView footerText,
            @NonNull LottieAnimationView footerAnimation,
            @NonNull MultiFontTextView footerSubtext) {
        super(bindingComponent, root, localFieldCount);
        this.mLoadingAnimation = loadingAnimation;
        this.mTitleText = titleText;
        this.mContainer = container;
        this.mSubtitleText = subtitleText;
        // The statusText argument is stored as mHeaderText; no field keeps it under its own name.
        this.mHeaderText = statusText;
        this.mIncludedBinding = includedBinding;
        this.mSecondaryText = secondaryText;
        this.mDivider = divider;
        this.mActionButton = actionButton;
        this.mFooterText = footerText;
        this.mFooterAnimation = footerAnimation;
        this.mFooterSubtext = footerSubtext;
    }

    public abstract void setViewModel(
            @Nullable HomeViewModel viewModel);

    @NonNull
    public static StatusLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The binding generated for R.layout.home_fragment is returned typed as
        // StatusLayoutBinding, so that layout's binding must be a StatusLayoutBinding subclass or
        // the implicit cast fails.
        return ViewDataBinding.inflateInternal(inflater, R.layout.home_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns mViewModel, null unless a subclass stores one in setViewModel.
     */
    public HomeViewModel getViewModel() {
        return mViewModel;
    }
}
