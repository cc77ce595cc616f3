/*
 * Maps kind to a view-model refresh: kinds 0 and 2 refresh the subscription card, kind 1 refreshes
 * the waiting time with true, and any other kind updates the flags. The changed value itself is
 * ignored.
 */
package ui.home.observers;

import androidx.lifecycle.Observer;

public final class HomeStatusObserver implements Observer {
    public final int kind;
    public final HomeViewModel viewModel;

    public HomeStatusObserver(HomeViewModel homeViewModel, int n) {
        this.kind = n;
        this.viewModel = homeViewModel;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            default: {
                this.viewModel.updateFlags();
                return;
            }
            case 2: {
                this.viewModel.updateSubscriptionCard();
                return;
            }
            case 1: {
                this.viewModel.updateWaitingTime(true);
                return;
            }
            case 0:
        }
        this.viewModel.updateSubscriptionCard();
    }
}
