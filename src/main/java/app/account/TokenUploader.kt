package app.account

import ba.bilo.mc.service.beans.POSTTokenBody
import com.google.android.gms.tasks.Task

internal class TokenUploader(
        private val owner: UserRepository,
        private val task: Task<String>
) : () -> Unit {

    /**
     * The task must already have succeeded, since reading result otherwise throws; owner.userId
     * must be non-null.
     */
    override fun invoke() {
        val body = POSTTokenBody()
        body.setToken(task.result as String)
        owner.apiClient
                .updatePushToken(
                        id = owner.userId!!,
                        tokenBody = body)
                .enqueue(PushTokenCallback())
    }
}
