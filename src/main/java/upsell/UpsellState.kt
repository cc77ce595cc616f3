package upsell

/**
 * One-shot states of the upsell screen, sent through UpsellViewModel.stateEvents.
 */
enum class UpsellState {
    LOADING, SUCCESS, CANCELLED, IN_PROGRESS, ERROR, CLOSE
}
