/*
 * Handles a resolved dynamic link in four steps. It logs the link, records an analytics event for
 * links from the vaccines app, and passes the link to the offers service. It then sends the link
 * to gift-card redemption, upsell purchase checks and shared-kid invitations. Each of those three
 * handlers reads the activity's intent again and is skipped when the activity was launched from
 * history. A null result does nothing, and a null link still reaches the offers service but none
 * of the three handlers.
 */
package app.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import ba.bilo.mc.MainActivity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import kotlin.Pair;

import app.account.AnalyticsTracker;
import app.account.OffersApi;
import app.account.PaywallManager;
import app.account.PhoneAuthGateway;
import app.giftcards.CodeRedeemCallback;
import app.giftcards.GiftCardController;
import app.giftcards.InvitationSubscribeCallback;
import app.giftcards.KidInvitationListener;
import app.giftcards.KidSharingController;
import app.giftcards.SharePromptController;

/**
 * Dynamic-link success listener of MainActivity. The constructor fixes variant, and variant
 * decides what type target and the success value are cast to.
 */
public final class ResultCallback implements OnSuccessListener {
    // 0: dynamic link result for MainActivity
    public final int variant;
    /**
     * Typed as Object so one listener class can carry any target; for variant 0 it is the
     * MainActivity.
     */
    public final Object target;

    @Override
    public final void onSuccess(Object obj) {
        // Only variant 0 has a case, so any other value returns without reading obj.
        switch (this.variant) {
            case 0: {
                MainActivity activity = (MainActivity) this.target;
                PendingDynamicLinkData result = (PendingDynamicLinkData) obj;
                boolean recreating = MainActivity.recreating;
                if (result != null) {
                    Uri uri = result.getLink();
                    Log.d("dynamic links", "link:" + uri);
                    AnalyticsTracker.Companion analytics = AnalyticsTracker.Companion;
                    if (uri != null) {
                        String lastPathSegment = uri.getLastPathSegment();
                        // Only the last segment is tested, by prefix, so a path ending in
                        // from-vaccines-to-mc-2 also counts, while one with the marker earlier in
                        // the path does not.
                        if (lastPathSegment != null && lastPathSegment.startsWith("from-vaccines-to-mc")) {
                            analytics.logEvent(AnalyticsTracker.AnalyticsEvent.appOpenedFromVaccinesApp, new Pair[0]);
                        }
                    }
                    OffersApi paywallService = activity.paywallService;
                    // Called even when uri is null, unlike the handlers below.
                    paywallService.handleDeepLink(uri);

                    // Links are not handled again when the activity is relaunched from history
                    Intent intent = activity.getIntent();
                    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                        GiftCardController giftCardController = new GiftCardController(activity);
                        // Sign-in state is read before redeeming and passed to the callback, so
                        // the callback sees the state from when the link arrived.
                        boolean signedOut = !giftCardController.getAuthService().hasCurrentUser();
                        if (uri != null) {
                            giftCardController.getGiftCardService().redeemLink(uri, new CodeRedeemCallback(giftCardController, signedOut));
                        }
                    }
                    Intent upsellIntent = activity.getIntent();
                    if ((upsellIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                        SharePromptController sharePromptController = new SharePromptController(activity);
                        // Any path segment equal to upsell matches, not just the last one.
                        if (uri != null && uri.getPathSegments().contains("upsell")) {
                            PhoneAuthGateway authService = sharePromptController.authService;
                            if (authService.hasCurrentUser()) {
                                PaywallManager inAppService = sharePromptController.inAppService;
                                // The purchase query runs only for signed-in users; the callback
                                // gets the controller to act on the results.
                                inAppService.queryPurchases(new InvitationSubscribeCallback(sharePromptController));
                            }
                        }
                    }
                    Intent invitationIntent = activity.getIntent();
                    if ((invitationIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                        KidSharingController kidSharingController = new KidSharingController(activity);
                        boolean signedOut = !kidSharingController.getAuthService().hasCurrentUser();
                        String invitationId = null;
                        if (uri != null && uri.getPathSegments().contains("shared-kid-invitation")) {
                            // The id is the path's last segment, so /shared-kid-invitation/abc123
                            // gives abc123.
                            invitationId = uri.getLastPathSegment();
                        }
                        if (invitationId != null) {
                            kidSharingController.getKidService().acceptInvitation(invitationId, signedOut, new KidInvitationListener(kidSharingController));
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * The only constructor, so variant is always 0.
     */
    public ResultCallback(MainActivity activity) {
        this.variant = 0;
        this.target = activity;
    }
}
