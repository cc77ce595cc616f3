/*
 * Declares the landing screen's view fields (a ViewPager2 pager, an action button, a dots
 * indicator and a terms text) and a LandingViewModel variable. The generated subclass fills them
 * and implements setViewModel, and inflate() creates that subclass from landing_fragment.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import landing.LandingViewModel;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class LandingBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    // views
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final DotsIndicator pageIndicator;
    @NonNull
    public final TextView tosText;
    // variables
    public LandingViewModel mViewModel;

    /**
     * Each view is stored in the field of the same role; the subclass decides which bindings slot
     * feeds which parameter.
     */
    public LandingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewPager2 pager, MaterialButton actionButton, DotsIndicator pageIndicator, TextView tosText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
        this.actionButton = actionButton;
        this.pageIndicator = pageIndicator;
        this.tosText = tosText;
    }

    public abstract void setViewModel(@Nullable LandingViewModel ViewModel);

    @NonNull
    public static LandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates landing_fragment with the default component, returning the runtime's concrete
        // subclass.
        return ViewDataBinding.inflateInternal(inflater, R.layout.landing_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Null until setViewModel has been called on the subclass.
     */
    public LandingViewModel getViewModel() {
        return mViewModel;
    }
}
