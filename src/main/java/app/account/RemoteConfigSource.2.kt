package app.account

interface RemoteConfigSource {

    /**
     * onConfigError is separate from the inherited onError(Throwable), so implementers handle
     * both.
     */
    interface StaticConfigCallback: AuthenticatedAction.ErrorCallback {
        fun onStaticConfig(config: StaticRemoteConfig)
        fun onConfigError(error: Throwable)
    }

    interface DynamicConfigCallback: AuthenticatedAction.ErrorCallback {
        fun onDynamicConfig(config: DynamicRemoteConfig)
    }

    fun fetchStaticConfig(callback: StaticConfigCallback)
    /**
     * The key names the registration so removeDynamicConfig or clearRemoteConfig can cancel it
     * later.
     */
    fun fetchDynamicConfig(key: String, callback: DynamicConfigCallback)
    fun removeDynamicConfig(key: String)

    fun clearRemoteConfig()
}
