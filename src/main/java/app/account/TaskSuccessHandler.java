package app.account;

import com.google.android.gms.tasks.OnSuccessListener;

import auth.AuthResultHolder;
import functions.TaskAction;
import kotlin.jvm.internal.Intrinsics;

// Stores the received result on the outer action, then runs the pending task
public final class TaskSuccessHandler implements OnSuccessListener {
    public final AuthenticatedAction outer;
    public final TaskAction task;

    @Override
    public final void onSuccess(Object obj) {
        AuthenticatedAction outer = this.outer;
        TaskAction task = this.task;
        // The cast assumes the task yields an AuthResultHolder. Any other result type throws
        // ClassCastException here.
        AuthResultHolder holder = (AuthResultHolder) obj;
        Intrinsics.checkNotNullParameter(outer, "this$0");
        Intrinsics.checkNotNullParameter(task, "$task");
        // Stored before the task runs, so the result is already set when the task is invoked.
        outer.authResult = holder.result;
        task.invoke();
    }

    public TaskSuccessHandler(AuthenticatedAction authenticatedAction, TaskAction taskAction) {
        this.outer = authenticatedAction;
        this.task = taskAction;
    }
}
