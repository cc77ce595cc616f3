/*
 * Binds each offer of an OfferList into a plan row, choosing one of three price layouts. An offer
 * with a discount shows its price and a struck-through full price. One with a marketing price
 * shows both prices, and any other shows the plain price. selectedPosition decides which single
 * row is drawn activated. Taps go to an OfferClickListener built on every bind with this adapter.
 * The row count comes straight from the list's offerCount.
 */
package app.offers

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ba.bilo.mc.service.beans.OfferList
import databinding.PlanItemBinding

class PlansAdapter(
        val offers: OfferList,
        val listener: PaywallViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Index of the activated row, starting at the first offer. Changing this field alone redraws
     * nothing; rows pick it up only when they are rebound.
     */
    @JvmField
    var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = PlanItemBinding.inflate(inflater, parent, false)
        return PlanViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates PlanViewHolder, so this cast holds for every bound
        // holder.
        holder as PlanViewHolder

        val offer = offers.getOffer(position)
        // When getOffer returns null, no text or visibility is set here, so a recycled row keeps
        // whatever its previous binding left.
        if (offer != null) {
            // The discount takes precedence. An offer with both discountPrice and marketingPrice
            // shows only the discount layout.
            if (offer.discountPrice != null) {
                holder.binding.priceText.text = offer.discountPrice?.price
                holder.binding.periodText.text = offer.discountPrice?.period
                holder.binding.fullPriceText.text = offer.fullPrice?.price
                // Strike through the full price when a discount applies
                holder.binding.fullPriceText.paintFlags = holder.binding.fullPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                holder.binding.fullPeriodText.text = offer.fullPrice?.period
                holder.binding.fullPriceText.visibility = View.VISIBLE
                holder.binding.fullPeriodText.visibility = View.VISIBLE
                // Each branch sets the visibility of all four extra views because holders are
                // recycled. Skipping one would leave a previous row's layout showing.
                holder.binding.marketingPriceText.visibility = View.GONE
                holder.binding.marketingPeriodText.visibility = View.GONE
            } else if (offer.marketingPrice != null) {
                holder.binding.priceText.text = offer.price?.price
                holder.binding.periodText.text = offer.price?.period
                holder.binding.marketingPriceText.text = offer.marketingPrice?.price
                holder.binding.marketingPeriodText.text = offer.marketingPrice?.period
                holder.binding.marketingPriceText.visibility = View.VISIBLE
                holder.binding.marketingPeriodText.visibility = View.VISIBLE
                holder.binding.fullPriceText.visibility = View.GONE
                holder.binding.fullPeriodText.visibility = View.GONE
            } else {
                holder.binding.priceText.text = offer.price?.price
                holder.binding.periodText.text = offer.price?.period
                holder.binding.fullPriceText.visibility = View.GONE
                holder.binding.fullPeriodText.visibility = View.GONE
                holder.binding.marketingPriceText.visibility = View.GONE
                holder.binding.marketingPeriodText.visibility = View.GONE
            }

            holder.binding.durationText.text = offer.duration
        }

        // This is assigned on every bind, so a recycled row that was active elsewhere is cleared.
        // For example, with selectedPosition 2, only the row bound at position 2 is activated.
        holder.binding.root.isActivated = (selectedPosition == position)
        // Position and offer are captured at bind time; the listener selects the row and logs the
        // tap.
        if (offer != null) {
            holder.binding.root.setOnClickListener(OfferClickListener(this, position, offer))
        } else {
            // Removes a recycled row's old listener, so tapping this row no longer acts on another
            // row's offer.
            holder.binding.root.setOnClickListener(null)
        }
    }

    override fun getItemCount(): Int {
        return offers.offerCount
    }


    class PlanViewHolder(
            val binding: PlanItemBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
