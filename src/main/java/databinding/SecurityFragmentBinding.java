/*
 * Exposes the switch and toolbar of security_fragment, with a SecuritySettingsViewModel slot, to
 * code that drives the screen. A generated subclass passes the inflated views to the constructor
 * and implements setViewModel. viewModel is never assigned in this class, so getViewModel returns
 * null until the subclass stores one.
 */
package databinding;

import ba.bilo.mc.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import app.security.viewmodel.SecuritySettingsViewModel;

import com.google.android.material.switchmaterial.SwitchMaterial;
import androidx.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * Abstract binding for the security settings screen, with a switch and a toolbar.
 */
public abstract class SecurityFragmentBinding extends ViewDataBinding {
    public static final int NONE;

    protected SecuritySettingsViewModel viewModel;


    public final Toolbar toolbar;


    public final SwitchMaterial switchView;

    static {
        NONE = 0;
    }

    /**
     * The frameLayout argument is accepted but not kept in a field.
     */
    public SecurityFragmentBinding(Object bindingComponent, View view, int localFieldCount, SwitchMaterial switchView, FrameLayout frameLayout, Toolbar toolbar) {
        // localFieldCount sizes ViewDataBinding's table of observed fields and must match what the
        // subclass registers.
        super(bindingComponent, view, localFieldCount);
        this.switchView = switchView;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(SecuritySettingsViewModel securitySettingsViewModel);

    @NonNull
    public static SecurityFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates security_fragment and returns its generated subclass as this type.
        return ViewDataBinding.inflateInternal(inflater, R.layout.security_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public SecuritySettingsViewModel getViewModel() {
        return viewModel;
    }
}
