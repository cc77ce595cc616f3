/*
 * Chooses its reaction by kind: kind 0 recomputes the guest status from the current user and kids
 * values and stores it in guestStatus, and every other kind refreshes the subscription card. The
 * emitted value is ignored.
 */
package ui.home.observers;

import androidx.lifecycle.Observer;

import ba.bilo.mc.service.beans.ext.UserExt;

public final class HomeGuestObserver implements Observer {
    public final int kind;
    public final HomeViewModel viewModel;

    public HomeGuestObserver(HomeViewModel homeViewModel, int n) {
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
            case 0: {
                this.viewModel.guestStatus.setValue(UserExt.INSTANCE.getUserGuestType(this.viewModel.getUser().getValue(), this.viewModel.getKidsLive().getValue()));
            }
        }
    }
}
