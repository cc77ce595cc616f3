/*
 * Retrofit callback for String calls whose onFailure and onResponse have empty bodies, so neither
 * the response nor any exception reaches anyone.
 */
package app.account

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback that ignores the result.
 */
class EmptyStringCallback: Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {
    }

    override fun onResponse(
        call: Call<String>,
        response: Response<String>
    ) {
    }

}
