package ba.bilo.mc.ui.messaging.chat

import android.os.Bundle
import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.service.beans.RoomKid

class KidSavedListener(val fragment: ChatFragment) : (String, Bundle) -> Unit {

    /**
     * The bundle must hold a Kid under "kid". If it is missing or of another type, the cast
     * throws.
     */
    override fun invoke(key: String, bundle: Bundle) {
        val kid = bundle.getSerializable("kid") as Kid
        val vm = fragment.viewModel
        val roomKid = RoomKid()
        roomKid.id = kid.id
        roomKid.firstName = kid.firstName
        roomKid.lastName = kid.lastName
        roomKid.gender = kid.gender
        roomKid.birthDate = kid.birthDate
        // Both room and roomId must already be set, or this throws.
        vm.room!!.kid = roomKid
        vm.messagingService.updateRoomKid(vm.roomId!!, roomKid)

        // A draft written before the kid existed is sent now. Null or empty drafts are left alone.
        val draftMessage = vm.draftMessage.value
        if (draftMessage != null && draftMessage.isNotEmpty()) {
            vm.sendMessage()
        }
    }
}
