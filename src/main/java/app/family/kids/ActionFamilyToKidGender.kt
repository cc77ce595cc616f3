/*
 * Carries a single Boolean as the argument of the navigation action from the family screen to the
 * kid gender screen. getArguments stores it under "isFirstKid" in a new Bundle, and equality, hash
 * (1 for true, 0 for false) and toString all depend only on that flag.
 */
package app.family.kids

import android.os.Bundle
import androidx.navigation.NavDirections
import ba.bilo.mc.R

class ActionFamilyToKidGender : NavDirections {
    val isFirstKid: Boolean

    override fun getActionId(): Int =
        R.id.action_familyFragment_to_kidGenderFragment

    override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("isFirstKid", this.isFirstKid)
            return result
        }

    constructor(isFirstKid: Boolean) {
        this.isFirstKid = isFirstKid
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionFamilyToKidGender) return false
        return isFirstKid == other.isFirstKid
    }

    override fun hashCode(): Int = if (isFirstKid) 1 else 0

    override fun toString(): String =
        "ActionFamilyFragmentToKidGenderFragment(isFirstKid=" + isFirstKid + ")"
}
