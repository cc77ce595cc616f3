package app.account

import ba.bilo.mc.service.beans.APIKid
import ba.bilo.mc.service.beans.Kid
import java.util.Date

class KidCallback(val callback: BackendApi.KidUpdateCallback) : dj.d_2<APIKid> {
    override fun onFailure(call: dj.b_2<APIKid>, t: Throwable) {
        callback.a(t)
        // Record the throwable as a non-fatal crash report
        val controller = oc.d_2.a().a.f
        val thread = Thread.currentThread()
        val currentTimeMillis = System.currentTimeMillis()
        p.t_2.a(controller.e, sc.t_2(controller, currentTimeMillis, t, thread))
    }

    override fun onResponse(
        call: dj.b_2<APIKid>,
        response: dj.y_2<APIKid>
    ) {
        if (response.a()) {
            response.b!!.also {
                // J() receives the Kid only after every field is set.
                Kid().apply {
                    id = it.uid
                    firstName = it.firstName
                    lastName = it.lastName
                    // birthDate arrives in seconds and Date takes milliseconds; 1000000000 becomes
                    // 1000000000000.
                    birthDate = Date(it.birthDate * 1000)
                    gender = it.gender
                    callback.J(this) }
            }
        } else if (response.a.l == 409) {
            callback.b()
        } else {
            // When response.c is null, the Error carries a null message.
            callback.a(Error(response.c?.p()))
        }
    }
}
