package app.account

import ba.bilo.mc.service.beans.DiscountResponse
import java.security.InvalidParameterException

class DiscountCallback(val callback: OffersApi.PurchaseCallback) : dj.d_2<DiscountResponse> {
    override fun onFailure(call: dj.b_2<DiscountResponse>, t: Throwable) {
        callback.a(t)
        // Record the throwable as a non-fatal crash report
        val controller = oc.d_2.a().a.f
        val thread = Thread.currentThread()
        val currentTimeMillis = System.currentTimeMillis()
        p.t_2.a(controller.e, sc.t_2(controller, currentTimeMillis, t, thread))
    }

    override fun onResponse(call: dj.b_2<DiscountResponse>, response: dj.y_2<DiscountResponse>) {
        // A non-success status goes to a() but skips the crash record that onFailure writes.
        if (response.a())
            // A success whose body has no titleMarkup calls g() instead of y().
            response.b!!.let {
                it.titleMarkup?.let { discount -> callback.y(discount) } ?: callback.g()
            }
        else callback.a(InvalidParameterException("Error when getting the home discount"))
    }
}
