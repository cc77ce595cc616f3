package ba.bilo.mc.ui.messaging.chat

import android.os.Bundle
import events.Event

/**
 * Handles a result bundle. The key is ignored.
 */
class SubscriptionListener(val fragment: ChatFragment) : (String, Bundle) -> Unit {
    override fun invoke(key: String, bundle: Bundle) {
        // A missing flag counts as false, and then nothing happens.
        if (bundle.getBoolean("userSubscribed", false)) {
            val vm = fragment.viewModel
            vm.observeInAppSubscription()
            val room = vm.room
            // A null room also triggers kid creation.
            if (room?.kid == null) {
                vm.events.postValue(Event(ChatAction.SHOW_KID_CREATION))
            }
        }
    }
}
