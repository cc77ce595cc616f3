// Stand-in for the Intercom SDK's unread-count listener (see Intercom.kt).
package io.intercom.android.sdk

fun interface UnreadConversationCountListener {
    fun onCountUpdate(unreadCount: Int)
}
