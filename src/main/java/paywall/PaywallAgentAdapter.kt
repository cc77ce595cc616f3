/*
 * Feeds the testimony pager. The string array is read once when the adapter is built, and each
 * page's text view shows the string at the same index, so the number of pages always equals the
 * array's length.
 */
package paywall

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ba.bilo.mc.R

/**
 * Pages of the testimony pager on the paywall preview. The testimonies are static texts from
 * the app resources.
 */
class PaywallAgentAdapter(context: Context) : RecyclerView.Adapter<PaywallAgentAdapter.TestimonyViewHolder>() {

    /**
     * Read only once, in the constructor. An empty array gives a pager with no pages.
     */
    private val testimonies: Array<String> = context.resources.getStringArray(R.array.paywall_testimonies)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TestimonyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_paywall_testimony, parent, false)
        return TestimonyViewHolder(view)
    }

    override fun onBindViewHolder(holder: TestimonyViewHolder, position: Int) {
        holder.text.text = testimonies[position]
    }

    override fun getItemCount(): Int = testimonies.size

    class TestimonyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes holder creation fail at once if the item layout has no testimony_textview.
         */
        val text: TextView = view.findViewById<TextView>(R.id.testimony_textview)!!
    }
}
