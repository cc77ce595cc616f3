package app.profile.listeners

import ba.bilo.mc.service.beans.DynamicRemoteConfig
import app.account.RemoteConfigSource
import ba.bilo.mc.ui.family.profile.ProfileViewModel

class ProfileConfigListener(
    private val profile: ProfileViewModel
) : RemoteConfigSource.DynamicConfigCallback {
    override fun onDynamicConfig(config: DynamicRemoteConfig) {
        // Assigned first so updateState runs with the new config in place.
        profile.remoteConfig = config
        profile.updateState(profile)
    }
}
