/*
 * Binds the profile settings screen to a SettingsViewModel by turning taps on four buttons into
 * SettingsAction events posted to viewModel.events. Terms posts OPEN_CGU, privacy
 * CONFIDENTIALITY_CLICKED, logout LOGOUT and security OPEN_SECURITY. The constructor maps nine
 * views, clears the tags on the four buttons and the root, builds four numbered listeners and
 * calls invalidateAll. executeBindings attaches the listeners only on that full rebind. Each click
 * reads the current view model and does nothing when it is null. No values are pushed into views
 * and no fields are observed.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import ba.bilo.mc.ui.family.profile.settings.SettingsAction;

import callback.BindingClickListener;
import events.Event;
import observers.SettingsViewModel;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;

public class ProfileSettingsBinding extends SettingsFragmentBinding implements BindingClickListener.ClickHandler {

    /**
     * Slots 5 to 8 are found by id. Slots 0 to 4 are the root and the four buttons, which have no
     * entry here; their tags are cleared in the constructor.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.title_textview, 6);
        sViewsWithIds.put(R.id.imageView15, 7);
        sViewsWithIds.put(R.id.infos_textview, 8);
    }
    // listeners
    public final android.view.View.OnClickListener onConfidentialityClickListener;
    public final android.view.View.OnClickListener onCguClickListener;
    public final android.view.View.OnClickListener onSecurityClickListener;
    public final android.view.View.OnClickListener onLogoutClickListener;

    public ProfileSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root plus the eight views handed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private ProfileSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No fields are observed, so the count is 0.
        super(bindingComponent, root,0
                , (com.google.android.material.button.MaterialButton) bindings[4]
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (android.widget.ImageView) bindings[7]
                , (ba.bilo.mc.ui.widget.MultiFontTextView) bindings[8]
                , (com.google.android.material.button.MaterialButton) bindings[2]
                , (com.google.android.material.button.MaterialButton) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (androidx.appcompat.widget.Toolbar) bindings[5]
                );
        // Clears the mapping tags once the views are held.
        this.termsButton.setTag(null);
        this.privacyButton.setTag(null);
        this.logoutButton.setTag(null);
        androidx.core.widget.NestedScrollView view0 = (androidx.core.widget.NestedScrollView) bindings[0];
        view0.setTag(null);
        this.securityButton.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // listeners
        onConfidentialityClickListener = new BindingClickListener(this, 3);
        onCguClickListener = new BindingClickListener(this, 4);
        onSecurityClickListener = new BindingClickListener(this, 1);
        onLogoutClickListener = new BindingClickListener(this, 2);
        // Called after the listeners exist, because the pass it schedules attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit that executeBindings tests. It replaces the all-ones
                // start value.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first pass, and after each setViewModel until the
            // next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so this always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setViewModel(SettingsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // executeBindings() never tests 0x1. The listeners read viewModel at click time, so a new model
            // works without reattaching them.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property callbacks before requesting a rebind.
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind from invalidateAll().
        if ((dirtyFlags & 0x2L) != 0) {
            // Example: invalidateAll leaves 0x2, so 0x2 & 0x2 is nonzero and all four listeners
            // are set. setViewModel alone leaves 0x1, and 0x1 & 0x2 = 0.
            this.termsButton.setOnClickListener(onCguClickListener);
            this.privacyButton.setOnClickListener(onConfidentialityClickListener);
            this.logoutButton.setOnClickListener(onLogoutClickListener);
            this.securityButton.setOnClickListener(onSecurityClickListener);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // The case numbers match those given to the BindingClickListener instances in the
        // constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                SettingsViewModel viewModel = this.viewModel;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Each tap wraps the action in a new Event object. With no model set, the tap is
                // dropped.
                if (viewModelJavaLangObjectNull) {
                    // viewModel.events.setValue(new Event<SettingsAction>(SettingsAction.OPEN_SECURITY))
                    viewModel.events.setValue(new Event<SettingsAction>(SettingsAction.OPEN_SECURITY));
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                SettingsViewModel viewModel = this.viewModel;

                // Same null guard. Logout is posted only when a model is present.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.events.setValue(new Event<SettingsAction>(SettingsAction.LOGOUT))
                    viewModel.events.setValue(new Event<SettingsAction>(SettingsAction.LOGOUT));
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                SettingsViewModel viewModel = this.viewModel;

                // A null model makes the confidentiality tap do nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.events.setValue(new Event<SettingsAction>(SettingsAction.CONFIDENTIALITY_CLICKED))
                    viewModel.events.setValue(new Event<SettingsAction>(SettingsAction.CONFIDENTIALITY_CLICKED));
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                SettingsViewModel viewModel = this.viewModel;

                // A null model makes the CGU tap do nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    // viewModel.events.setValue(new Event<SettingsAction>(SettingsAction.OPEN_CGU))
                    viewModel.events.setValue(new Event<SettingsAction>(SettingsAction.OPEN_CGU));
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is handled. Other ids return false untouched.
        if (BR.viewModel == variableId) {
            setViewModel((SettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
