/*
 * Binds the gift card landing screen, whose only interactive element is the redeem button. Its
 * single click callback logs a "got it" tap and posts a CLOSE action to the GiftCardViewModel. The
 * included giftcard_view binding is kept in giftCardInclude, and invalidation, pending checks,
 * execution and the lifecycle owner are forwarded to it. Dirty bits are 0x1 for an include change,
 * 0x2 for a new view model and 0x4 for a full rebind.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.account.AnalyticsTracker;
import app.account.AnalyticsTracker.AnalyticsEvent;
import callback.BindingClickListener;
import events.Event;
import app.giftcard.GiftCardViewModel;
import app.giftcard.RedeemAction;

import ba.bilo.mc.R;

import java.util.Objects;
import kotlin.Pair;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;

public class GiftCardScreenBinding extends GiftCardBaseBinding implements BindingClickListener.ClickHandler {
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;

    static {
        // There are four slots: slot 0 is the root ConstraintLayout, which contains the
        // giftcard_view include stored in slot 2; slot 1 is the redeem button and slot 3 the
        // textView21 text.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"giftcard_view"}, new int[]{2}, new int[]{R.layout.giftcard_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView21, 3);
    }

    public long mDirtyFlags = -1L;

    /**
     * Attached to redeemButton on a full rebind; onClick ignores its id 1 because there is only
     * one action.
     */
    public final android.view.View.OnClickListener mCallback1;

    public GiftCardScreenBinding(final DataBindingComponent bindingComponent, final android.view.View view) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private GiftCardScreenBinding(final android.view.View view, final DataBindingComponent bindingComponent,
                                  final Object[] bindings) {
        super(bindingComponent, view, 1
                , (ProgressViewBinding) bindings[2]
                , (android.widget.Button) bindings[1]
                , (android.widget.TextView) bindings[3]
        );

        if (this.giftCardInclude != null) {
            // Attaches the include as a child binding so that rebind requests it makes are routed
            // through this binding.
            setContainedBinding(this.giftCardInclude);
        }
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.redeemButton.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }


    public final void onClick(int _id, View _viewClicked) {
        // The view model is read at click time; with none set, the click is ignored and nothing is
        // logged.
        GiftCardViewModel giftCardVm = this.viewModel;
        boolean hasHandler = giftCardVm != null;
        if (hasHandler) {

            Objects.requireNonNull(giftCardVm);

            AnalyticsTracker.Companion.logEvent(AnalyticsEvent.buttonGiftGotitTapped, new Pair[0]);

            // Posts CLOSE wrapped in an Event, the same action the dialog's cancel button posts;
            // no redeem request is made here.
            giftCardVm.actions.setValue(new Event<>(RedeemAction.CLOSE));

            return;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listener is attached only on a full invalidation (0x4); setViewModel sets 0x2, which
        // needs no work here because onClick looks up viewModel when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.redeemButton.setOnClickListener(this.mCallback1);
        }
        // Include bindings are executed on every call, after this binding's own.
        executeBindingsOn(this.giftCardInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending include makes this binding pending too, even when mDirtyFlags is 0.
        if (this.giftCardInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        this.giftCardInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return this.onChangeGiftCardInclude((ProgressViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeGiftCardInclude(ProgressViewBinding ProgressView, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The include gets the same lifecycle owner, so its observers follow this screen's
        // lifecycle.
        this.giftCardInclude.setLifecycleOwner(owner);
    }

    @Override
    public void setViewModel(GiftCardViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        requestRebind();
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
