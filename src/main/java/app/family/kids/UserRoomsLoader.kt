package app.family.kids

import app.account.BackendApi
import app.account.MedicalRecordApi
import ba.bilo.mc.service.beans.Room
import ba.bilo.mc.service.beans.User
import ba.bilo.mc.service.beans.ext.USER_GUEST_STATUS
import ba.bilo.mc.service.beans.ext.UserExt

/**
 * Fetches the current user's rooms and sets canAddKid from them. User and room-load errors are
 * ignored, so canAddKid keeps its previous value then.
 */
internal class UserRoomsLoader constructor(private val viewModel: KidsViewModel) : BackendApi.CurrentUserCallback {
    override fun onUser(user: User) {
        // user.id!! throws if the loaded user has no id.
        viewModel.medicalRecordApi.loadRooms(user.id!!, object : MedicalRecordApi.RoomListCallback {
            override fun onFailure() {}
            override fun onRooms(list: List<Room>) {
                // rooms that are opening and not yet linked to a kid
                val offeredRooms: List<Room> = list.filter { it.status?.type == "opening" && it.kid == null }
                var empty = offeredRooms.isEmpty()
                val userGuestType = UserExt.getUserGuestType(user, viewModel.kids.value)
                // True only when no opening, unlinked room exists and the guest type is NORMAL;
                // every other guest type gives false.
                viewModel.canAddKid.value = (empty && userGuestType == USER_GUEST_STATUS.NORMAL)
            }
        })
    }

    override fun onError(e: Throwable) {}
}
