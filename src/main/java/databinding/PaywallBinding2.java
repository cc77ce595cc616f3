/*
 * Binds the paywall screen: a layout with an included plan item, two buttons wired to onClick, and
 * the viewModel and activity variables held by the superclass. The included PlanItemBinding is
 * registered as contained and watched as local field 0, so its invalidation, pending state,
 * rebinds and lifecycle owner follow this binding. executeBindings attaches the listeners only on
 * a full invalidation but rebinds the included layout on every pass. The upgrade tap sets the view
 * model to LOADING and starts a purchase through inAppService; the cancel tap sets it to CLOSE.
 * Both taps do nothing while the view model is null.
 */
package databinding;

import android.app.Activity;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;


import ba.bilo.mc.R;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import callback.BindingClickListener;

import events.Event;

import app.account.AnalyticsTracker;
import app.account.PaywallManager;

import upsell.UpsellPurchaseCallback;
import upsell.UpsellState;
import upsell.UpsellViewModel;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;
import kotlin.Pair;

public class PaywallBinding2 extends LoginBinding implements BindingClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts includes;
    static {
        // Nine slots: the root, the two buttons, the included layout and five plain views.
        includes = new ViewDataBinding.IncludedLayouts(9);
        // The root layout (index 0) includes item_paywall_plan into slot 3, which becomes
        // upsellPlanLayout.
        includes.setIncludes(0, new String[]{"item_paywall_plan"}, new int[]{3}, new int[]{R.layout.item_paywall_plan});
    }

    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Slots 1 to 3 are not listed here: the two buttons are found by binding tag, and slot 3
        // is filled from the include.
        viewIds.put(R.id.imageView12, 4);
        viewIds.put(R.id.textView17, 5);
        viewIds.put(R.id.imageView9, 6);
        viewIds.put(R.id.offer_loader, 7);
        viewIds.put(R.id.imageView13, 8);
    }
    public final  android.view.View.OnClickListener upgradeListener;
    public final  android.view.View.OnClickListener cancelListener;

    /**
     * The bits are 0x1 for a change in the included binding, 0x2 for viewModel, 0x4 for activity
     * and 0x8 for a full invalidation. The initial -1 is replaced by invalidateAll in the
     * constructor.
     */
    public long dirtyFlags = -1;
    public PaywallBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private PaywallBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for the included binding, which is the only id
        // onFieldChange handles.
        super(bindingComponent, root, 1, (Button) bindings[2], (ImageView) bindings[4], (ImageView) bindings[8],
                (ImageView) bindings[6], (ProgressBar) bindings[7], (TextView) bindings[5],
                (CircularProgressButton) bindings[1], (PlanItemBinding) bindings[3]);
        this.primaryButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.loadingButton.setTag(null);
        setContainedBinding(this.upsellPlanLayout);
        root.setTag(R.id.dataBinding, this);
        // Source ids 1 and 2 select the case in onClick: 1 upgrades and 2 cancels.
        this.upgradeListener = new BindingClickListener(this, 1);
        this.cancelListener = new BindingClickListener(this, 2);
        // Runs after the listeners exist, and also invalidates the included layout.
        invalidateAll();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any field id other than 0 is not tracked and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeStatusIcon((PlanItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatusIcon(PlanItemBinding binding, int fieldId) {
        // field id 0 stands for a change of the whole included binding
        if (fieldId == 0) {
            synchronized(this) {
                    // Sets only 0x1. Because executeBindings tests 0x8 for the listeners, this
                    // change alone leads to a pass that only rebinds the included layout.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // For example, after setActivity the flags are 0x4, so the listeners are left as they are
        // and only the included layout is rebound. onClick reads mActivity at tap time, so the new
        // activity is still used.
        if ((dirtyFlags & 0x8L) != 0) {
            this.primaryButton.setOnClickListener(this.cancelListener);
            this.loadingButton.setOnClickListener(this.upgradeListener);
        }
        // Runs on every pass, whatever bits were set, so the plan item is brought up to date
        // before this pass returns.
        executeBindingsOn(upsellPlanLayout);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending whenever the included plan item is, even if this binding's
        // own flags are clear.
        if (upsellPlanLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The assignment also clears 0x1, 0x2 and 0x4; the included layout is invalidated
            // separately on the next line.
            dirtyFlags = 0x8L;
        }
        upsellPlanLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        UpsellViewModel viewModel = mViewModel;
        // Read at tap time. If setActivity was never called, this is null and is passed to upgrade
        // as it stands.
        android.app.Activity activity = mActivity;

        switch(sourceId) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    AnalyticsTracker.Companion.logEvent(AnalyticsTracker.AnalyticsEvent.buttonUpsellUpgradeTapped, new Pair[0]);
                    // LOADING is posted before the purchase starts, so any state posted later
                    // through the callback comes after it.
                    viewModel.stateEvents.setValue(new Event<>(UpsellState.LOADING));
                    PaywallManager inAppService = viewModel.inAppService;
                    String upsellOfferId = viewModel.upsellOfferId;
                    inAppService.upgrade(upsellOfferId, activity, new UpsellPurchaseCallback(viewModel));
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    AnalyticsTracker.Companion.logEvent(AnalyticsTracker.AnalyticsEvent.buttonUpsellCancelTapped, new Pair[0]);
                    viewModel.stateEvents.setValue(new Event<>(UpsellState.CLOSE));
                }
                break;
            }
        }
    }
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding uses the same lifecycle owner as this one.
        this.upsellPlanLayout.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public void setViewModel(UpsellViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }
    @Override
    public void setActivity(android.app.Activity activity) {
        this.mActivity = activity;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel and activity ids are accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((UpsellViewModel) variable);
        } else if (BR.activity == variableId) {
            setActivity((android.app.Activity) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
