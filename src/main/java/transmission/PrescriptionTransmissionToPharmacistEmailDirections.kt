/*
 * Navigation directions from prescription transmission to the pharmacist email screen, carrying
 * the prescription as an argument. getActionId gives the navigation action and getArguments packs
 * the prescription into a Bundle. Equality and hashing depend on the prescription alone.
 */
package transmission

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import ba.bilo.mc.R
import java.io.Serializable

public class PrescriptionTransmissionToPharmacistEmailDirections(
  public val prescription: Parcelable,
) : NavDirections {
  public override fun getActionId(): Int =
      R.id.action_prescriptionTransmissionFragment_to_pharmacistEmailFragment

  public override fun getArguments(): Bundle {
    val result = Bundle()
    // This check compares Parcelable with itself, so it is always true and the prescription is
    // always stored with putParcelable under the key prescription.
    if (Parcelable::class.java.isAssignableFrom(Parcelable::class.java)) {
      result.putParcelable("prescription", this.prescription)
    } else if (Serializable::class.java.isAssignableFrom(Parcelable::class.java)) {
      result.putSerializable("prescription", this.prescription as Serializable)
    } else {
      throw UnsupportedOperationException(Parcelable::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is PrescriptionTransmissionToPharmacistEmailDirections) {
      return false
    }
    return prescription == other.prescription
  }

  public override fun hashCode(): Int = prescription.hashCode()

  public override fun toString(): String =
      "ActionPrescriptionTransmissionFragmentToPharmacistEmailFragment(prescription=" + prescription + ")"

  public companion object {
    /**
     * Factory that callers use in place of the constructor, returning the NavDirections type.
     */
    public fun actionPrescriptionTransmissionToPharmacistEmail(prescription: Parcelable): NavDirections =
        PrescriptionTransmissionToPharmacistEmailDirections(prescription)
  }
}
