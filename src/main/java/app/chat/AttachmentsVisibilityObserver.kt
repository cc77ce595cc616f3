/*
 * LiveData observer for the chat fragment whose kind picks one of two Boolean handlers. Kind 0
 * toggles the attachment list, its indicator and the fragment's keyboardVisible flag, then
 * refreshes the adapter. Any other kind hides the keyboard when the value is false and shows or
 * hides the placeholder group.
 */
package app.chat

import android.os.Handler
import android.view.View
import androidx.lifecycle.Observer
import app.capture.DispatchTask
import ba.bilo.mc.ui.messaging.chat.ChatFragment
import di.KeyboardUtils

class AttachmentsVisibilityObserver(val fragment: ChatFragment, val kind: Int) :
    Observer<Any> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val hasAttachments = value as Boolean
                if (fragment.keyboardVisible == false && hasAttachments) {
                    fragment.vibrate()
                    // Runs only when attachments appear while keyboardVisible is false: the
                    // fragment vibrates and a DispatchTask is posted 100 ms later.
                    Handler().postDelayed(DispatchTask(fragment), 100L)
                }
                fragment.binding.messageList.visibility = if (hasAttachments) View.VISIBLE else View.GONE
                // The indicator shows only for more than one attachment: 2 items show it, 1 hides
                // it.
                fragment.indicator.visibility =
                    if (fragment.viewModel.attachmentList.size > 1) View.VISIBLE else View.GONE
                fragment.keyboardVisible = hasAttachments
                val adapter = fragment.binding.messageList.adapter as AttachmentAdapter
                adapter.notifyDataSetChanged()
                return
            }
            else -> {
                val hasAttachments = value as Boolean
                if (!hasAttachments) {
                    KeyboardUtils.hideKeyboard(fragment.requireActivity())
                }
                fragment.binding.placeholderGroup.visibility =
                    if (hasAttachments) View.VISIBLE else View.GONE
                return
            }
        }
    }
}
