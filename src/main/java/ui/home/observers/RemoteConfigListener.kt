/*
 * Copies a new remote config into the view model: the drowning and closed-today flags with their
 * LiveData twins, the opening hours and the open flag. It then updates the home state, but only
 * once rooms are loaded too.
 */
package ui.home.observers

import ba.bilo.mc.service.beans.DynamicRemoteConfig
import app.account.RemoteConfigSource

class RemoteConfigListener(private val viewModel: HomeViewModel) : RemoteConfigSource.DynamicConfigCallback {

    override fun onDynamicConfig(config: DynamicRemoteConfig) {
        viewModel.remoteConfig.value = config

        viewModel.drowning = config.drowning;
        viewModel.drowningLive.value = viewModel.drowning

        viewModel.closedToday = config.closedToday;
        viewModel.closedTodayLive.value = viewModel.closedToday

        // The config must carry opening hours, or the !! throws. Their arrival is one of the two
        // conditions isReady checks.
        viewModel.openingHoursLive.postValue(config.openingHours!!)
        viewModel.openingHoursLive.value = config.openingHours!!
        viewModel.open = config.open

        if (viewModel.isReady()) {
            viewModel.updateHomeState()
        }
    }
}
