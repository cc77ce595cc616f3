package app.account;

import com.google.android.gms.tasks.OnSuccessListener;

import com.google.firebase.auth.GetTokenResult;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

// Stores the received result on the outer action, then runs the pending task
public final class TaskSuccessHandler implements OnSuccessListener<GetTokenResult> {
    public final AuthenticatedAction outer;
    public final Function0<?> task;

    @Override
    public final void onSuccess(GetTokenResult obj) {
        AuthenticatedAction outer = this.outer;
        Function0<?> task = this.task;
        // The cast assumes the task yields a GetTokenResult. Any other result type throws
        // ClassCastException here.
        GetTokenResult holder = (GetTokenResult) obj;
        Intrinsics.checkNotNullParameter(outer, "this$0");
        Intrinsics.checkNotNullParameter(task, "$task");
        // The ID token is stored as userId before the task runs, so the requests it sends carry
        // it as their Authorization value.
        outer.userId = holder.getToken();
        task.invoke();
    }

    public TaskSuccessHandler(AuthenticatedAction authenticatedAction, Function0<?> taskAction) {
        this.outer = authenticatedAction;
        this.task = taskAction;
    }
}
