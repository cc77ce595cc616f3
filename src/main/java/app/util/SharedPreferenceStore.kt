/*
 * Implements PreferenceStore on one private SharedPreferences file, with each setting under its
 * own key. Each setter writes with commit, which blocks until the value is stored, and ignores its
 * success result. Each getter falls back to false, or to an empty string for the coupon, when the
 * key is absent.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences

class SharedPreferenceStore(private val context: Context) : PreferenceStore {

  private val prefsName = "GENERAL_SHARED_PREFS"
  private val couponKey = "COUPON"
  private val biometricCheckKey = "BIOMETRIC_CHECK"
  private val welcomeVideoWatchedKey = "WELCOME_VIDEO_WATCHED"
  private val welcomeVideoDismissedKey = "WELCOME_VIDEO_DISMISSED"

  override fun setBiometricCheck(check: Boolean) {
    preferences().edit().putBoolean(biometricCheckKey, check).commit()
  }

  override fun isWelcomeVideoDismissed(): Boolean {
    return preferences().getBoolean(welcomeVideoDismissedKey, false)
  }

  override fun isWelcomeVideoWatched(): Boolean {
    return preferences().getBoolean(welcomeVideoWatchedKey, false)
  }

  override fun setCoupon(coupon: String?) {
    // A null coupon removes the key, so getCoupon then returns the empty fallback.
    preferences().edit().putString(couponKey, coupon).commit()
  }

  override fun setWelcomeVideoWatched(watched: Boolean) {
    preferences().edit().putBoolean(welcomeVideoWatchedKey, watched).commit()
  }

  override fun isBiometricCheck(): Boolean {
    return preferences().getBoolean(biometricCheckKey, false)
  }

  override fun setWelcomeVideoDismissed(dismissed: Boolean) {
    preferences().edit().putBoolean(welcomeVideoDismissedKey, dismissed).commit()
  }

  override fun getCoupon(): String {
    return preferences().getString(couponKey, "") ?: ""
  }

  private fun preferences(): SharedPreferences {
    // The file is looked up again on every call by its fixed name, in private mode.
    return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
  }
}
