package nameflow

import android.os.Bundle
import androidx.navigation.NavDirections
import ba.bilo.mc.R

/**
 * Name screen to itself with another field: "LAST_NAME" after the first name.
 */
data class NameFieldArgs(val fieldType: String) : NavDirections {

    override fun getActionId(): Int = R.id.action_nameFragment_to_nameFragment

    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putString("field_type", fieldType)
        return result
    }
}
