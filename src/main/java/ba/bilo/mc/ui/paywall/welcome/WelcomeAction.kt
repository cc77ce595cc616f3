package ba.bilo.mc.ui.paywall.welcome

/**
 * Actions the paywall screen reacts to. SEE_OFFERS_ERROR stops the button spinner and shows the
 * error snackbar.
 */
enum class WelcomeAction {

    SHOW_AGENT_BIO, SEE_OFFERS_LOADING, SEE_OFFERS, SEE_OFFERS_ERROR
}
