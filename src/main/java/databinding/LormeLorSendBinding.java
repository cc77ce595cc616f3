/*
 * Declares the typed view fields of send_share_fragment (a button, the included header's binding,
 * a circular progress button and a title) and the LormeLorViewModel variable. A generated subclass
 * fills them and does the binding; inflate() creates that subclass.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import lormelor.LormeLorViewModel;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Base for the share-kid send screen. lormeLorHeader is the binding of an included layout, not a
 * plain view.
 */
public abstract class LormeLorSendBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
    // views
    @NonNull
    public final Button sendButton;
    @NonNull
    public final AbstractFieldBinding lormeLorHeader;
    @NonNull
    public final CircularProgressButton sendLoading;
    @NonNull
    public final TextView titleText;
    // variables
    public LormeLorViewModel mViewModel;

    /**
     * The ImageView argument is not kept in any field; the other four arguments go to the field of
     * the same name.
     */
    public LormeLorSendBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button sendButton, ImageView imageView, AbstractFieldBinding lormeLorHeader, CircularProgressButton sendLoading, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sendButton = sendButton;
        this.lormeLorHeader = lormeLorHeader;
        this.sendLoading = sendLoading;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable LormeLorViewModel ViewModel);

    @NonNull
    public static LormeLorSendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates send_share_fragment with the default component and returns the runtime's
        // concrete subclass.
        return ViewDataBinding.inflateInternal(inflater, R.layout.send_share_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Null until a subclass's setViewModel stores a model.
     */
    public LormeLorViewModel getViewModel() {
        return mViewModel;
    }
}
