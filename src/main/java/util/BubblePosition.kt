package util

/**
 * Position of a name-flow step in the progress bubbles.
 */
object BubblePosition {
    /** Step 1 (first name), 2 (last name) and 3 (e-mail) give 0, 1 and 2; any other step gives -1. */
    @JvmStatic
    fun positionIndex(step: Int): Int = if (step in 1..3) step - 1 else -1
}
