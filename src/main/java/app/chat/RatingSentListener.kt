/*
 * Callback taking a key and Bundle: when the bundle's ratingSent flag is true, posts false to the
 * view model's sending value.
 */
package app.chat

import android.os.Bundle
import ba.bilo.mc.ui.messaging.chat.ChatFragment

class RatingSentListener(val fragment: ChatFragment) : (String, Bundle) -> Unit {
    override fun invoke(key: String, bundle: Bundle) {
        if (bundle.getBoolean("ratingSent"))
            fragment.viewModel.sending.postValue(false)
    }
}
