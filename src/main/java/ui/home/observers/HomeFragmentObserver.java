/*
 * Reacts to home-screen changes according to kind. Kind 0 shows or dismisses the splash, and after
 * dismissal it handles a pending gift card and a pending kid-sharing invitation. Kind 1 schedules
 * a DispatchTask for the fragment two seconds later, and other kinds show or hide the status
 * divider. Controllers are built fresh from the hosting activity on each change, so the fragment
 * must be attached to a MainActivity or requireActivity and the casts throw.
 */
package ui.home.observers;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.lifecycle.Observer;

import app.account.PaywallManager;

import ba.bilo.mc.MainActivity;
import ba.bilo.mc.service.beans.GiftCard;
import ba.bilo.mc.service.beans.SharingKidInvitation;
import ba.bilo.mc.ui.home.HomeFragment;

import databinding.StatusLayoutBinding;

import app.giftcards.GiftCardController;
import app.giftcards.KidSharingController;
import app.giftcards.SubscribeThenShowCallback;

import app.capture.DispatchTask;

public final class HomeFragmentObserver implements Observer {
    public final int kind;
    public final HomeFragment fragment;

    public HomeFragmentObserver(HomeFragment fragment, int n) {
        this.kind = n;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.kind) {
            default: {
                Boolean cardVisible = (Boolean) object;
                int n = HomeFragment.TAB_INDEX;
                StatusLayoutBinding binding = this.fragment.binding;
                View divider = binding.mDivider;
                // 0 is View.VISIBLE and 8 is View.GONE, so a hidden card removes the divider from
                // layout instead of leaving blank space. A null Boolean would throw when unboxed.
                int n2 = cardVisible ? 0 : 8;
                divider.setVisibility(n2);
                return;
            }
            case 1: {
                int n = HomeFragment.TAB_INDEX;
                // The no-argument Handler uses the current thread's looper; LiveData calls
                // observers on the main thread, so the task runs there after 2000 ms.
                new Handler().postDelayed(new DispatchTask(this.fragment), 2000L);
                return;
            }
            case 0:
        }
        Boolean splashVisible = (Boolean) object;
        int n = HomeFragment.TAB_INDEX;
        if (splashVisible) {
            MainActivity.showSplashFragmentDefault((MainActivity) this.fragment.requireActivity(), false, 1);
            return;
        }
        ((MainActivity) this.fragment.requireActivity()).dismissSplashFragment();
        Intent intent = this.fragment.requireActivity().getIntent();
        // 0x100000: the activity was relaunched from the recent tasks list
        boolean launchedFromHistory = (intent.getFlags() & 0x100000) == 1048576;
        // A relaunch from recents skips both the gift card and the invitation, so neither is shown
        // or cleared.
        if (!launchedFromHistory) {
            GiftCardController giftCardController = new GiftCardController((MainActivity) this.fragment.requireActivity());
            GiftCard card = giftCardController.getGiftCardService().getCurrentCard();
            // A card that carries an error is not offered but is still cleared below, the same as
            // a missing card.
            if (card != null && card.getError() == null) {
                // A signed-in user first goes through the purchase query with a callback holding
                // the controller and the card; a guest sees the offer at once.
                if (giftCardController.getAuthService().hasCurrentUser()) {
                    PaywallManager inAppService = giftCardController.inAppService;
                    inAppService.queryPurchases(new SubscribeThenShowCallback(giftCardController, card));
                } else {
                    giftCardController.showGiftCardOffer(card);
                }
            }
            giftCardController.getGiftCardService().clearGiftCard();
            KidSharingController kidSharingController = new KidSharingController((MainActivity) this.fragment.requireActivity());
            SharingKidInvitation invitation = kidSharingController.getLormeLorService().getPendingInvitation();
            if (invitation != null) {
                if (kidSharingController.getAuthService().hasCurrentUser()) {
                    kidSharingController.showKidAddRequest(invitation);
                } else {
                    kidSharingController.showKidInvitation(invitation);
                }
                // The invitation is cleared only when one existed, and only after it has been
                // shown.
                kidSharingController.getLormeLorService().clearPending();
            }
        }
    }
}
