package app.cymevio

import android.app.Application
import androidx.arch.core.util.Function
import app.util.AgeFormatter
import ba.bilo.mc.service.beans.Kid

/**
 * Kid to its age text ("born today", days, weeks, months or years). Gender 0 is a girl. No birth
 * date gives an empty text.
 */
class KidSubtitleMapper(private val app: Application) : Function<Kid, String> {
    override fun apply(kid: Kid): String {
        val date = kid.birthDate ?: return ""
        return AgeFormatter.formatAge(app.resources, date, kid.gender == 0)
    }
}
