package app.account;

import retrofit2.Call;
import retrofit2.Response;
import kotlin.jvm.internal.Intrinsics;

public final class ArgumentChecks {
    /**
     * Both arguments are checked under the caller's names before predicate.isSuccessful() is
     * returned.
     */
    public static boolean checkEnabled(Call<?> receiver, String receiverName, Response<?> predicate, String predicateName) {
        Intrinsics.checkNotNullParameter(receiver, receiverName);
        Intrinsics.checkNotNullParameter(predicate, predicateName);
        return predicate.isSuccessful();
    }
}
