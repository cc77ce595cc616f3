package app.roomlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import ba.bilo.mc.R
import com.bumptech.glide.Glide
import databinding.ConversationItemBindingBase
import databinding.TextBindingBase

/**
 * The room list: each section of the view model is a header row followed by its rooms.
 */
class RoomAdapter(val viewModel: RoomListViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val VIEW_HEADER = 0
    private val VIEW_ROOM = 1

    class HeaderHolder(val binding: TextBindingBase) : RecyclerView.ViewHolder(binding.root)

    class RoomHolder(val binding: ConversationItemBindingBase) : RecyclerView.ViewHolder(binding.root)

    /**
     * The section header, or the room, at an adapter position.
     */
    private fun itemAt(position: Int): Any {
        var index = position
        for (group in viewModel.roomGroups) {
            if (index == 0) return group
            index--
            if (index < group.rooms.size) return group.rooms[index]
            index -= group.rooms.size
        }
        throw IndexOutOfBoundsException("position $position")
    }

    override fun getItemCount(): Int = viewModel.roomGroups.sumOf { it.rooms.size + 1 }

    override fun getItemViewType(position: Int): Int =
        if (itemAt(position) is RoomListViewModel.RoomGroup) VIEW_HEADER else VIEW_ROOM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_HEADER) {
            HeaderHolder(DataBindingUtil.inflate(inflater, R.layout.header_room_layout, parent, false))
        } else {
            RoomHolder(DataBindingUtil.inflate(inflater, R.layout.item_room_layout, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemAt(position)
        if (holder is HeaderHolder && item is RoomListViewModel.RoomGroup) {
            holder.binding.textView.setText(item.title)
            holder.binding.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0)
        } else if (holder is RoomHolder && item is RoomListViewModel.Room) {
            val binding = holder.binding
            binding.setRoomId(item.id)
            binding.setViewModel(viewModel)
            binding.agentNameTextView.text = item.agentName
            binding.lastMessageTextView.text = item.preview
            binding.lastMessageDateTextView.text = item.timestamp
            // The agent's photo once the assignment is accepted, the logo before.
            if (item.profilePic != null) {
                Glide.with(binding.avatarImageView).load(item.profilePic).into(binding.avatarImageView)
            } else {
                binding.avatarImageView.setImageResource(item.logoResId ?: R.drawable.biloba_logo)
            }
            binding.readStatusImageView.visibility = if (item.unread) View.VISIBLE else View.INVISIBLE
            binding.ordoStatusImageView.visibility = if (item.hasMedicalRecord) View.VISIBLE else View.GONE
            binding.executePendingBindings()
        }
    }
}
