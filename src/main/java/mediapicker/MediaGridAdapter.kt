/*
 * Draws each MediaItem of items into a GridItemBinding cell and passes taps to the owning
 * MediaPickerFragment, whose viewModel holds the selection and whose send closes the picker. A new
 * items list redraws the whole grid. A selection change redraws only the touched cell, which reads
 * its check mark from viewModel.isSelected again on rebind.
 */
package mediapicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import mediapicker.databinding.GridItemBinding

/**
 * Grid of the device's media. A tap picks the item at once, or toggles it in selection mode; a
 * long press starts selection mode with the item selected.
 */
class MediaGridAdapter(private val fragment: MediaPickerFragment) : RecyclerView.Adapter<MediaGridAdapter.Holder>() {

    class Holder(val binding: GridItemBinding) : RecyclerView.ViewHolder(binding.root)

    var items: List<MediaItem> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(GridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val viewModel = fragment.viewModel
        val binding = holder.binding
        Glide.with(binding.preview).load(item.uri).centerCrop().into(binding.preview)
        binding.videoIcon.visibility = if (item.isVideo) View.VISIBLE else View.GONE
        binding.selectionCheck.visibility = if (viewModel.isSelected(item.uri)) View.VISIBLE else View.GONE
        // Listeners are set again on every bind, so each captures the item now in this cell. The
        // position to redraw is read from the holder at click time.
        binding.root.setOnClickListener {
            if (viewModel.selectionMode.value == true) {
                // No redraw when toggle refuses. For example, with count 2 and two items already
                // selected, a tap on a third changes nothing.
                if (viewModel.toggle(item.uri, fragment.options.count)) notifyItemChanged(holder.bindingAdapterPosition)
            } else {
                fragment.send(listOf(item.uri))
            }
        }
        binding.root.setOnLongClickListener {
            if (viewModel.selectionMode.value != true) {
                viewModel.selectionMode.value = true
                // If toggle refuses the press because the selection is full, selection mode still
                // stays on.
                if (!viewModel.isSelected(item.uri)) viewModel.toggle(item.uri, fragment.options.count)
                notifyItemChanged(holder.bindingAdapterPosition)
            }
            // Returning true consumes the long press, so the click listener does not also run for
            // it.
            true
        }
    }
}
