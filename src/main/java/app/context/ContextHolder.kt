/*
 * Wraps an Android Context so Java callers can read it as a plain field.
 */
package app.context

import android.content.Context

class ContextHolder(
        @JvmField
        val context: Context
)
