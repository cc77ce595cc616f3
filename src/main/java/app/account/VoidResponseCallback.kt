package app.account

import app.capture.TaskExecutor
import crashcore.CrashReportTask
import crashreport.AppComponent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Adapts a body-less API response to a SessionCallback.
 */
class VoidResponseCallback(val listener: BackendApi.SessionCallback): ApiCallback<Void> {
    /**
     * The listener is told before the failure goes to the crash reporter.
     */
    override fun onFailure(call: ApiCall<Void>, t: Throwable) {
        listener.onError(t)
        val crashReporter = AppComponent.get().component.crashReporter
        val thread = Thread.currentThread()
        val currentTimeMillis = System.currentTimeMillis()
        TaskExecutor.submit(crashReporter.worker, CrashReportTask(crashReporter, currentTimeMillis, t, thread))
    }

    override fun onResponse(call: ApiCall<Void>, response: ApiResponse<Void>) {
        if (check(call, "call", response, "response")) {
            listener.onSuccess()
        } else {
            // A missing error body gives an Error with a null message.
            listener.onError(Error(response.errorBody?.string()))
        }
    }
}
