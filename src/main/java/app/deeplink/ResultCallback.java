package app.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import ba.bilo.mc.MainActivity;

import com.google.android.gms.tasks.OnSuccessListener;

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
 * One listener for two callers. The constructor fixes variant, and variant decides what type
 * target and the success value are cast to.
 */
public final class ResultCallback implements OnSuccessListener {
    // 0: dynamic link result for MainActivity, 1: fetched token for a metadata applier
    public final int variant;
    public final Object target;

    @Override
    public final void onSuccess(Object obj) {
        switch (this.variant) {
            case 0: {
                MainActivity activity = (MainActivity) this.target;
                ed.b_2 result = (ed.b_2) obj;
                boolean recreating = MainActivity.recreating;
                // A null result means no link, so none of the steps below run, not even the
                // paywall step.
                if (result != null) {
                    fd.a_2 linkData = result.a;
                    String deepLink;
                    Uri uri;
                    // The uri stays null when there is no link data or no deep link string. Each
                    // later step checks for null itself.
                    if (linkData != null && (deepLink = linkData.i) != null) {
                        uri = Uri.parse(deepLink);
                    } else {
                        uri = null;
                    }
                    Log.d("dynamic links", "link:" + uri);
                    AnalyticsTracker.Companion analytics = AnalyticsTracker.Companion;
                    if (uri != null) {
                        String lastPathSegment = uri.getLastPathSegment();
                        if (lastPathSegment != null && sh.l_2.J(lastPathSegment, "from-vaccines-to-mc", false, 2)) {
                            analytics.logEvent(AnalyticsTracker.Event.appOpenedFromVaccinesApp, new zg.i_2[0]);
                        }
                    }
                    PaywallManager paywallService = activity.paywallService;
                    // Called even when the uri is null, unlike the gift, upsell and invitation
                    // steps.
                    paywallService.handleDeepLink(uri);

                    // Links are not handled again when the activity is relaunched from history
                    Intent intent = activity.getIntent();
                    // Bitmask test: true only when FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY is not set.
                    if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                        GiftCardController giftCardController = new GiftCardController(activity);
                        // The sign-in state is read before redeeming and handed to the callback.
                        boolean signedOut = !giftCardController.getAuthService().isSignedIn();
                        if (uri != null) {
                            giftCardController.getGiftCardService().redeemLink(uri, new CodeRedeemCallback(giftCardController, signedOut));
                        }
                    }
                    Intent upsellIntent = activity.getIntent();
                    if ((upsellIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                        SharePromptController sharePromptController = new SharePromptController(activity);
                        if (uri != null && uri.getPathSegments().contains("upsell")) {
                            PhoneAuthGateway authService = sharePromptController.authService;
                            // Offers load only for signed-in users. Signed-out users get no
                            // upsell.
                            if (authService.isSignedIn()) {
                                OffersApi inAppService = sharePromptController.inAppService;
                                inAppService.loadOffers(new InvitationSubscribeCallback(sharePromptController));
                            }
                        }
                    }
                    Intent invitationIntent = activity.getIntent();
                    if ((invitationIntent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
                        KidSharingController kidSharingController = new KidSharingController(activity);
                        boolean signedOut = !kidSharingController.getAuthService().isSignedIn();
                        String invitationId = null;
                        if (uri != null && uri.getPathSegments().contains("shared-kid-invitation")) {
                            // The id is the last path segment, so ".../shared-kid-invitation/abc"
                            // gives "abc".
                            invitationId = uri.getLastPathSegment();
                        }
                        if (invitationId != null) {
                            kidSharingController.getKidService().acceptInvitation(invitationId, signedOut, new KidInvitationListener(kidSharingController));
                        }
                    }
                }
                return;
            }
            // Any variant other than 0 takes this token path.
            default: {
                mg.b_2.a_2 applier = (mg.b_2.a_2) this.target;
                String token = (String) obj;
                mg.o0_2.f_2<String> authorizationKey = sd.h_2.b;
                td.l_2.a(1, "FirestoreCallCredentials", "Successfully fetched token.");
                mg.o0_2 metadata = new mg.o0_2();
                // With a null token the metadata stays empty, but the applier is still called
                // without an authorization header.
                if (token != null) {
                    // A token "abc" gives the header value "Bearer abc".
                    metadata.h(sd.h_2.b, "Bearer " + token);
                }
                applier.a(metadata);
                return;
            }
        }
    }

    public ResultCallback(MainActivity activity) {
        this.variant = 0;
        this.target = activity;
    }

    public ResultCallback(mg.b_2.a_2 applier) {
        this.variant = 1;
        this.target = applier;
    }
}
