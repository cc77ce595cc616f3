/*
 * Runs the repository's pending fetch, if one is set, when a Boolean task completes, whether it
 * succeeded or failed.
 */
package app.account;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ChildCompleteListener implements OnCompleteListener<Boolean> {
    public final PaywallRepository owner;

    public ChildCompleteListener(PaywallRepository owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task task) {
        PaywallRepository this$0 = this.owner;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Read when the task completes, not when the listener is built, so a fetch set or cleared
        // in between counts; the task result is ignored.
        Function0<Unit> n = this$0.pendingFetch;
        if (n != null) {
            n.invoke();
        }
    }
}
