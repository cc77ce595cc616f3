package util

/**
 * Position of a registration step (1 first name, 2 last name, 3 e-mail) among the step indicators: 0, 1, 2.
 */
object BubblePosition {

    @JvmStatic
    fun positionIndex(step: Int): Int = step - 1
}
