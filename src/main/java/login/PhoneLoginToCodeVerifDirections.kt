package login

import android.os.Bundle
import androidx.navigation.NavDirections
import ba.bilo.mc.R

/**
 * Phone screen to code screen, forwarding sign_process (signup or sign-in analytics).
 */
data class PhoneLoginToCodeVerifDirections(val signProcess: String) : NavDirections {

    override fun getActionId(): Int = R.id.action_phoneLoginFragment_to_codeVerifFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("sign_process", signProcess)
        return result
    }
}
