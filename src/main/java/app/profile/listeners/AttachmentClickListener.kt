package app.profile.listeners

import android.view.View
import app.chat.AttachmentItem

/**
 * Runs the action of a chat action card when it is tapped.
 */
class AttachmentClickListener(val item: AttachmentItem) : View.OnClickListener {
    override fun onClick(v: View?) {
        item.onClick()
    }
}
