package app.account

class GiftCardRedeemCallback(val callback: GiftCardApi.GiftCardActionCallback) : dj.d_2<Void> {
    override fun onFailure(call: dj.b_2<Void>, t: Throwable) {
        callback.a(t)
    }

    override fun onResponse(call: dj.b_2<Void>, response: dj.y_2<Void>) {
        // Only success, 404 and 400 reach the callback; any other status calls nothing.
        when {
            response.a() -> callback.A()
            response.a.l == 404 -> callback.d()
            response.a.l == 400 -> callback.D()
        }
    }
}
