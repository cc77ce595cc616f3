/*
 * Binds the terms update screen: the accept button's single click callback logs a tap and calls
 * dismissTermsUpdate on the TermsViewModel's terms update service, passing a TermsCallback built
 * on that view model. Dirty bit 0x1 marks a new view model and 0x2 a full rebind; only 0x2
 * attaches the listener, since onClick reads viewModel when clicked. The layout has no observable
 * fields.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.account.AnalyticsTracker;
import app.account.AnalyticsTracker.AnalyticsEvent;
import app.account.TermsUpdateGateway;
import callback.BindingClickListener;
import app.terms.TermsCallback;
import app.terms.TermsViewModel;

import ba.bilo.mc.R;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;

public class TermsAcceptBinding extends TermsUpdateViewBinding implements BindingClickListener.ClickHandler {

    /**
     * The root is slot 0 and the accept button slot 1; the title, link list and message take slots
     * 2 to 4 of the five mapped.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.terms_title, 2);
        sViewsWithIds.put(R.id.terms_link_listview, 3);
        sViewsWithIds.put(R.id.terms_message, 4);
    }

    public long mDirtyFlags = -1L;

    /**
     * Attached to acceptButton on a full rebind; onClick ignores its id 1 because there is only
     * one action.
     */
    public final android.view.View.OnClickListener mCallback1;

    public TermsAcceptBinding(final DataBindingComponent bindingComponent, final android.view.View view) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, sViewsWithIds));
    }

    private TermsAcceptBinding(final android.view.View view, final DataBindingComponent bindingComponent,
                               final Object[] bindings) {

        // Message (slot 4) is passed before title (slot 2) to match TermsUpdateViewBinding's parameter
        // order.
        super(bindingComponent, view, 0, (com.google.android.material.button.MaterialButton) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );

        this.acceptButton.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int _id, View _viewClicked) {
        // A null view model turns the click into a no-op with no analytics event.
        TermsViewModel viewModel = this.viewModel;
        boolean hasHandler = viewModel != null;
        if (hasHandler) {

            Objects.requireNonNull(viewModel);
            AnalyticsTracker.Companion.logEvent(AnalyticsEvent.buttonAcceptTermsTapped, new Pair[0]);

            // The service is fetched through getTermsUpdateService on each click rather than held
            // by this binding.
            TermsUpdateGateway termRepository = viewModel.getTermsUpdateService();
            if (termRepository != null) {
                termRepository.dismissTermsUpdate(new TermsCallback(viewModel));
                return;
            } else {
                // Throws UninitializedPropertyAccessException naming termsUpdateService when no
                // service has been assigned, after the tap has already been logged.
                Intrinsics.throwUninitializedPropertyAccessException("termsUpdateService");
                throw null;
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // For example, invalidateAll stores 2, so the first bind attaches mCallback1; setViewModel
        // then adds only 0x1 and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.acceptButton.setOnClickListener(this.mCallback1);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any existing bits with the full-rebind bit rather than adding to them.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(TermsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the view model id is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((TermsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
