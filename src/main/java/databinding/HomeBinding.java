/*
 * Drives the home screen from a HomeViewModel: it shows or hides the included discount card from
 * subscriptionCardVisible, writes waitingTimeText into the footer text and passes the view model
 * on to the card. Five click listeners share this class as their handler and are told apart by
 * source ids 1 to 5 in onClick(), which turns taps into HomeAction events on the model's actions
 * LiveData. Emissions and setter calls only mark dirty bits and request a rebind;
 * executeBindings() applies them later and finishes by running the card's own pending bindings.
 * Lifecycle owner, invalidation and pending checks are also passed through to the included card.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import ba.bilo.mc.R;
import ba.bilo.mc.service.beans.ext.USER_GUEST_STATUS;
import ba.bilo.mc.ui.home.HomeAction;
import ba.bilo.mc.ui.home.ServiceStatus;
import ba.bilo.mc.ui.widget.MultiFontTextView;

import com.airbnb.lottie.LottieAnimationView;

import app.account.AnalyticsTracker;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.BindingClickListener;
import events.Event;
import ui.home.observers.HomeViewModel;
import ui.home.observers.KidsListener;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import ba.bilo.mc.BR;
import androidx.annotation.Nullable;
import kotlin.Pair;

/**
 * Binds the home screen layout to a HomeViewModel. Dirty bits: 1 is subscriptionCardVisible (local
 * field 0), 2 is waitingTimeText (local field 1), 4 is the included card binding (local field 2),
 * 8 is a new view model, 16 is a full rebind requested by invalidateAll().
 */
public class HomeBinding extends StatusLayoutBinding implements BindingClickListener.ClickHandler {
    /**
     * Declares one include, home_info_layout, placed under the root (slot 0) and stored in slot 6
     * of the bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    public static final SparseIntArray viewsWithIds;
    public final View.OnClickListener conversationListener;
    public final View.OnClickListener emergencyListener;
    public final View.OnClickListener learnMoreListener;
    public long mDirtyFlags;
    public final View.OnClickListener paywallListener;
    public final View.OnClickListener welcomeVideoListener;

    static {
        ViewDataBinding.IncludedLayouts layouts = new ViewDataBinding.IncludedLayouts(13);
        includedLayouts = layouts;
        layouts.setIncludes(0, new String[]{"home_info_layout"}, new int[]{6}, new int[]{R.layout.home_info_layout});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.home_welcome_video_card, 5);
        sparseIntArray.put(R.id.hello_textview, 7);
        sparseIntArray.put(R.id.pro_availability_textview, 8);
        sparseIntArray.put(R.id.animation_view, 9);
        sparseIntArray.put(R.id.ask_Button, 10);
        sparseIntArray.put(R.id.home_state_label, 11);
        sparseIntArray.put(R.id.sleep_icon, 12);
    }

    public HomeBinding(DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: 0 is the root, 6 is the included card, 5 and 7 to 12 come from
        // viewsWithIds, and the rest are found by layout tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includedLayouts, viewsWithIds));
    }

    private HomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3, (LottieAnimationView) bindings[9], (MultiFontTextView) bindings[10],
                (LinearLayout) bindings[1], (MultiFontTextView) bindings[3], (TextView) bindings[7],
                (DiscountCardBindingBase) bindings[6], (TextView) bindings[11], (View) bindings[5],
                (Button) bindings[4], (MultiFontTextView) bindings[8], (LottieAnimationView) bindings[12],
                (MultiFontTextView) bindings[2]);
        // All bits stay set until invalidateAll() replaces them with the single full-rebind bit 16.
        this.mDirtyFlags = -1L;
        this.mContainer.setTag(null);
        this.mSubtitleText.setTag(null);
        ViewDataBinding mIncludedBinding = this.mIncludedBinding;
        if (mIncludedBinding != null) {
            // Makes the card route its rebind requests through this binding, so both are updated
            // in the same pass.
            setContainedBinding(mIncludedBinding);
        }
        this.mActionButton.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mFooterSubtext.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The second argument is the source id that onClick() switches on; each listener is
        // attached to its view during a full rebind.
        this.welcomeVideoListener = new BindingClickListener(this, 5);
        this.learnMoreListener = new BindingClickListener(this, 3);
        this.paywallListener = new BindingClickListener(this, 4);
        this.emergencyListener = new BindingClickListener(this, 2);
        this.conversationListener = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // Ids: 1 is mContainer (start or resume a chat), 2 is mSubtitleText (emergency call), 3 is
        // mActionButton (learn more), 4 is the card root (paywall) and 5 is mDivider (welcome
        // video). Each branch does nothing while no view model is set.
        if (sourceId != 1) {
            if (sourceId != 2) {
                if (sourceId != 3) {
                    if (sourceId != 4) {
                        if (sourceId == 5) {
                            HomeViewModel viewModel = this.mViewModel;
                            if (viewModel != null) {
                                // setValue() fits here because clicks are delivered on the main
                                // thread.
                                viewModel.actions.setValue(new Event<>(HomeAction.SHOW_WELCOME_VIDEO));
                            }
                        }
                    } else {
                        HomeViewModel viewModel2 = this.mViewModel;
                        if (viewModel2 != null) {
                            // The paywall is posted only when guestStatus holds NORMAL; any other
                            // value, including null, leaves the tap without effect.
                            if ((USER_GUEST_STATUS) viewModel2.guestStatus.getValue() == USER_GUEST_STATUS.NORMAL) {
                                viewModel2.actions.setValue(new Event<>(HomeAction.SHOW_PAYWALL));
                            }
                        }
                    }
                } else {
                    HomeViewModel viewModel3 = this.mViewModel;
                    if (viewModel3 != null) {
                        ServiceStatus homeState = viewModel3.homeState.getValue();
                        if (homeState != null) {
                            // Only a day-long closure and a flooded service post an action and
                            // log an event. Any other home state makes the tap a no-op.
                            if (homeState == ServiceStatus.CLOSED_ENTIRE_DAY) {
                                viewModel3.actions.setValue(new Event<>(HomeAction.LEARN_MORE_CLOSED_TODAY));
                                AnalyticsTracker.Companion.logEvent(AnalyticsTracker.AnalyticsEvent.webviewClosedTodayLearnMoreShown, new Pair[0]);
                            } else if (homeState == ServiceStatus.FLOODED) {
                                viewModel3.actions.setValue(new Event<>(HomeAction.LEARN_MORE_DROWNING));
                                AnalyticsTracker.Companion.logEvent(AnalyticsTracker.AnalyticsEvent.webviewDrowningLearnMoreShown, new Pair[0]);
                            }
                        }
                    }
                }
            } else {
                HomeViewModel viewModel4 = this.mViewModel;
                if (viewModel4 != null) {
                    viewModel4.actions.setValue(new Event<>(HomeAction.CALL_EMERGENCY));
                }
            }
        } else {
            HomeViewModel viewModel5 = this.mViewModel;
            if (viewModel5 != null) {
                // An active conversation is resumed, and the new room's id is logged first.
                if (viewModel5.homeState.getValue() == ServiceStatus.ACTIVE_CONVERSATION) {
                    AnalyticsTracker.Companion.logRoomEvent(AnalyticsTracker.AnalyticsEvent.chatConversationResumed, viewModel5.newRoom.getId());
                    viewModel5.actions.setValue(new Event<>(HomeAction.RESUME_CHAT));
                } else if (viewModel5.homeState.getValue() == ServiceStatus.OPENED || viewModel5.homeState.getValue() == ServiceStatus.CLOSED) {
                    AnalyticsTracker.Companion.logEvent(AnalyticsTracker.AnalyticsEvent.buttonStartConversationTapped, new Pair[0]);
                    viewModel5.roomRequested = true;
                    viewModel5.kids = null;
                    viewModel5.actions.setValue(new Event<>(HomeAction.ROOM_LOADING));
                    viewModel5.getUserService().loadKids(new KidsListener(viewModel5));
                }
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        HomeViewModel viewModel = this.mViewModel;
        int visibility_0 = 0;
        String displayText_0 = null;
        LiveData liveData_1 = null;
        LiveData<Boolean> isSubCardVisible_0 = null;
        // 27 is bits 16, 8, 2 and 1: a full rebind, a new model or either LiveData change means
        // some value must be read.
        if ((27L & dirtyFlags) != 0L) {
            // 25 is bits 16, 8 and 1, so the card's visibility is recomputed only on a full
            // rebind, a new model or a subscriptionCardVisible change.
            if ((dirtyFlags & 25L) != 0L) {
                if (viewModel != null) {
                    isSubCardVisible_0 = viewModel.subscriptionCardVisible;
                }
                // Re-points observer slot 0 at this model's LiveData; its later emissions reach
                // onFieldChange() as local field 0.
                updateLiveDataRegistration(0, (LiveData<?>) isSubCardVisible_0);
                // safeUnbox turns a missing model, a null LiveData or a null value into false, so
                // the card stays hidden (8, GONE) until the value is true (0, VISIBLE).
                boolean visible = ViewDataBinding.safeUnbox((isSubCardVisible_0 != null) ? (Boolean) isSubCardVisible_0.getValue() : null);
                if ((dirtyFlags & 25L) != 0L) {
                    dirtyFlags |= (visible) ? 64L : 32L;
                }
                visibility_0 = (visible) ? 0 : 8;
            }
            // 26 is bits 16, 8 and 2, the waitingTimeText path; a null model or value leaves
            // displayText_0 null.
            if ((dirtyFlags & 26L) != 0L) {
                if (viewModel != null) {
                    liveData_1 = viewModel.waitingTimeText;
                }
                updateLiveDataRegistration(1, liveData_1);
                if (liveData_1 != null) {
                    displayText_0 = (String) liveData_1.getValue();
                }
            }
        }
        // Only bit 16 attaches the five listeners, so they are set once per invalidateAll() and
        // not on every data change.
        if ((16L & dirtyFlags) != 0L) {
            this.mContainer.setOnClickListener(this.conversationListener);
            this.mSubtitleText.setOnClickListener(this.emergencyListener);
            this.mIncludedBinding.getRoot().setOnClickListener(this.paywallListener);
            this.mDivider.setOnClickListener(this.welcomeVideoListener);
            this.mActionButton.setOnClickListener(this.learnMoreListener);
        }
        if ((25L & dirtyFlags) != 0L) {
            this.mIncludedBinding.getRoot().setVisibility(visibility_0);
        }

        // 24 is bits 16 and 8, so the card receives the model only when the model itself is new or
        // everything is rebound.
        if ((dirtyFlags & 24L) != 0L) {
            this.mIncludedBinding.setViewModel(viewModel);
        }

        if ((26L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.mFooterSubtext, displayText_0);
        }

        // Runs last, after the card has been given the model, so the card's own pass already works
        // with it.
        executeBindingsOn(this.mIncludedBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }

        // A pending change inside the included card also counts, because this binding's
        // executeBindings() is what runs it.
        if (this.mIncludedBinding.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone is enough, because every mask in executeBindings() includes it.
            this.mDirtyFlags = 16L;
        }

        this.mIncludedBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // Returning true makes the library schedule a rebind; any other slot or fieldId is
        // ignored.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                // Bit 4 is in no mask of executeBindings(); it only makes the pass run, and that
                // pass ends in executeBindingsOn() for the card.
                DiscountCardBindingBase discountCardBindingBase = (DiscountCardBindingBase) observable;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 0b100L;
                    }
                    return true;
                }
                return false;
            }
            LiveData observable2 = (LiveData) observable;
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 0b10L;
                }
                return true;
            }
            return false;
        }
        LiveData liveData = (LiveData) observable;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0b1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The card needs the same owner so its LiveData observers follow this screen's lifecycle.
        this.mIncludedBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(HomeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 8 is in every data mask, so a new model rereads both LiveData fields and
            // re-registers their observers.
            this.mDirtyFlags |= 8L;
        }

        notifyPropertyChanged(10);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any variable id other than viewModel.
        if (BR.viewModel == variableId) {
            setViewModel((HomeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
