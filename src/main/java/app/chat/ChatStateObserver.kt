/*
 * LiveData observer for the chat fragment with three handlers chosen by kind. Kind 0 turns a Float
 * fraction of the screen width into an item width and replaces the message list's layout manager
 * when it changes. Kind 1 submits a new message list, vibrating when non-user messages grow, then
 * scrolls and marks the room read. Any other kind loads the avatar URL or falls back to the logo.
 */
package app.chat

import android.util.DisplayMetrics
import androidx.lifecycle.Observer
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.Message
import ba.bilo.mc.service.beans.MessageSender
import ba.bilo.mc.ui.messaging.chat.ChatFragment
import ba.bilo.mc.ui.widget.MemoryLinearLayoutManager
import com.bumptech.glide.Glide
import strings.isMissing

class ChatStateObserver(val fragment: ChatFragment, val kind: Int) :
    Observer<Any> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val percent = value as Float
                val manager = (fragment.binding.messageList.layoutManager as MemoryLinearLayoutManager)
                val displayMetrics = DisplayMetrics()
                fragment.requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
                // Example: 0.8 on a 1080-pixel display gives 864; a new layout manager is built
                // only when this differs from itemWidth.
                val width = (percent * displayMetrics.widthPixels).toInt()
                if (manager.itemWidth != width)
                    fragment.binding.messageList.run {
                        layoutManager = MemoryLinearLayoutManager(context, width)
                    }
                return
            }
            1 -> {
                val messages = value as ArrayList<Message>
                if (messages.isEmpty())
                    return
                val adapter = (fragment.binding.attachmentList.adapter as MessageAdapter)
                val oldList =
                    adapter.messageList.filter { m -> m !is DateHeaderMessage && m.sender?.type != MessageSender.SENDER_TYPE.user }
                // Counts non-header messages not sent by the user; vibration needs a nonzero old
                // count that grows, so 3 to 4 vibrates and 0 to 4 does not.
                val margin = oldList.size
                val list2 =
                    messages.filter { m -> m !is DateHeaderMessage && m.sender?.type != MessageSender.SENDER_TYPE.user }
                if (list2.size > margin && margin > 0)
                    fragment.vibrate()
                // Read before submitting, so it tells scrollToBottom whether the adapter already
                // held items.
                val strip = adapter.itemCount > 0
                adapter.submitMessages(messages)
                fragment.scrollToBottom(strip)
                // roomId must be non-null here or this throws.
                fragment.viewModel.run { messagingService.markRead(roomId!!) }
                return
            }
            else -> {
                val avatarUrl = value as String?
                if (avatarUrl.isMissing())
                    fragment.binding.avatarView.setImageResource(R.drawable.biloba_logo_30dp)
                else
                    Glide.with(fragment.binding.avatarView).load(avatarUrl).into(fragment.binding.avatarView)
                return
            }
        }
    }
}
