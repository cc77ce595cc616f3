/*
 * Shows each address in emails as a row inflated from item_pharmacist_email, paired with its
 * ActionItemListener from the shared ActionItem. The adapter never changes emails itself, so
 * whoever refills it must notify the adapter.
 */
package emailhistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import ba.bilo.mc.R
import databinding.ActionItemBaseBinding

/**
 * Rows of stored addresses; a row being deleted shows its loader instead of its delete button.
 */
class EmailListAdapter(private val viewModel: ActionItem) : RecyclerView.Adapter<EmailListAdapter.EmailViewHolder>() {

    /** Refilled by the screen's observer of ActionItem.state. */
    val emails: MutableList<String> = mutableListOf()

    class EmailViewHolder(val binding: ActionItemBaseBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmailViewHolder {
        val binding = DataBindingUtil.inflate<ActionItemBaseBinding>(
            LayoutInflater.from(parent.context), R.layout.item_pharmacist_email, parent, false
        )
        return EmailViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EmailViewHolder, position: Int) {
        val email = emails[position]
        // Rows are matched by address, so when an address appears twice the first listener wins.
        // An address missing from items gets a fresh listener with selected false, which shows the
        // delete button.
        val row = viewModel.items.firstOrNull { it.email == email } ?: ActionItem.ActionItemListener(email)
        with(holder.binding) {
            setItem(viewModel)
            setListener(row)
            titleView.text = email
            loader.visibility = if (row.selected) View.VISIBLE else View.GONE
            // INVISIBLE keeps the button's space while the loader shows.
            closeButton.visibility = if (row.selected) View.INVISIBLE else View.VISIBLE
            // Applies the bound values now rather than on the next frame, so a recycled row does
            // not show the previous address's state.
            executePendingBindings()
        }
    }

    override fun getItemCount(): Int = emails.size
}
