/*
 * RecyclerView adapter that renders the view model's attachmentList as action cards. The item
 * count and each bound row are read straight from that list, so callers must notify the adapter
 * after changing it. Each row's click goes to an AttachmentClickListener built from its item, and
 * every row uses the single AttachmentViewHolder type.
 */
package app.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.profile.listeners.AttachmentClickListener
import databinding.ActionCardBinding
import chat.ChatViewModel

class AttachmentAdapter(val viewModel: ChatViewModel) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return viewModel.attachmentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as AttachmentViewHolder
        val item = viewModel.attachmentList[position]
        viewHolder.binding.run {
            actionButton.text = item.label
            closeImage.setImageResource(item.iconRes)
            this.label.text = item.text
            // While an item is in progress the spinner shows and the icon is hidden but keeps its
            // space (INVISIBLE rather than GONE), so the row layout does not shift.
            progressBar.visibility = if (item.inProgress) View.VISIBLE else View.GONE
            iconImage.visibility = if (item.inProgress) View.INVISIBLE else View.VISIBLE
        }
        viewHolder.itemView.setOnClickListener(AttachmentClickListener(item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ActionCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AttachmentViewHolder(binding)
    }

    class AttachmentViewHolder(val binding: ActionCardBinding) :
        RecyclerView.ViewHolder(binding.root)
}
