package util.internal

/**
 * A named marker value, distinct from any value a flow holds.
 */
class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
