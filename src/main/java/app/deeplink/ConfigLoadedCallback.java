/*
 * Static-config callback for MainActivity that compares the app's versionName with the config's
 * list of versions to force. On a match it shows a modal dialog whose only button goes to
 * MarketLinkClickListener. Errors, through either error method, are only logged.
 */
package app.deeplink;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import app.account.RemoteConfigSource;

import ba.bilo.mc.MainActivity;
import ba.bilo.mc.R;
import ba.bilo.mc.service.beans.StaticRemoteConfig;

/**
 * Forced-update check: when the running version is listed in the static config, a dialog that
 * can't be dismissed sends the user to the store page.
 */
public final class ConfigLoadedCallback implements RemoteConfigSource.StaticConfigCallback {
    public final MainActivity activity;

    public ConfigLoadedCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onStaticConfig(StaticRemoteConfig config) {
        List<String> versions = config.getAndroidVersionsToForceAnUpdate();
        // No list, or an activity already closing, means no check and no dialog.
        if (versions == null || activity.isFinishing()) {
            return;
        }
        String versionName;
        try {
            versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // An exact string match: a listed "2.3.0" matches versionName "2.3.0" but not
        // "2.3.0-beta".
        if (versionName != null && versions.contains(versionName)) {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.force_update_title)
                    .setMessage(R.string.force_update_message)
                    .setPositiveButton(R.string.force_update_button, new MarketLinkClickListener(activity))
                    .setCancelable(false)
                    .create();
            // Set before show() so that it runs on this showing.
            dialog.setOnShowListener(new ButtonColorOnShowListener(dialog, activity));
            dialog.show();
        }
    }

    @Override
    public final void onConfigError(Throwable error) {
        Log.e("ConfigLoadedCallback", "static config not loaded", error);
    }

    /**
     * Not an override: it forwards to onConfigError so both paths log alike.
     */
    public final void onError(Throwable exception) {
        onConfigError(exception);
    }
}
