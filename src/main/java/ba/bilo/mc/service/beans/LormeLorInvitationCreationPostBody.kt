package ba.bilo.mc.service.beans

// ------- Outgoing Messages From App -------

data class LormeLorInvitationCreationPostBody(
    val kidId: String
)
