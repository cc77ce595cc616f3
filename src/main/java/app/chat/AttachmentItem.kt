/*
 * Values one attachment card shows, plus its click action and progress flag.
 */
package app.chat

import androidx.annotation.DrawableRes

class AttachmentItem(
    val label: String,
    @DrawableRes val iconRes: Int,
    val text: String,
    val onClick: () -> Unit,
    val inProgress: Boolean
)
