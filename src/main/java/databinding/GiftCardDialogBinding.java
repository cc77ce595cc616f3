/*
 * Binds the gift card redeem dialog; two click callbacks route through onClick by id. Callback 1
 * starts a redeem request on the view model's gift card service, and callback 2 asks the view
 * model to close. The included giftcard_view layout is held as progressView, and invalidation,
 * pending checks, execution and the lifecycle owner are all forwarded to it. In mDirtyFlags, bit
 * 0x1 marks an include change, 0x2 a new view model and 0x4 a full rebind.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.account.AnalyticsTracker;
import app.account.AnalyticsTracker.AnalyticsEvent;
import app.account.GiftCardApi;
import callback.BindingClickListener;
import events.Event;
import app.giftcard.GiftCardViewModel;
import app.giftcard.InAppSubscriptionCallback;
import app.giftcard.RedeemAction;

import ba.bilo.mc.R;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;

public class GiftCardDialogBinding extends LoadingButtonBindingBase implements BindingClickListener.ClickHandler {

    /**
     * Sized to the four binding slots; slot 0, the root ConstraintLayout, contains the
     * giftcard_view include, whose binding goes into slot 3.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"giftcard_view"},
                new int[]{3}, new int[]{R.layout.giftcard_view});
    }

    public long mDirtyFlags = -1L;

    /**
     * Set on loadingButton; it reports id 1, the redeem path in onClick.
     */
    public final android.view.View.OnClickListener mCallback1;

    /**
     * Set on actionButton; it reports id 2, the cancel path in onClick.
     */
    public final android.view.View.OnClickListener mCallback2;

    public GiftCardDialogBinding(final DataBindingComponent bindingComponent, final android.view.View view) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, null));
    }

    private GiftCardDialogBinding(final android.view.View view,
                                  final DataBindingComponent bindingComponent,
                                  final Object[] bindings) {
        super(bindingComponent, view, 1
                , (android.widget.Button) bindings[2], (ProgressViewBinding) bindings[3]
                , (br.com.simplepass.loadingbutton.customViews.CircularProgressButton) bindings[1]);
        this.actionButton.setTag(null);
        if (this.progressView != null) {
            // Attaches the include to this binding so that rebinds it requests are routed through
            // this binding.
            setContainedBinding(this.progressView);
        }
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.loadingButton.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.mCallback1 = new BindingClickListener(this, 1);
        this.mCallback2 = new BindingClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void onClick(int _id, View _viewClicked) {
        boolean hasHandler = false;
        switch (_id) {
            case 1: {
                // The view model is read at click time, so one set after the listeners were
                // attached is still used; with none set, the click does nothing.
                GiftCardViewModel giftCardVm = this.viewModel;
                hasHandler = giftCardVm != null;
                if (hasHandler) {

                    Objects.requireNonNull(giftCardVm);

                    AnalyticsTracker.Companion.logEvent(AnalyticsEvent.buttonGiftRedeemTapped, new Pair[0]);

                    // Loading is set to true before the service is looked up; nothing in this
                    // binding sets it back to false.
                    giftCardVm.loading.setValue(Boolean.TRUE);
                    GiftCardApi giftCardService = giftCardVm.giftCardService;
                    if (giftCardService != null) {
                        giftCardService.redeemGiftCard(giftCardVm.getGiftCard().getCode(), new InAppSubscriptionCallback(giftCardVm));
                        return;
                    } else {
                        // If the service was never assigned, this throws
                        // UninitializedPropertyAccessException naming giftCardService, after the
                        // tap was logged and loading was set.
                        Intrinsics.throwUninitializedPropertyAccessException("giftCardService");
                        throw null;
                    }
                }
                break;
            }
            case 2: {
                GiftCardViewModel giftCardVm = this.viewModel;
                hasHandler = giftCardVm != null;
                if (hasHandler) {

                    Objects.requireNonNull(giftCardVm);

                    AnalyticsTracker.Companion.logEvent(AnalyticsEvent.buttonGiftCancelTapped, new Pair[0]);
                    // Posts a CLOSE action wrapped in an Event; no service call is made on this
                    // path.
                    giftCardVm.actions.setValue(new Event<>(RedeemAction.CLOSE));

                    return;
                }
            }
            break;
        }

    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation (0x4) attaches the listeners. For example, after setViewModel
        // alone dirtyFlags is 0x2, so this block is skipped and onClick simply reads the new
        // viewModel when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.actionButton.setOnClickListener(this.mCallback2);
            this.loadingButton.setOnClickListener(this.mCallback1);
        }
        // The include's pending bindings run on every call, after this binding's own.
        executeBindingsOn(this.progressView);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.progressView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Invalidates the include too, so a full rebind covers both layouts.
        this.progressView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeProgressView((ProgressViewBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeProgressView(ProgressViewBinding ProgressView, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Passes the owner to the include so that its bindings observe under the same lifecycle.
        this.progressView.setLifecycleOwner(owner);
    }

    @Override
    public void setViewModel(GiftCardViewModel viewModel) {

        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((GiftCardViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
