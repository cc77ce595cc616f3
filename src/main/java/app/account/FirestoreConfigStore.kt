/*
 * Reads remote configuration from the Firestore configs collection: the static document once per
 * fetch, and the dynamic document through live snapshot listeners stored by caller key. Each key
 * holds at most one registration. Removing a key or clearing the store detaches those listeners,
 * so their callbacks stop.
 */
package app.account

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import java.util.HashMap

class FirestoreConfigStore(private val firestore: FirebaseFirestore): RemoteConfigSource {

    private val configsCollection = "configs"
    private val staticDocument = "static"
    private val dynamicDocument = "dynamic"

    private var listeners = HashMap<String, ListenerRegistration>()

    override fun clearRemoteConfig() {
        listeners.values.forEach { it.remove() }
        listeners.clear()
    }

    override fun fetchStaticConfig(callback: RemoteConfigSource.StaticConfigCallback) {
        val collection = firestore.collection(configsCollection)
        val document =  collection.document(staticDocument)

        document.get()
            .addOnSuccessListener(StaticConfigListener(callback))
            .addOnFailureListener(FailureHandler(callback))
    }

    override fun fetchDynamicConfig(key: String, callback: RemoteConfigSource.DynamicConfigCallback) {
        val collection = firestore.collection(configsCollection)
        val document =  collection.document(dynamicDocument)

        // EXCLUDE means changes that touch only snapshot metadata fire no callback; only data
        // changes reach DynamicConfigListener.
        val listener = document.addSnapshotListener(MetadataChanges.EXCLUDE, DynamicConfigListener(callback))

        // put returns the registration previously under this key, which is removed, so subscribing
        // again with the same key never leaves an older listener running.
        listeners.put(key, listener)?.remove()
    }

    override fun removeDynamicConfig(key: String) {
        if (listeners.containsKey(key)) {
            listeners[key]?.remove()
        }

        listeners.remove(key)
    }
}
