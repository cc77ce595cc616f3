/*
 * Commands the paywall view model sends to update or close the plans screen.
 */
package ba.bilo.mc.ui.paywall.plans

enum class PaywallPlansEvent {
    SHOW_LOADER,
    HIDE_LOADER,
    CLOSE,
    SHOW_ALREADY_IN_PROGRESS,
    SHOW_ERROR
}
