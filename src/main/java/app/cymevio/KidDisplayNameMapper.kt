package app.cymevio

import android.app.Application
import androidx.arch.core.util.Function
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.Kid

/**
 * Kid to the text above the share button, which invites the creator to share the kid's profile.
 */
class KidDisplayNameMapper(private val app: Application) : Function<Kid, String> {
    override fun apply(kid: Kid): String = app.getString(R.string.kid_profile_share_footer, kid.firstName ?: "")
}
