/*
 * Binds the prescription email layout; the action button's single click callback does the work. It
 * logs a tap and posts TRANSMISSION_IN_PROGRESS through the EmailViewModel. It then calls signUp
 * on the view model's prescription service with the current prescription's id and the email value.
 * Dirty bit 0x1 marks a new view model and 0x2 a full rebind, and only 0x2 attaches the listener,
 * since onClick reads viewModel when clicked.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.account.AnalyticsTracker;
import app.account.AnalyticsTracker.AnalyticsEvent;
import app.account.PlanView;
import callback.BindingClickListener;
import events.Event;
import app.prescription.EmailSendCallback;
import mailing.EmailViewModel;

import ba.bilo.mc.R;
import ba.bilo.mc.service.beans.Prescription;
import ba.bilo.mc.ui.prescription.email.EmailAction;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;

public class PrescriptionEmailBinding extends ActionButtonBinding implements BindingClickListener.ClickHandler {


    /**
     * The root is slot 0 and the action button slot 1; textView42 and email_value take slots 2 and
     * 3 of the four mapped.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView42, 2);
        sViewsWithIds.put(R.id.email_value, 3);
    }

    public long mDirtyFlags = -1L;

    public final android.view.View.OnClickListener mCallback1;

    public PrescriptionEmailBinding(final DataBindingComponent bindingComponent, final android.view.View view) {
        this(view, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, sViewsWithIds));
    }

    private PrescriptionEmailBinding(final android.view.View view,
                                     final DataBindingComponent bindingComponent,
                                     final Object[] bindings) {
        // titleText receives slot 3, the email_value view, and the last view argument receives
        // slot 2.
        super(bindingComponent, view, 0, (android.widget.TextView) bindings[3]
                , (br.com.simplepass.loadingbutton.customViews.CircularProgressButton) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.actionButton.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int _id, View _viewClicked) {
        // With no view model, the click does nothing, not even logging.
        EmailViewModel emailVm = this.viewModel;
        boolean hasHandler = emailVm != null;
        if (hasHandler != false) {

            Objects.requireNonNull(emailVm);

            AnalyticsTracker.Companion.logEvent(AnalyticsEvent.buttonPrescriptionSendEmailTapped, new Pair[0]);

            // The in-progress event is posted before the service, prescription and email checks
            // below, so it has already been set if one of them throws.
            emailVm.events.setValue(new Event<>(EmailAction.TRANSMISSION_IN_PROGRESS));

            PlanView presciptionService = emailVm.prescriptionService;
            if (presciptionService != null) {

                Prescription curentPrescription = emailVm.curentPrescription;
                if (curentPrescription == null) {
                    // Throws UninitializedPropertyAccessException naming curentPrescription when
                    // no prescription has been assigned.
                    Intrinsics.throwUninitializedPropertyAccessException("curentPrescription");
                    throw null;
                }

                String prescriptionId = curentPrescription.getId();

                Object emailValue = emailVm.email.getValue();
                // A null email value throws a NullPointerException here, before signUp is called.
                Intrinsics.checkNotNull(emailValue);

                presciptionService.signUp(prescriptionId, (String) emailValue, new EmailSendCallback(emailVm));
                return;
            } else {
                // Throws UninitializedPropertyAccessException naming prescriptionService if the
                // service was never assigned; the prescription and email are then never read.
                Intrinsics.throwUninitializedPropertyAccessException("prescriptionService");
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

        // For example, the constructor's invalidateAll leaves 0x2, so the first bind attaches
        // mCallback1; a later setViewModel adds only 0x1 and this block is skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            actionButton.setOnClickListener(this.mCallback1);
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
            // 2 is the full-rebind bit; it replaces whatever bits were set rather than adding to
            // them.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(EmailViewModel viewModel) {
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
        if (BR.viewModel == variableId) {
            setViewModel((EmailViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
