package app.account

import ba.bilo.mc.service.beans.DynamicRemoteConfig
import ba.bilo.mc.service.beans.StaticRemoteConfig

/**
 * Loads static config and per-deep dynamic config. DynamicConfigCallback has no error method, so a
 * failed dynamic fetch cannot be reported through it.
 */
interface RemoteConfigSource {

    /**
     * Fetches static config.
     */
    fun fetchStaticConfig(callback: StaticConfigCallback)

    /**
     * Fetches dynamic config for the given deep value.
     */
    fun fetchDynamicConfig(
        deep: String,
        callback: DynamicConfigCallback
    )

    /**
     * Clears remote config.
     */
    fun clearRemoteConfig()

    /**
     * Removes dynamic config for the given deep value.
     */
    fun removeDynamicConfig(deep: String)


    /**
     * Result callback.
     */
    interface StaticConfigCallback {

        /**
         * Static config loaded.
         */
        fun onStaticConfig(config: StaticRemoteConfig)

        /**
         * Config retrieval error.
         */
        fun onConfigError(error: Throwable)
    }

    /**
     * Result callback.
     */
    interface DynamicConfigCallback {

        /**
         * Dynamic config loaded.
         */
        fun onDynamicConfig(config: DynamicRemoteConfig)
    }

}
