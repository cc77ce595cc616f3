/*
 * Maps kind to a view-model refresh: kind 0 recomputes and stores the guest status, kind 1
 * refreshes the waiting time with false, and any other kind refreshes the subscription card. The
 * changed value itself is ignored.
 */
package ui.home.observers;

import androidx.lifecycle.Observer;

import ba.bilo.mc.service.beans.ext.USER_GUEST_STATUS;
import ba.bilo.mc.service.beans.ext.UserExt;

public final class HomeConfigObserver implements Observer {
    public final int kind;
    public final HomeViewModel viewModel;

    public HomeConfigObserver(HomeViewModel homeViewModel, int n) {
        this.kind = n;
        this.viewModel = homeViewModel;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            default: {
                this.viewModel.updateSubscriptionCard();
                return;
            }
            case 1: {
                this.viewModel.updateWaitingTime(false);
                return;
            }
            // Kind 0 has no body, so control leaves the switch and reaches the guest-status code
            // below; the other branches return before it.
            case 0:
        }
        USER_GUEST_STATUS userGuestType = UserExt.INSTANCE.getUserGuestType(this.viewModel.getUser().getValue(), this.viewModel.getKidsLive().getValue());
        this.viewModel.guestStatus.setValue(userGuestType);
    }
}
