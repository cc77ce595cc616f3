/*
 * Abstract base for the gift card landing layout. It holds the included progress view binding and
 * the redeem button, and stores the GiftCardViewModel that subclasses assign in setViewModel. Its
 * inflate method builds giftcard_landing_fragment through the default binding component.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;

import app.giftcard.GiftCardViewModel;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class GiftCardBaseBinding extends androidx.databinding.ViewDataBinding {

    public final ProgressViewBinding giftCardInclude;
    public final android.widget.Button redeemButton;

    public GiftCardBaseBinding(Object _bindingComponent, View _root,
                               int _localFieldCount, ProgressViewBinding giftCardInclude
            , android.widget.Button redeemButton
            , android.widget.TextView timeText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.giftCardInclude = giftCardInclude;
        this.redeemButton = redeemButton;
    }

    public abstract void setViewModel(GiftCardViewModel viewModel);

    /**
     * Protected so that subclass setters and click handlers can read and write it; it stays null
     * until setViewModel runs, and GiftCardScreenBinding ignores clicks while it is null.
     */
    protected GiftCardViewModel viewModel;

    public static final int viewIndex = 0;

    @NonNull
    public static GiftCardBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.giftcard_landing_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public GiftCardViewModel getViewModel() {
        return viewModel;
    }
}
