package mappers

import androidx.arch.core.util.Function
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.Kid

/**
 * Kid to its avatar drawable: gender 1 is a boy, any other value a girl (as in the family list).
 */
class KidAgeMapper : Function<Kid, Int> {
    override fun apply(kid: Kid): Int =
        if (kid.gender == 1) R.drawable.boy_daynight_variant else R.drawable.girl_daynight_variant
}
