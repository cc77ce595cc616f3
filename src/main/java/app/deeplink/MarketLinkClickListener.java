/*
 * On any dialog button click, this opens the app's own store listing with a VIEW intent for a
 * market URI built from its package name.
 */
package app.deeplink;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import ba.bilo.mc.MainActivity;

public final class MarketLinkClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MarketLinkClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context ctx = this.activity;
        // The pressed button index is ignored. startActivity throws ActivityNotFoundException if
        // no installed app handles market URIs.
        Uri uri = Uri.parse("market://details?id=" + ctx.getPackageName());
        ctx.startActivity(new Intent("android.intent.action.VIEW", uri));
    }
}
