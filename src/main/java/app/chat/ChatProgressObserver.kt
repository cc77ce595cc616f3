/*
 * LiveData observer for the chat fragment with two handlers chosen by kind. Kind 0 receives upload
 * progress, records it per message id in the MessageAdapter and animates the upload bar of the
 * matching bound row. Any other kind receives a Boolean, sets showRateRoom to match and resubmits
 * the adapter's current message list.
 */
package app.chat

import android.view.View
import androidx.lifecycle.Observer
import ba.bilo.mc.ui.messaging.chat.ChatFragment
import databinding.MessageItemBindingBase
import chat.ChatViewModel

class ChatProgressObserver(val fragment: ChatFragment, val kind: Int) :
    Observer<Any> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val progress = value as ChatViewModel.UploadProgress
                val binding = fragment.binding
                val adapter = (binding.attachmentList.adapter as MessageAdapter)
                // Stored in the adapter's map whether or not a matching holder is found below.
                adapter.progressByMessageId[progress.messageId] =
                    (progress.uploadPercent.toFloat())
                // The last bound holder showing this message gets the progress.
                val holder = adapter.boundHolders
                    .lastOrNull {
                        it is MessageAdapter.UserMessageHolder &&
                            it.message?.id == progress.messageId
                    } as MessageAdapter.UserMessageHolder?
                val bind = (holder?.binding as MessageItemBindingBase?)
                // Swaps the spinner for the determinate upload bar, animating to the new percent
                // over 400 ms; with no matching holder these calls do nothing.
                bind?.progressBar?.visibility = View.GONE
                bind?.uploadProgressBar?.visibility = View.VISIBLE
                bind?.uploadProgressBar?.setProgressWithAnimation(
                    progress.uploadPercent.toFloat(), 400L
                )
                return
            }
            else -> {
                val waitingForRate = value as Boolean
                val binding = fragment.binding
                val adapter = (binding.attachmentList.adapter as MessageAdapter)
                // Both branches resubmit the unchanged messageList once the flag is set, so only
                // showRateRoom differs between them.
                if (waitingForRate) {
                    adapter.showRateRoom = true
                    adapter.submitMessages(adapter.messageList)
                } else {
                    adapter.showRateRoom = false
                    adapter.submitMessages(adapter.messageList)
                }
                return
            }
        }
    }
}
