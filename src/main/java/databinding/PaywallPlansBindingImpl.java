/*
 * Concrete binding for a paywall plans layout, extending OnboardingBinding. It maps nineteen view
 * slots, keeps a dirty mask with bit 1 for the view model and bit 2 for a full rebind, and wires
 * two click listeners. On a full rebind, executeBindings attaches listener 1 to subtitleText and
 * listener 2 to submitButton. Both listener ids lead onClick through the same steps: log the
 * plans-tapped analytics event, post a SEE_OFFERS_LOADING event, and run a SeeOffersTask on the
 * view model's client. The view model is never written into views.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;


import app.account.AnalyticsTracker;

import ba.bilo.mc.R;
import ba.bilo.mc.ui.paywall.welcome.WelcomeAction;

import br.com.simplepass.loadingbutton.customViews.CircularProgressButton;

import com.google.android.material.imageview.ShapeableImageView;

import events.Event;

import java.util.Objects;

import callback.BindingClickListener;

import me.relex.circleindicator.CircleIndicator2;

import paywall.PaywallViewModel;
import plans.SeeOffersTask;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;
import kotlin.Pair;

public class PaywallPlansBindingImpl extends OnboardingBinding implements BindingClickListener.ClickHandler {
    /**
     * Slots 0 to 2 are not in this map; they hold the root and the two views the constructor
     * re-tags and wires for clicks.
     */
    public static final SparseIntArray VIEW_ID_INDEX = new SparseIntArray();
    /**
     * Bit 1 means the view model changed; bit 2 means a full rebind.
     */
    public long dirtyFlags;
    public final View.OnClickListener firstClickListener;
    public final View.OnClickListener secondClickListener;

    static {
        VIEW_ID_INDEX.put(R.id.nestedScrollView, 3);
        VIEW_ID_INDEX.put(R.id.imageView3, 4);
        VIEW_ID_INDEX.put(R.id.imageView4, 5);
        VIEW_ID_INDEX.put(R.id.imageView5, 6);
        VIEW_ID_INDEX.put(R.id.textView18, 7);
        VIEW_ID_INDEX.put(R.id.imageView8, 8);
        VIEW_ID_INDEX.put(R.id.textView19, 9);
        VIEW_ID_INDEX.put(R.id.imageView7, 10);
        VIEW_ID_INDEX.put(R.id.textView20, 11);
        VIEW_ID_INDEX.put(R.id.imageView6, 12);
        VIEW_ID_INDEX.put(R.id.textView24, 13);
        VIEW_ID_INDEX.put(R.id.testimony_recyclerView, 14);
        VIEW_ID_INDEX.put(R.id.testimony_pager_indicator, 15);
        VIEW_ID_INDEX.put(R.id.agent_list_title, 16);
        VIEW_ID_INDEX.put(R.id.agent_list_recyclerView, 17);
        VIEW_ID_INDEX.put(R.id.guideline3, 18);
    }

    public PaywallPlansBindingImpl(DataBindingComponent bindingComponent, View view) {
        // The array has 19 slots: the root, two tagged views and the sixteen mapped ids.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 19, null, VIEW_ID_INDEX));
    }

    private PaywallPlansBindingImpl(DataBindingComponent bindingComponent, View view, Object[] views) {
        // The argument order must match the OnboardingBinding constructor, and each cast throws
        // ClassCastException if the layout puts a different view type in that slot.
        super(bindingComponent, view, 0, (RecyclerView) views[17], (TextView) views[16], (TextView) views[1], (Guideline) views[18], (ImageView) views[4], (ImageView) views[5], (ImageView) views[6], (ImageView) views[12], (ImageView) views[10], (ShapeableImageView) views[8], (NestedScrollView) views[3], (CircularProgressButton) views[2], (CircleIndicator2) views[15], (RecyclerView) views[14], (TextView) views[7], (TextView) views[9], (TextView) views[11], (TextView) views[13]);
        this.dirtyFlags = -1;
        this.subtitleText.setTag((Object) null);
        ((ConstraintLayout) views[0]).setTag((Object) null);
        this.submitButton.setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        // Ids 2 and 1 are the sourceId values that onClick branches on.
        this.secondClickListener = new BindingClickListener(this, 2);
        this.firstClickListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        PaywallViewModel plansViewModel;
        // Both branches post this same action.
        WelcomeAction welcomeAction = WelcomeAction.SEE_OFFERS_LOADING;
        // A sourceId other than 1 or 2 does nothing, and so does a missing view model.
        if (sourceId != 1) {
            if (sourceId == 2 && (plansViewModel = this.viewModel) != null) {
                Objects.requireNonNull(plansViewModel);
                // Logs the tap with no parameters (an empty Pair array) before the event is posted
                // and the task is handed to the client.
                AnalyticsTracker.Companion.logEvent(AnalyticsTracker.AnalyticsEvent.buttonCheckOutPlansTapped, new Pair[0]);
                plansViewModel.events.setValue(new Event<>(welcomeAction));
                plansViewModel.getClient().execute(new SeeOffersTask(plansViewModel));
            }
        } else {
            PaywallViewModel currentViewModel = this.viewModel;
            if (currentViewModel != null) {
                Objects.requireNonNull(currentViewModel);
                AnalyticsTracker.Companion.logEvent(AnalyticsTracker.AnalyticsEvent.buttonCheckOutPlansTapped, new Pair[0]);
                currentViewModel.events.setValue(new Event<>(welcomeAction));
                // The task receives the view model itself and runs on the client that getClient
                // returns.
                currentViewModel.getClient().execute(new SeeOffersTask(currentViewModel));
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Bit 2 is set by invalidateAll(), so the listeners are attached on a full rebind
        if ((dirty & 2) != 0) {
            this.subtitleText.setOnClickListener(this.firstClickListener);
            this.submitButton.setOnClickListener(this.secondClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 2, the only bit that executeBindings checks.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (localFieldCount is 0), so there is nothing to react
        // to.
        return false;
    }

    @Override
    public void setViewModel(PaywallViewModel plansViewModel) {
        this.viewModel = plansViewModel;
        synchronized (this) {
            // Bit 1 is recorded but executeBindings acts only on bit 2, so a new view model causes
            // no view updates. onClick reads the field directly at tap time.
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((PaywallViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
