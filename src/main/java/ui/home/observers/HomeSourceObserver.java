/*
 * Refreshes the subscription button with the mediator given at construction whenever a watched
 * value changes. Every kind, including 0, leads to the same call, and the emitted value is unused.
 */
package ui.home.observers;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

public final class HomeSourceObserver implements Observer {
    public final int kind;
    public final HomeViewModel viewModel;
    /**
     * Kept so that the same mediator is passed on each change.
     */
    public final MediatorLiveData<String> source;

    public HomeSourceObserver(HomeViewModel homeViewModel, MediatorLiveData<String> source, int n) {
        this.kind = n;
        this.viewModel = homeViewModel;
        this.source = source;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            default: {
                this.viewModel.updateSubscriptionButton(this.source);
                return;
            }
            case 0:
        }
        this.viewModel.updateSubscriptionButton(this.source);
    }
}
