/*
 * Signals that RatingFragment receives from its view model's events and turns into UI actions.
 */
package ba.bilo.mc.ui.messaging.rating

enum class RatingEvent {
    RATE_IN_PROGRESS,
    RATE_FAIL,
    RATE_AND_CLOSE,
    CLOSE,
    SHOW_ERROR,
}
