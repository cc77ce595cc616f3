package app.account;

import android.util.Log;

import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PeriodType;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.interfaces.UpdatedPurchaserInfoListener;

import java.util.Iterator;

import app.provider.AmplitudeClient;
import app.provider.Identify;

import org.json.JSONException;
import org.json.JSONObject;

import s0.Intrinsics;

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
            // The info is stored before listeners run, so a listener that reads lastPurchaserInfo
            // sees this update.
            this$0.setLastPurchaserInfo(info);
            Iterable values = this$0.getSubListeners().values();
            Intrinsics.checkNotNullExpressionValue(values, "userSubListeners.values");
            for (PaywallManager.StatusCallback cb : (Iterable<PaywallManager.StatusCallback>) values) {
                // toStatus is recomputed for every listener.
                cb.onStatus(this$0.toStatus(info));
            }
            // Only an active "conversations" entitlement sends the trial property. With none
            // active, analytics is not touched.
            EntitlementInfo info2 = (EntitlementInfo) info.getEntitlements().getActive().get("conversations");
            if (info2 != null && AnalyticsTracker.enabled) {
                boolean isTrial = info2.getPeriodType() == PeriodType.TRIAL;
                props = new JSONObject().put("trial", isTrial);

                AmplitudeClient client = AnalyticsTracker.amplitudeClient;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("amplitudeClient");
                    throw null;
                }

                if (props != null && props.length() != 0 && client.a("setUserProperties")) {
                    // Only the keys returned by client.o are sent, and an empty result sends
                    // nothing.
                    JSONObject truncated = client.o(props);
                    if (truncated.length() != 0) {
                        Identify userProperties = new Identify();
                        Iterator<String> it2 = truncated.keys();
                        while (it2.hasNext()) {
                            String key = it2.next();
                            try {
                                // A key that fails is logged and skipped, so the remaining keys
                                // are still sent.
                                userProperties.a(key, truncated.get(key));
                            } catch (JSONException e) {
                                Log.e("j5.d", e.toString());
                            }
                        }

                        if (userProperties.a.length() != 0 && client.a("identify()")) {
                            client.g("$identify", null, null, userProperties.a, null, null, System.currentTimeMillis(), false);
                        }
                    }
                }
            }
        } catch (Throwable undeclared) {
            // Any Throwable, checked or not, leaves unchanged, so onReceived need not declare it.
            throw rethrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
