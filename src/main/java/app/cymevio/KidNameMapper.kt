package app.cymevio

import androidx.arch.core.util.Function
import ba.bilo.mc.service.beans.Kid

/**
 * Kid to its first name (empty when unknown).
 */
class KidNameMapper : Function<Kid, String> {
    override fun apply(kid: Kid): String = kid.firstName ?: ""
}
