package app.deeplink;

import android.util.Log;

import app.account.BackendApi;

import ba.bilo.mc.MainActivity;
import ba.bilo.mc.service.beans.User;

/**
 * Keeps the signed-in user fetched by MainActivity (on resume and on the first home visit).
 */
public final class UserLoadedCallback implements BackendApi.CurrentUserCallback {
    public final MainActivity activity;

    public UserLoadedCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onUser(User user) {
        activity.setCurrentUser(user);
    }

    @Override
    public final void onError(Throwable exception) {
        // The previous user, if any, is kept.
        Log.e("UserLoadedCallback", "current user not loaded", exception);
    }
}
