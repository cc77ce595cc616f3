/*
 * Reads and writes chat rooms in the Firestore "rooms" collection and their "messages"
 * subcollections, and uploads message media to Firebase Storage. Live listeners are kept in three
 * places: one room document listener, message listeners keyed by room id, and room-list listeners
 * keyed by a search string plus "1" or "2". Room lists come from two queries, one on the kid ids
 * and one on the user id, and both are fed into mergeAndDedupeRooms. Sending creates the message
 * document reference first and returns its id at once. The Firestore writes finish later.
 */
package app.account

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.service.beans.MESSAGE_TYPE
import ba.bilo.mc.service.beans.Message
import ba.bilo.mc.service.beans.MessageSender
import ba.bilo.mc.service.beans.Room
import ba.bilo.mc.service.beans.RoomKid
import ba.bilo.mc.service.beans.RoomRating
import ba.bilo.mc.service.beans.RoomStatus
import ba.bilo.mc.service.beans.User
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.storage.FirebaseStorage
import com.squareup.picasso.Picasso
import id.zelory.compressor.Compressor
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.UUID

/**
 * Listener registrations stay held here until reconnect, clearSession, leaveRoom or cancelRequest
 * removes them.
 */
internal class FirestoreChatService(
        private val firestore: FirebaseFirestore,
        private val storageConfig: FirebaseStorage,
        private val kidRepository: BackendApi,
        @JvmField val context: Context
) : MedicalRecordApi {
    /**
     * At most one room document listener is held at a time: joinRoom replaces it and reconnect
     * drops it.
     */
    private var roomListener: ListenerRegistration? = null
    /**
     * Keyed by room id, so each room holds at most one live messages listener.
     */
    private val messageListeners = HashMap<String, ListenerRegistration>()
    /**
     * searchRooms stores its kid-room listener under query+"1" and its own-room listener under
     * query+"2".
     */
    private var roomListListeners = HashMap<String, ListenerRegistration>()
    val videoMimePrefix = "video"

    // Keeps rooms that are not flagged as deleted
    fun filterActiveRooms(queryDocumentSnapshots: QuerySnapshot): ArrayList<Room> {
        // The list is filled from inside the map lambda, and the list that map returns is
        // discarded.
        val rooms = ArrayList<Room>()
        // A missing or null isDeleted field counts as not deleted.
        queryDocumentSnapshots.filter { queryDocumentSnapshot ->
            !queryDocumentSnapshot.contains("isDeleted") || queryDocumentSnapshot.getBoolean("isDeleted") != true
        }.map { queryDocumentSnapshot ->
            try {
                // A document that fails to convert throws here, so the catch drops that single
                // room and keeps the rest.
                val room = queryDocumentSnapshot.toObject(Room::class.java)!!
                // The document id is not part of the stored fields, so it is copied from the
                // snapshot.
                room.id = queryDocumentSnapshot.id
                rooms.add(room)
            } catch (e: Exception) {
            }
        }
        return rooms
    }

    // Reports both lists joined, without duplicate room ids, once both have arrived
    fun mergeAndDedupeRooms(callback: MedicalRecordApi.RoomListCallback, rooms1: ArrayList<Room>?, rooms2: ArrayList<Room>?) {
        // A null list means that query has not reported yet, so the first result to arrive returns
        // here and only the second triggers the callback.
        if (rooms1 == null || rooms2 == null) {
            return
        }
        // rooms1 comes first, so when both lists hold an id, the rooms1 copy wins: [A,B] and [B,C]
        // give [A,B,C] with B taken from rooms1.
        val combinedRooms = rooms1 + rooms2
        val uniqueIds = HashSet<String?>()
        val rooms = ArrayList<Room>()
        for (room in combinedRooms) {
            // HashSet.add returns false for an id already seen, which skips the repeat. Rooms with
            // a null id also collapse to the first one.
            if (uniqueIds.add(room.id)) {
                rooms.add(room)
            }
        }
        callback.onRooms(rooms)
    }

    /**
     * A one-time read with the oldest message first. Later changes are not delivered here.
     */
    override fun loadMessages(roomId: String, callback: MedicalRecordApi.MessagesCallback) {
        firestore!!
                .collection("rooms")
                .document(roomId)
                .collection("messages")
                .orderBy("createdAt", Query.Direction.ASCENDING)
                .get()
                .addOnCompleteListener(TaskCompleteListener(callback))
    }

    override fun updateRoomStatus(roomId: String, rating: Int, callback: MedicalRecordApi.ResultCallback) {
        // The current time is stored next to the rating, and the rating value is written without
        // any range check.
        val roomRating = RoomRating(Date(), rating)
        firestore!!.collection("rooms")
                .document(roomId)
                .update("rating", roomRating)
                .addOnCompleteListener(KidsCompleteHandler(callback))
    }

    /**
     * Only search listeners are removed, while roomListener and messageListeners stay active.
     */
    override fun clearSession() {
        for (roomListListener in roomListListeners.values) {
            roomListListener!!.remove()
        }
        roomListListeners.clear()
    }

    override fun joinRoom(roomId: String, callback: MedicalRecordApi.RoomCallback, connectionListener: MedicalRecordApi.BooleanCallback) {
        // A listener from an earlier join is removed first, so joining again does not double
        // the callbacks.
        roomListener?.remove()
        // MetadataChanges.INCLUDE also fires when only metadata changes, such as cache data being
        // confirmed by the server, so connectionListener hears about it.
        roomListener = firestore!!.collection("rooms")
                .document(roomId)
                .addSnapshotListener(MetadataChanges.INCLUDE) { snapshot, error ->
                    handleRoomSnapshot(snapshot, error, callback, connectionListener)
                }
    }

    /**
     * Makes a new message id in the room, writes a text message with name as content through
     * sendMessageBatch, and returns the id before the commit completes.
     */
    override fun createToken(roomId: String, name: String, user: User): String {
        val roomMessagesQuery = roomMessagesQuery(roomId)
        sendMessageBatch(roomId, name, user, MESSAGE_TYPE.text, roomMessagesQuery)
        return roomMessagesQuery.id
    }

    /**
     * A single read of the room document, with no live updates.
     */
    override fun loadRoom(roomId: String, callback: MedicalRecordApi.RoomCallback) {
        firestore!!.collection("rooms")
                .document(roomId)
                .get()
                .addOnCompleteListener(CompleteHandler(this, callback))
    }

    /**
     * After this, joinRoom must be called again to get room updates.
     */
    override fun reconnect() {
        if (roomListener != null) {
            roomListener!!.remove()
        }
        roomListener = null
    }

    override fun refreshMessages(roomId: String, callback: MedicalRecordApi.MessagesCallback) {
        // With EXCLUDE, the listener fires on data changes only, not on metadata-only changes.
        val reference = firestore!!
                .collection("rooms")
                .document(roomId)
                .collection("messages")
                .orderBy("createdAt", Query.Direction.ASCENDING)
                .addSnapshotListener(MetadataChanges.EXCLUDE, MessagesSnapshotListener(callback))
        // put returns the registration it replaced for this room, and that one is removed so its
        // callbacks stop.
        messageListeners.put(roomId, reference)?.remove()
    }

    /**
     * Builds an image message stamped with the current time but does not write it.
     */
    override fun getLastMessage(name: String, user: User): Message {
        val message = Message()
        val sender = MessageSender()
        sender.firstName = user.firstName
        sender.lastName = user.lastName
        sender.id = user.id
        sender.type = MessageSender.SENDER_TYPE.user
        message.sender = sender
        message.type = MESSAGE_TYPE.image
        message.content = name.trim()
        message.createdAt = Date()
        return message
    }

    /**
     * The id is returned at once, while compression and upload run later in a GlobalScope
     * coroutine that is not tied to any lifecycle.
     */
    override fun sendMessage(roomId: String, user: User, mediaRoot: String, path: String, progress: MedicalRecordApi.ProgressCallback): String {
        val messageRef = roomMessagesQuery(roomId)
        GlobalScope.launch {
            // A Ref holder is used so the continuation below sees the compressed file if
            // compression swaps it in.
            val imageFile = Ref.ObjectRef<File>()
            imageFile.element = File(path)
            // The type is looked up from the extension alone and is null when the extension is
            // unknown.
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(imageFile.element.extension)
            // Images and files of unknown type are compressed into the cache directory first
            if (mimeType == null || mimeType.startsWith("image")) {
                // For example, photo.png in the source becomes photo_compressed.png in the cache
                // directory.
                val imagePath = File(context.cacheDir, imageFile.element.nameWithoutExtension + "_compressed." + imageFile.element.extension)
                imageFile.element = Compressor.compress(context, imageFile.element, compressionPatch = JpegCompressor(imagePath))
            }
            val extension = imageFile.element.extension
            val file = Uri.fromFile(imageFile.element)
            val fileRef = storageConfig.reference
                    .child("kids/" + mediaRoot + "/" + UUID.randomUUID() + "." + extension)
            val task = fileRef.putFile(file)
            task.addOnProgressListener(UploadProgressListener(progress, messageRef))
            // A failed upload is recorded and rethrown; a finished one continues with its download
            // URL.
            val successTask = task.continueWithTask { upload ->
                upload.exception?.let {
                    FirebaseCrashlytics.getInstance().recordException(it)
                    throw it
                }
                // The download URL is itself a Task, so the next stage runs only once it resolves.
                fileRef.downloadUrl
            }
            successTask.continueWith(FileUploadContinuation(this@FirestoreChatService, imageFile, file, roomId, user, messageRef))
                    .addOnCompleteListener { ReadStatusListener.NO_OP_ALT.onComplete(it) }
        }

        return messageRef.id
    }

    /**
     * Each RoomListCompleteListener gets its own result slot, the other query's slot and an index
     * of 0 or 1.
     */
    override fun loadRooms(userId: String, callback: MedicalRecordApi.RoomListCallback) {
        val roomListRef = Ref.ObjectRef<ArrayList<Room>>()
        val myRoomsRef = Ref.ObjectRef<ArrayList<Room>>()
        kidRepository.loadKids(object : BackendApi.KidsCallback {
            override fun onError(exception: Throwable) {
                // A failed kid load is treated as having no kids, so the user's own rooms still
                // load.
                onKids(emptyList())
            }

            override fun onKids(kids: List<Kid>) {
                if (kids.isEmpty()) {
                    // Firestore rejects whereIn with an empty list, so the kid slot is marked done
                    // empty and the merge waits only for the user query.
                    roomListRef.element = java.util.ArrayList()
                } else {
                    val roomRef = firestore.collection("rooms")
                    // Only the first ten kids are queried
                    val kidIds = kids.subList(0, Math.min(10, kids.size)).map { it.id }
                    // Matches rooms whose nested kid.id equals any of the listed ids.
                    val roomTask = roomRef.whereIn(FieldPath.of("kid", "id"), kidIds)
                            .get()
                    roomTask.addOnCompleteListener(RoomListCompleteListener(roomListRef, this@FirestoreChatService, callback, myRoomsRef, 0))
                }

                val myRoomRef = firestore.collection("rooms")
                // Matches rooms whose nested user.id is this user, and it runs whether or not kids
                // were found.
                val myRoomTask = myRoomRef.whereEqualTo(FieldPath.of("user", "id"), userId)
                        .get()
                myRoomTask.addOnCompleteListener(RoomListCompleteListener(myRoomsRef, this@FirestoreChatService, callback, roomListRef, 1))

            }
        })
    }

    /**
     * The flag is written straight to the room document.
     */
    override fun setTypingEvent(roomId: String, isTyping: Boolean) {
        firestore!!.collection("rooms")
                .document(roomId)
                .update("isUserTyping", isTyping)
                .addOnCompleteListener { MessageStatusListener.typingUpdate.onComplete(it) }
    }

    override fun addKid(user: User, kid: Kid?, callback: MedicalRecordApi.KidCallback) {
        // The new room gets the kid copied into a RoomKid only when one is given, plus an
        // "opening" status, and the user as both user and createdBy.
        val kind = Room()
        if (kid != null) {
            val kidRef = RoomKid()
            kidRef.id = kid.id
            kidRef.firstName = kid.firstName
            kidRef.lastName = kid.lastName
            kidRef.gender = kid.gender
            kidRef.birthDate = kid.birthDate
            kind.kid = kidRef
        }
        val dateNow = Date()
        val roomStatus = RoomStatus()
        roomStatus.type = "opening"
        roomStatus.updatedAt = dateNow
        kind.status = roomStatus
        // This changes the caller's User object as well, setting its language to the device
        // locale.
        user.language = Locale.getDefault().language
        kind.user = user
        kind.createdBy = user.id
        kind.createdAt = dateNow

        // document() with no path makes a new auto id locally, so the reference exists before set
        // runs.
        val document = firestore.collection("rooms").document()

        document.set(kind)
                .addOnCompleteListener(CompleteHandler(callback, document))
    }

    override fun updateRoomKid(roomId: String, kid: RoomKid?) {
        firestore!!.collection("rooms")
                .document(roomId)
                .update("kid", kid)
                .addOnCompleteListener { RoomKidStatusListener.roomKidUpdate.onComplete(it) }
    }

    /**
     * Deleting the room document does not delete the documents in its messages subcollection.
     */
    override fun removeRoom(roomId: String) {
        firestore!!.collection("rooms")
                .document(roomId)
                .delete()
                .addOnCompleteListener { RoomKidStatusListener.noOp.onComplete(it) }
    }

    /**
     * Only this room's message listener is dropped, and roomListener is left as it is.
     */
    override fun leaveRoom(roomId: String) {
        val chatListener = messageListeners[roomId]
        chatListener?.remove()
        messageListeners.remove(roomId)
    }

    /**
     * Like loadRooms, but it uses live listeners, so the callback can fire again when either
     * query's results change.
     */
    override fun searchRooms(userId: String, query: String, callback: MedicalRecordApi.RoomListCallback) {
        val roomListRef = Ref.ObjectRef<ArrayList<Room>>()
        val myRoomsRef = Ref.ObjectRef<ArrayList<Room>>()
        kidRepository!!.loadKids(object : BackendApi.KidsCallback {
            override fun onError(exception: Throwable) {
                onKids(emptyList())
            }

            override fun onKids(kids: List<Kid>) {
                if (kids.isEmpty()) {
                    roomListRef.element = java.util.ArrayList()
                } else {
                    val roomRef = firestore!!.collection("rooms")
                    // Only the first ten kids are queried
                    val kidIds = kids.subList(0, Math.min(10, kids.size)).map { it.id }
                    val roomQuery = roomRef.whereIn(FieldPath.of("kid", "id"), kidIds)
                            .addSnapshotListener(MetadataChanges.EXCLUDE, RoomListSnapshotListener(roomListRef, this@FirestoreChatService, callback, myRoomsRef, 0))
                    // Searching the same string again removes the older listener that this put
                    // replaces.
                    roomListListeners.put(query + "1", roomQuery)?.remove()
                }
                val myRoomRef = firestore!!.collection("rooms")
                val myRoomQuery = myRoomRef.whereEqualTo(FieldPath.of("user", "id"), userId)
                        .addSnapshotListener(MetadataChanges.EXCLUDE, RoomListSnapshotListener(myRoomsRef, this@FirestoreChatService, callback, roomListRef, 1))
                roomListListeners.put(query + "2", myRoomQuery)?.remove()
            }
        })
    }

    /**
     * Sets the room's hasUserRead flag to true.
     */
    override fun markRead(roomId: String) {
        firestore.collection("rooms")
                .document(roomId)
                .update("hasUserRead", true)
                .addOnCompleteListener { ReadStatusListener.READ_STATUS.onComplete(it) }
    }

    /**
     * Unlike getLastMessage, this leaves createdAt unset. Content is trimmed, so "  hi " is stored
     * as "hi".
     */
    override fun createMessage(content: String, user: User, messageType: MESSAGE_TYPE): Message {
        val message = Message()
        val sender = MessageSender()
        sender.firstName = user.firstName
        sender.lastName = user.lastName
        sender.id = user.id
        sender.type = MessageSender.SENDER_TYPE.user
        message.sender = sender
        message.type = messageType
        message.content = content.trim()
        return message
    }

    /**
     * Clears listeners under the bare key and the keys with "1" and "2" appended. Those appended
     * keys match searchRooms only when the same string was passed as its query.
     */
    override fun cancelRequest(roomId: String) {
        val roomsListener = roomListListeners[roomId]
        roomsListener?.remove()
        roomListListeners.remove(roomId)
        val kidListener = roomListListeners[roomId + "1"]
        kidListener?.remove()
        roomListListeners.remove(roomId + "1")
        val userListener = roomListListeners[roomId + "2"]
        userListener?.remove()
        roomListListeners.remove(roomId + "2")
    }

    /**
     * fetch warms Picasso's cache with no target, and the stable key is text rather than the uri.
     */
    fun loadImage(uri: Uri, text: String) {
        Picasso.get()
                .load(uri)
                .stableKey(text)
                .fetch()
    }

    /**
     * Only a reference with a fresh random id is made here, and nothing is written.
     */
    fun roomMessagesQuery(roomId: String): DocumentReference {
        return firestore!!
                .collection("rooms")
                .document(roomId)
                .collection("messages")
                .document()
    }

    /**
     * When there is no error, the connection flag is reported before the room. A document that is
     * missing converts to null and ends in onFailure.
     */
    fun handleRoomSnapshot(documentSnapshot: DocumentSnapshot?, error: Exception?, callback: MedicalRecordApi.RoomCallback, listener: MedicalRecordApi.BooleanCallback?) {
        if (error == null) {
            val metadata = documentSnapshot!!.metadata
            // Data that did not come from cache means the server was reached, so true is passed.
            listener?.onResult(!metadata.isFromCache)
            val room = documentSnapshot.toObject(Room::class.java)
            if (room == null) {
                callback.onFailure()
            } else {
                room.id = documentSnapshot.id
                callback.onRoom(room)
            }
        } else {
            callback.onFailure()
            FirebaseCrashlytics.getInstance().recordException(error)
        }
    }

    /**
     * The batch applies the message write and both room updates together, or none of them.
     */
    fun sendMessageBatch(roomId: String, name: String, user: User, type: MESSAGE_TYPE, reference: DocumentReference?): String {
        val message = createMessage(name, user, type)
        // With no reference given, a new message id is made.
        val messageRef = reference ?: roomMessagesQuery(roomId)
        val roomRef = firestore.collection("rooms").document(roomId)
        val batch = firestore.batch()
        batch.set(messageRef, message)
        batch.update(roomRef, "lastMessage", message)
        // haveAgentsRead is reset to an empty list on every message sent, so earlier read marks
        // are cleared.
        batch.update(roomRef, "haveAgentsRead", emptyList<Any>())
        batch.commit().addOnCompleteListener { MessageStatusListener.messageSent.onComplete(it) }
        // The id is returned before the commit result is known.
        return messageRef.id
    }
}
