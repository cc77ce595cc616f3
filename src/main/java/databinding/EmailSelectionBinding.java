/*
 * Binds one row of an email selection list. Tapping the row picks its email and posts
 * EMAIL_SELECTED. Tapping the close button marks the row selected and sends that email through the
 * item's prescription service. No values are observed: setItem and setListener only store their
 * arguments, and the click handler reads them when a click happens. executeBindings attaches the
 * two click listeners on a full rebind and does nothing else with the views.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ba.bilo.mc.R;
import ba.bilo.mc.ui.prescription.email.history.PharmacistEmailAction;
import callback.BindingClickListener;
import events.Event;
import emailhistory.ActionItem;
import history.EmailSelectionCallback;
import app.account.AnalyticsTracker;
import app.account.PlanView;

import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import ba.bilo.mc.BR;

public class EmailSelectionBinding extends ActionItemBaseBinding implements BindingClickListener.ClickHandler {
    /**
     * Maps the untagged email text view and loader by id to slots 2 and 3.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit 1 is item changed, 2 is listener changed and 4 is a full rebind. Only bit 4 changes the
     * views.
     */
    public long dirtyFlags;

    @Nullable
    public final View.OnClickListener emailClickListener;
    @Nullable
    public final View.OnClickListener selectClickListener;

    @NonNull
    public final FrameLayout containerLayout;

    public EmailSelectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private EmailSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the close button, 2 the email text and 3 the loader. The 0 means there are no
        // observer slots.
        super(bindingComponent, root, 0, (ImageButton) bindings[1], (TextView) bindings[2], (ProgressBar) bindings[3]);
        this.dirtyFlags = (long) -1;
        this.closeButton.setTag(null);
        // Slot 0 is the row's root frame, kept so the row tap listener can be attached to it.
        this.containerLayout = (FrameLayout) bindings[0];
        this.containerLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Source id 1 handles a row tap and id 2 handles a close button tap.
        this.emailClickListener = new BindingClickListener(this, 1);
        this.selectClickListener = new BindingClickListener(this, 2);
        this.invalidateAll();
    }


    /**
     * Both cases do nothing while no item is set. With an item but no listener, the null check
     * throws before any state changes.
     */
    private void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        int objectsMask = 0;
        ActionItem.ActionItemListener listener;
        ActionItem actionItem;
        switch (sourceId) {
            case 1: {
                actionItem = this.item;
                listener = this.listener;
                objectsMask = (actionItem != null ? 1 : objectsMask);
                if (objectsMask != 0) {
                    Objects.requireNonNull(actionItem);
                    Intrinsics.checkNotNullExpressionValue(listener, "selectedItem");
                    // selectedItem is set before EMAIL_SELECTED is posted. setValue notifies
                    // active observers synchronously, so the entry is already in place when
                    // observers of action run.
                    actionItem.selectedItem = listener;
                    AnalyticsTracker.Companion analytics = AnalyticsTracker.Companion;
                    Intrinsics.checkNotNull(listener);
                    String email = listener.email;
                    Intrinsics.checkNotNullExpressionValue(email, "email");
                    // Logs the chosen address under the key email.
                    analytics.logEvent(AnalyticsTracker.AnalyticsEvent.prescriptionExistingEmailSelected,
                            new Pair[]{new Pair<>("email", email)});
                    actionItem.action.setValue(new Event<>(PharmacistEmailAction.EMAIL_SELECTED));
                }
                break;
            }
            case 2: {
                actionItem = this.item;
                listener = this.listener;
                objectsMask = (actionItem != null ? 1 : objectsMask);
                if (objectsMask != 0) {
                    Objects.requireNonNull(actionItem);
                    Intrinsics.checkNotNullExpressionValue(listener, "selectedItem");
                    actionItem.selectedItem = listener;
                    Intrinsics.checkNotNull(listener);
                    // Flags the entry and re-posts the same items list, so observers of
                    // itemsLiveData see the selected state.
                    listener.selected = true;
                    actionItem.itemsLiveData.setValue(actionItem.items);
                    // Reads back the entry just stored, which is the same listener object.
                    ActionItem.ActionItemListener selectedItem = actionItem.selectedItem;
                    Intrinsics.checkNotNull(selectedItem);
                    PlanView prescriptionService = actionItem.prescriptionService;
                    if (prescriptionService == null) {
                        // prescriptionService is a late-initialised property: if it was never set,
                        // this call throws, and the throw null after it is not reached.
                        Intrinsics.throwUninitializedPropertyAccessException("prescriptionService");
                        throw null;
                    }
                    // Sends the selected address; EmailSelectionCallback is given the item itself.
                    prescriptionService.send(selectedItem.email, new EmailSelectionCallback(actionItem));
                }
            }
        }
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // 4 is the full-rebind bit. The listeners are attached once and read item and listener
        // again on each click.
        if ((dirtyFlags & 4) != 0) {
            this.closeButton.setOnClickListener(this.selectClickListener);
            this.containerLayout.setOnClickListener(this.emailClickListener);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldChangeId) {
        // Nothing is observed, so field changes never cause a rebind.
        return false;
    }

    @Override
    public void setListener(@Nullable ActionItem.ActionItemListener listener) {
        // A new listener takes effect at the next click without any view update, since the click
        // handler reads the field then.
        this.listener = listener;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        this.notifyPropertyChanged(2);
        this.requestRebind();
    }


    @Override
    public void setItem(@Nullable ActionItem item) {
        this.item = item;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        this.notifyPropertyChanged(10);
        this.requestRebind();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.email_textview, 2);
        sViewsWithIds.put(R.id.loader, 3);
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        this._internalCallbackOnClick(sourceId, callbackArg_0);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts BR.listener and BR.item; any other id returns false.
        if (BR.listener == variableId) {
            setListener((ActionItem.ActionItemListener) variable);
        } else if (BR.item == variableId) {
            setItem((ActionItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
