package app.sharing

import android.app.Application
import androidx.arch.core.util.Function
import ba.bilo.mc.service.beans.Kid

/**
 * Kid to a screen text built on its first name, from a string taking one %s.
 */
class KidTextMapper(private val app: Application, private val textRes: Int) : Function<Kid, String> {
    override fun apply(kid: Kid): String = app.getString(textRes, kid.firstName ?: "")
}
