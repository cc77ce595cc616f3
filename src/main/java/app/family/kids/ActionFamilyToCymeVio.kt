/*
 * Carries a Kid as the argument of the navigation action from the family screen to the CymeVio
 * screen. getArguments builds a new Bundle on each call with the kid under "kid", and equality and
 * hash depend only on that kid.
 */
package app.family.kids

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.Kid
import java.io.Serializable

class ActionFamilyToCymeVio : NavDirections {
    val kid: Kid

    override fun getActionId(): Int =
        R.id.action_familyFragment_to_cymeVioFragment

    override fun getArguments(): Bundle {
            val result = Bundle()
            // The branch is chosen by Kid's class rather than by the instance, and Parcelable is
            // checked first. If Kid implements neither interface, every call to getArguments
            // throws.
            if (Parcelable::class.java.isAssignableFrom(Kid::class.java))
                result.putParcelable("kid", this.kid as Parcelable)
            else if (Serializable::class.java.isAssignableFrom(Kid::class.java))
                result.putSerializable("kid", this.kid as Serializable)
            else throw UnsupportedOperationException(Kid::class.java.name + 
                " must implement Parcelable or Serializable or must be an Enum.")
            return result
        }

    constructor(kid: Kid) {
        this.kid = kid
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionFamilyToCymeVio) return false
        return kid == other.kid
    }

    override fun hashCode(): Int = kid.hashCode()

    override fun toString(): String =
        "ActionFamilyFragmentToCymeVioFragment(kid=" + kid + ")"
}
