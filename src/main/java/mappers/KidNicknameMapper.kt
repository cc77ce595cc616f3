package mappers

import androidx.arch.core.util.Function
import ba.bilo.mc.service.beans.Kid
import java.text.DateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Kid to its birth date in the default locale's long form, e.g. "March 4, 2021". Birth dates are
 * stored at UTC midnight, so they are printed in UTC. No birth date gives an empty text.
 */
class KidNicknameMapper : Function<Kid, String> {
    override fun apply(kid: Kid): String {
        val date = kid.birthDate ?: return ""
        val format = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault())
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(date)
    }
}
