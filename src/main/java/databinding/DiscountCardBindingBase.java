/*
 * Holds the discount card's root layout, its two bound text views and the HomeViewModel they
 * display. The generated subclass passes in the views found by mapBindings() and implements
 * setViewModel() so it can mark its own dirty bits.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ui.home.observers.HomeViewModel;

public abstract class DiscountCardBindingBase extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final TextView primaryText;
    public final TextView secondaryText;
    /**
     * Set by the subclass setViewModel(), which also requests a rebind; getViewModel() returns it
     * as is.
     */
    public HomeViewModel viewModel;

    public DiscountCardBindingBase(
            Object bindingComponent,
            View view,
            int whichField,
            ConstraintLayout rootLayout,
            TextView learnMoreText,
            ImageView productIcon,
            TextView primaryText,
            TextView secondaryText) {
        super(bindingComponent, view, whichField);
        this.rootLayout = rootLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    public abstract void setViewModel(HomeViewModel model);

    public HomeViewModel getViewModel() {
        return viewModel;
    }
}
