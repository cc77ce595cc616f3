/*
 * One-shot phone-login steps that both login screens react to.
 */
package ba.bilo.mc.ui.phonelogin

enum class PhoneLoginEvent {

    NEXT_CLICK,  CODE_SENT,  CODE_SENDING_FAIL, GO_TO_HOME, GO_TO_NAME, LOGIN_SUCCESS, LOGIN_FAIL
}
