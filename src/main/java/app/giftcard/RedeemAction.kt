/*
 * One-shot UI steps the gift card view model asks its fragments to perform.
 */
package app.giftcard

enum class RedeemAction {
    CLOSE, CLOSE_WITH_SUCCESS, REDEEM_SUCCEED, ERROR

}
