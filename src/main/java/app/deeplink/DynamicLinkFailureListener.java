/*
 * Logs a failed dynamic-link lookup under the "dynamic links" tag, with the exception attached.
 */
package app.deeplink;

import android.util.Log;

import ba.bilo.mc.MainActivity;

import com.google.android.gms.tasks.OnFailureListener;

public final class DynamicLinkFailureListener implements OnFailureListener {
    /**
     * One shared listener, since it keeps no state.
     */
    public static final DynamicLinkFailureListener instance = new DynamicLinkFailureListener();
    @Override
    public final void onFailure(Exception it) {
        boolean recreating = MainActivity.recreating;
        Log.d("dynamic links", "getDynamicLink:onFailure", it);
    }
}
