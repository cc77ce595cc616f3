package app.account;

import kotlin.jvm.internal.Intrinsics;

public final class ArgumentChecks {
    /**
     * Both arguments are checked under the caller's names before predicate.a() is returned.
     */
    public static boolean checkEnabled(dj.b_2 receiver, String receiverName, dj.y_2 predicate, String predicateName) {
        Intrinsics.h(receiver, receiverName);
        Intrinsics.h(predicate, predicateName);
        return predicate.a();
    }
}
