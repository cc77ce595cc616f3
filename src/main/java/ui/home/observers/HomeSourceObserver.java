package ui.home.observers;

import androidx.lifecycle.Observer;
import androidx.lifecycle.r_2;

/**
 * Every kind, including 0, recomputes the subscription button from the same source, so the kind
 * never changes behaviour.
 */
public final class HomeSourceObserver implements Observer {
    public final int kind;
    public final HomeViewModel viewModel;
    public final r_2 source;

    public HomeSourceObserver(HomeViewModel homeViewModel, r_2 source, int n) {
        this.kind = n;
        this.viewModel = homeViewModel;
        this.source = source;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            default: {
                HomeViewModel.updateSubscriptionButton(this.viewModel, this.source);
                return;
            }
            case 0:
        }
        HomeViewModel.updateSubscriptionButton(this.viewModel, this.source);
    }
}
