/*
 * Binds each molecule row to its PrescriptionItem and the shared CardModel. Only rows whose
 * details are non-empty get the info icon and a click. A click stores the item in
 * CardModel.selectedItem, then posts OPEN_MOLECULE_DETAILS.
 */
package prescriptionhome

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.PrescriptionItem
import ba.bilo.mc.ui.prescription.home.PrescriptionHomeAction
import databinding.PrescriptionItemBindingBase
import events.Event

/**
 * Molecule rows of a prescription. A row with details shows the info icon; tapping it opens the
 * details sheet through the CardModel.
 */
class PrescriptionItemAdapter(
    private val context: Context,
    private val viewModel: CardModel,
    private val items: List<PrescriptionItem>
) : RecyclerView.Adapter<PrescriptionItemAdapter.ItemViewHolder>() {

    class ItemViewHolder(val binding: PrescriptionItemBindingBase) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        /**
         * Inflated with the adapter's context, not the parent's, so the row takes that context's
         * theme.
         */
        val binding = DataBindingUtil.inflate<PrescriptionItemBindingBase>(
            LayoutInflater.from(context), R.layout.item_prescription_molecule, parent, false
        )
        return ItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            setPrescriptionItem(item)
            setCardModel(viewModel)
            // For example, an item with details null or "" gets a hidden icon, no listener and a
            // non-clickable row.
            val hasDetails = !item.details.isNullOrEmpty()
            infoIcon.visibility = if (hasDetails) View.VISIBLE else View.GONE
            val listener = if (hasDetails) View.OnClickListener {
                // Stored before the event is posted, so selectedItem already names this molecule
                // when the event is handled.
                viewModel.selectedItem = item
                viewModel.actions.value = Event(PrescriptionHomeAction.OPEN_MOLECULE_DETAILS)
            } else null
            // Set on every bind, including to null, because holders are recycled. Otherwise a
            // reused row without details would keep an old listener and open another molecule's
            // sheet.
            root.setOnClickListener(listener)
            root.isClickable = hasDetails
            // Applies the bound variables now, so a recycled row does not briefly show the
            // previous item.
            executePendingBindings()
        }
    }

    override fun getItemCount(): Int = items.size
}
