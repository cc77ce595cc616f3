package app.cymevio

import android.app.Application
import androidx.arch.core.util.Function
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.Kid

/**
 * Kid to the title of its profile screen, built on the first name.
 */
class KidAvatarUrlMapper(private val app: Application) : Function<Kid, String> {
    override fun apply(kid: Kid): String = app.getString(R.string.kid_profile_title, kid.firstName ?: "")
}
