/*
 * On each purchaser-info update from RevenueCat, stores the info on the subscription manager and
 * converts it to a status for every registered status callback. When the "conversations"
 * entitlement is active and analytics is enabled, it also sets an Amplitude user property saying
 * whether that entitlement is a trial. Anything thrown, checked or not, is rethrown unchanged
 * through rethrow.
 */
package app.account;

import com.amplitude.api.AmplitudeClient;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PeriodType;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.interfaces.UpdatedPurchaserInfoListener;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaserInfoListener implements UpdatedPurchaserInfoListener {
    public final SubscriptionManager owner;

    public PurchaserInfoListener(SubscriptionManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceived(PurchaserInfo info) {
        try {
            JSONObject props;
            SubscriptionManager this$0 = this.owner;
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(info, "infos");
            // Stored before the callbacks run, so a callback that reads lastPurchaserInfo sees
            // this update.
            this$0.lastPurchaserInfo = info;
            Iterable values = this$0.subListeners.values();
            Intrinsics.checkNotNullExpressionValue(values, "userSubListeners.values");
            for (PaywallManager.StatusCallback cb : (Iterable<PaywallManager.StatusCallback>) values) {
                // toStatus runs once per listener, so with three listeners the same info is
                // converted three times.
                cb.onStatus(this$0.toStatus(info));
            }
            EntitlementInfo info2 = (EntitlementInfo) info.getEntitlements().getActive().get("conversations");
            if (info2 != null && AnalyticsTracker.enabled) {
                boolean isTrial = info2.getPeriodType() == PeriodType.TRIAL;
                props = new JSONObject().put("trial", isTrial);

                AmplitudeClient client = AnalyticsTracker.amplitudeClient;
                // An unset client throws Kotlin's uninitialized-property exception; the throw null
                // after it is never reached.
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("amplitudeClient");
                    throw null;
                }

                // Amplitude sends the properties as one identify event; an empty set sends nothing.
                client.setUserProperties(props);
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
