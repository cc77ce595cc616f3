/*
 * Shows each terms link as a row whose text is the link's title, with one inflated row binding per
 * view holder. The number of rows follows the fixed items list. Each tap goes to an
 * ItemClickListener built from this adapter and the row's position.
 */
package app.terms

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ItemClickListener
import databinding.TermsLinkBinding
import ba.bilo.mc.service.beans.TermsLinks

class TermsLinksAdapter(
    val items: List<TermsLinks>,
    val listener: TermsViewModel
) : RecyclerView.Adapter<TermsLinksAdapter.ViewHolder>() {


    override fun getItemCount() = items.size

    class ViewHolder(val binding: TermsLinkBinding) : RecyclerView.ViewHolder(binding.root)


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.messageView.text = items[position].title
        /**
         * The position is captured at bind time, so each rebind replaces the row's listener with
         * one for the newly bound item.
         */
        holder.binding.root.setOnClickListener(ItemClickListener(this, position))


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolder(TermsLinkBinding.inflate(inflater, parent, false))
    }

}
