/*
 * Navigation action to the kid gender screen that puts its one value, isFirstKid, into a fresh
 * Bundle each time arguments are requested.
 */
package zalvomex

import android.os.Bundle
import androidx.navigation.NavDirections
import ba.bilo.mc.R

data class ActionZalvoMexToKidGender(private val isFirstKid: Boolean) : NavDirections {
    override fun getActionId(): Int {
        return R.id.action_zalvoMexFragment_to_kidGenderFragment
    }

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("isFirstKid", this.isFirstKid)
        return result
    }
}
