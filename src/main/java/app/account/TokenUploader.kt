/*
 * Uploads a push token once its task is done: invoke copies the task result into a POSTTokenBody
 * and calls updatePushToken on the owner's apiClient.
 */
package app.account

import ba.bilo.mc.service.beans.POSTTokenBody
import com.google.android.gms.tasks.Task
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class TokenUploader(
        private val owner: UserRepository,
        private val task: Task<String>
) : () -> Unit {

    override fun invoke() {
        val body = POSTTokenBody()
        // Task.getResult throws if the task is unfinished or failed, so invoke must run only after
        // success.
        body.token = task.result as String
        // The owner's userId is sent as the authorization value and must already be set.
        owner.apiClient
                .updatePushToken(
                        authorization = owner.userId!!,
                        body = body)
                .enqueue(PushTokenCallback())
    }
}

/**
 * The push token upload's answer is not needed; both outcomes are ignored.
 */
private class PushTokenCallback : Callback<Void> {
    override fun onFailure(call: Call<Void>, t: Throwable) {
    }

    override fun onResponse(call: Call<Void>, response: Response<Void>) {
    }
}
