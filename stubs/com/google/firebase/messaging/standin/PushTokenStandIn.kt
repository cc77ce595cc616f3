// Stand-in for the device's push-token service (instance id), behind the served firebase-messaging: the served
// FirebaseMessaging asks an instance-id component for its token when one is registered, and the token service it
// would ask otherwise (Google Play services and the FCM servers) can't be reached here. This component issues a
// token of its own, keeps it until it is deleted, and issues a new one after that. Listed in the manifest's
// Firebase component discovery.
package com.google.firebase.messaging.standin

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal
import java.util.UUID

class PushTokenStandIn : FirebaseInstanceIdInternal {
    private val id = UUID.randomUUID().toString()
    private var token: String? = null

    override fun getId(): String = id

    /** The current token, issued on first use. */
    @Synchronized
    override fun getToken(): String = token ?: ("standin-" + UUID.randomUUID()).also { token = it }

    override fun getTokenTask(): Task<String> = Tasks.forResult(getToken())

    @Synchronized
    override fun deleteToken(senderId: String, scope: String) {
        token = null
    }

    /** A token is only issued on request (no refresh from a server), so there is nothing to tell. */
    override fun addNewTokenListener(listener: FirebaseInstanceIdInternal.NewTokenListener) {}
}

/** Registers the stand-in with FirebaseApp (manifest: Firebase component discovery). */
class PushTokenStandInRegistrar : ComponentRegistrar {
    override fun getComponents(): List<Component<*>> = listOf(
        Component.builder(FirebaseInstanceIdInternal::class.java).factory { PushTokenStandIn() }.build()
    )
}
