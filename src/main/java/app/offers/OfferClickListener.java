/*
 * Handles a tap on one plan row. It moves the adapter's selection to that row and redraws the old
 * and new rows. It then stores the tapped offer as the view model's chosen offer and logs an
 * analytics event. The event names the offering id of the loaded offer list and the package id of
 * the chosen offer.
 */
package app.offers;

import android.view.View;

import ba.bilo.mc.service.beans.Offer;
import ba.bilo.mc.service.beans.OfferList;

import java.util.Objects;

import app.account.AnalyticsTracker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

public final class OfferClickListener
implements View.OnClickListener {
    /**
     * Each listener is bound to one row: the adapter, the row position and the offer shown there
     * are all fixed at construction.
     */
    public final PlansAdapter adapter;
    public final int position;
    public final Offer offer;

    public OfferClickListener(PlansAdapter plansAdapter, int position, Offer offer) {
        this.adapter = plansAdapter;
        this.position = position;
        this.offer = offer;
    }

    // Selects the tapped plan, refreshes both rows and logs the tap.
    @Override
    public final void onClick(View view) {
        PlansAdapter adapter = this.adapter;
        int position = this.position;
        Offer offer = this.offer;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(offer, "$offer");
        // The old position is saved before it is overwritten so that both rows can be redrawn;
        // tapping the already selected row notifies that same row twice.
        int previousPosition = adapter.selectedPosition;
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(previousPosition);
        adapter.notifyItemChanged(adapter.selectedPosition);
        PaywallViewModel viewModel = adapter.getListener();
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(offer, "offer");
        viewModel.selectedOffer = offer;
        AnalyticsTracker.Companion companion = AnalyticsTracker.Companion;
        // The offer list must already hold a value when a row is tapped; a null list throws at the
        // following check.
        Object offers = viewModel.offers.getValue();
        Intrinsics.checkNotNull(offers);
        String rcOfferId = ((OfferList) offers).getRcOfferId();
        Offer selectedOffer = viewModel.selectedOffer;
        Intrinsics.checkNotNull(selectedOffer);
        String rcPackageId = selectedOffer.getRcPackageId();
        Intrinsics.checkNotNullParameter(rcOfferId, "offerId");
        Intrinsics.checkNotNullParameter(rcPackageId, "packageId");
        // Logs two pairs, keyed rc_offering_id and rc_package_id, under the plan-tapped event.
        companion.logEvent(AnalyticsTracker.AnalyticsEvent.buttonPlanTapped,
                new Pair[]{new Pair<>("rc_offering_id", rcOfferId), new Pair<>("rc_package_id", rcPackageId)});
    }
}
