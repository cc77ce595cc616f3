package app.account

import ba.bilo.mc.service.beans.DynamicRemoteConfig
import ba.bilo.mc.service.beans.StaticRemoteConfig

/**
 * Loads static config and per-key dynamic config. A failed dynamic fetch is not reported, so
 * DynamicConfigCallback.onError does nothing unless an implementer overrides it.
 */
interface RemoteConfigSource {

    /**
     * Fetches static config.
     */
    fun fetchStaticConfig(callback: StaticConfigCallback)

    /**
     * Fetches dynamic config.
     * The key names the registration so removeDynamicConfig or clearRemoteConfig can cancel it
     * later.
     */
    fun fetchDynamicConfig(
        key: String,
        callback: DynamicConfigCallback
    )

    /**
     * Clears remote config.
     */
    fun clearRemoteConfig()

    /**
     * Removes dynamic config for the given key.
     */
    fun removeDynamicConfig(key: String)


    /**
     * Result callback.
     * onConfigError is separate from the inherited onError(Throwable), so implementers handle
     * both.
     */
    interface StaticConfigCallback: AuthenticatedAction.ErrorCallback {

        /**
         * Static config loaded.
         */
        fun onStaticConfig(config: StaticRemoteConfig?)

        /**
         * Config retrieval error.
         */
        fun onConfigError(error: Throwable)
    }

    /**
     * Result callback.
     */
    interface DynamicConfigCallback: AuthenticatedAction.ErrorCallback {

        /**
         * Dynamic config loaded.
         */
        fun onDynamicConfig(config: DynamicRemoteConfig)

        override fun onError(exception: Throwable) {}
    }

}
