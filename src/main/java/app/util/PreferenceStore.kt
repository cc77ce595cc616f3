/*
 * Declares getter and setter pairs for two welcome-video flags, a coupon string and a
 * biometric-check flag.
 */
package app.util

interface PreferenceStore {
  fun isWelcomeVideoWatched(): Boolean
  fun setWelcomeVideoWatched(watched: Boolean)
  fun isWelcomeVideoDismissed(): Boolean
  fun setWelcomeVideoDismissed(dismissed: Boolean)
  fun setCoupon(coupon: String?)
  fun getCoupon(): String
  fun setBiometricCheck(check: Boolean)
  fun isBiometricCheck(): Boolean
}
