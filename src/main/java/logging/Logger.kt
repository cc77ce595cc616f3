package logging

import timber.log.Timber

/**
 * The app's log, written through Timber: trees planted here receive every line.
 */
object Logger {
    @JvmStatic
    fun plant(tree: Timber.Tree) {
        Timber.plant(tree)
    }

    /** Logs message at debug priority under tag. */
    @JvmStatic
    fun log(tag: String, message: String) {
        Timber.tag(tag).d(message)
    }
}
