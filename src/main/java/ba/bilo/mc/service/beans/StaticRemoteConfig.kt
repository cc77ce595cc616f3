/*
 * Holds the Android versions listed for a forced update, null until set.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep

@Keep
class StaticRemoteConfig {
    var androidVersionsToForceAnUpdate: ArrayList<String>? = null
}
