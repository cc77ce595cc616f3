package app.account

class KidsListCallback(val callback: OffersApi.AgentsCallback) : dj.d_2<List<Void>> {
    /**
     * Failures are only recorded; the callback is never told, and non-success statuses are dropped
     * as well.
     */
    override fun onFailure(call: dj.b_2<List<Void>>, t: Throwable) {
        // Record the throwable as a non-fatal crash report
        val controller = oc.d_2.a().a.f
        val thread = Thread.currentThread()
        val currentTimeMillis = System.currentTimeMillis()
        p.t_2.a(controller.e, sc.t_2(controller, currentTimeMillis, t, thread))
    }

    override fun onResponse(
        call: dj.b_2<List<Void>>,
        response: dj.y_2<List<Void>>
    ) {
        if (response.a())
            callback.E(response.b!!)
    }
}
