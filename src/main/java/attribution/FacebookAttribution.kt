package attribution

/**
 * Attribution data handed to RevenueCat under the FACEBOOK network at start. The app carries no Facebook SDK,
 * so there is no anonymous or advertiser id to report: the map is empty.
 */
object FacebookAttribution {

    @JvmField
    val data: Map<String, Any?> = emptyMap()
}
