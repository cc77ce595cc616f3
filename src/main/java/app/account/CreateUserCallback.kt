package app.account

import java.security.InvalidParameterException

class CreateUserCallback(val callback: BackendApi.ResendCallback) : dj.d_2<Void> {
    override fun onFailure(call: dj.b_2<Void>, t: Throwable) {
        callback.a(t)
        // Record the throwable as a non-fatal crash report
        val controller = oc.d_2.a().a.f
        val thread = Thread.currentThread()
        val currentTimeMillis = System.currentTimeMillis()
        p.t_2.a(controller.e, sc.t_2(controller, currentTimeMillis, t, thread))
    }

    override fun onResponse(call: dj.b_2<Void>, response: dj.y_2<Void>) {
        // Any success status calls F(). A failure status reaches a() as an
        // InvalidParameterException, without the crash report that network failures get.
        if (response.a()) {
            callback.F()
        } else {
            callback.a(InvalidParameterException("Error when creating user"))
        }
    }
}
