/*
 * Navigation directions from the landing screen to phone login. They carry the sign process string
 * in the arguments bundle under the key sign_process.
 */
package landing

import android.os.Bundle
import androidx.navigation.NavDirections
import ba.bilo.mc.R

public data class ActionLandingFragmentToPhoneLoginFragment(
  public val signProcess: String
) : NavDirections {
  public override fun getActionId(): Int =
      R.id.action_landingFragment_to_phoneLoginFragment

  public override fun getArguments(): Bundle {
    val result = Bundle()
    result.putString("sign_process", this.signProcess)
    return result
  }
}
