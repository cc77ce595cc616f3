/*
 * Animation listener bound to a MainActivity: only the end callback acts, setting the activity's
 * bottomNav to GONE, while start and repeat do nothing.
 */
package app.deeplink;

import android.view.View;
import android.view.animation.Animation;

import ba.bilo.mc.MainActivity;

/**
 * Hides the bottom navigation once its slide-out animation has ended.
 */
public final class BottomNavHideListener implements Animation.AnimationListener {
    public final MainActivity activity;

    public BottomNavHideListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the bar stops taking layout space.
        activity.binding.bottomNav.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
