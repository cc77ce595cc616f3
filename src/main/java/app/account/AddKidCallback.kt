package app.account

class AddKidCallback(val callback: BackendApi.CompletionCallback) : dj.d_2<Void> {
    override fun onFailure(call: dj.b_2<Void>, t: Throwable) {
        callback.a(t)
        // Record the throwable as a non-fatal crash report
        val controller = oc.d_2.a().a.f
        val thread = Thread.currentThread()
        val currentTimeMillis = System.currentTimeMillis()
        p.t_2.a(controller.e, sc.t_2(controller, currentTimeMillis, t, thread))
    }

    override fun onResponse(call: dj.b_2<Void>, response: dj.y_2<Void>) {
        when {
            response.a() -> callback.j()
            // A 409 has its own b() callback. Any other non-success status goes to a() as "Unknown
            // Error" and is also recorded as a non-fatal report.
            response.a.l == 409 -> callback.b()
            else -> {
                val t = NullPointerException("Unknown Error")
                callback.a(t)
                // Record the throwable as a non-fatal crash report
                val controller = oc.d_2.a().a.f
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                p.t_2.a(controller.e, sc.t_2(controller, currentTimeMillis, t, thread))
            }
        }
    }
}
