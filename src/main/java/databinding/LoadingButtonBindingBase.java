/*
 * Abstract base for a gift card screen binding. It holds a GiftCardViewModel and three parts: a
 * plain button, a nested progress view binding and a circular progress button. inflate builds the
 * binding from the giftcard_home_fragment layout with the default binding component, and
 * subclasses provide setViewModel.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;
import app.giftcard.GiftCardViewModel;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class LoadingButtonBindingBase extends ViewDataBinding {

    public static final int NO_FLAGS;

    @Nullable
    protected GiftCardViewModel viewModel;

    @NonNull
    public final Button actionButton;
    @NonNull
    public final ProgressViewBinding progressView;
    @NonNull
    public final CircularProgressButton loadingButton;

    static {
        NO_FLAGS = 0;
    }

    public LoadingButtonBindingBase(Object _bindingComponent, View rootView,
                                    int localFieldCount, Button actionButton,
                                    ProgressViewBinding progressBar, CircularProgressButton loadingButton) {
        super(_bindingComponent, rootView, localFieldCount);
        this.actionButton = actionButton;
        this.progressView = progressBar;
        this.loadingButton = loadingButton;
    }

    public abstract void setViewModel(@Nullable GiftCardViewModel viewModel);

    @NonNull
    public static LoadingButtonBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The result is used as a LoadingButtonBindingBase, so the binding generated for that
        // layout must extend this class. attachToRoot means the same as in LayoutInflater.inflate.
        return ViewDataBinding.inflateInternal(inflater, R.layout.giftcard_home_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public GiftCardViewModel getViewModel() {
        return viewModel;
    }
}
