/*
 * Declares typed fields for the settings screen (four buttons, a divider image, an app-info text
 * and a toolbar) and a SettingsViewModel variable. Binding and setViewModel are left to a
 * generated subclass, and inflate() creates that subclass from settings_fragment.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.ui.widget.MultiFontTextView;

import com.google.android.material.button.MaterialButton;

import observers.SettingsViewModel;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class SettingsFragmentBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    // views
    @NonNull
    public final MaterialButton termsButton;
    @NonNull
    public final MaterialButton privacyButton;
    @NonNull
    public final ImageView securityDivider;
    @NonNull
    public final MultiFontTextView appInfoText;
    @NonNull
    public final MaterialButton logoutButton;
    @NonNull
    public final MaterialButton securityButton;
    @NonNull
    public final Toolbar toolbar;
    // variables
    protected SettingsViewModel viewModel;

    /**
     * Eight views arrive but seven are kept: bodyText is stored as appInfoText, and titleText is
     * not stored in any field.
     */
    public SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MaterialButton termsButton, MaterialButton privacyButton, ImageView securityDivider, MultiFontTextView bodyText
        , MaterialButton logoutButton, MaterialButton securityButton, TextView titleText, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.termsButton = termsButton;
        this.privacyButton = privacyButton;
        this.securityDivider = securityDivider;
        this.appInfoText = bodyText;
        this.logoutButton = logoutButton;
        this.securityButton = securityButton;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable SettingsViewModel ViewModel);

    @NonNull
    public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates settings_fragment with the default component and returns the runtime's concrete
        // subclass.
        return ViewDataBinding.inflateInternal(inflater, R.layout.settings_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns null until a subclass's setViewModel has assigned viewModel.
     */
    public SettingsViewModel getViewModel() {
        return viewModel;
    }
}
