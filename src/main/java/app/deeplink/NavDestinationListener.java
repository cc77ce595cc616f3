/*
 * This listener keeps the activity's bottom navigation in step with the current screen. On the
 * home, family and room-list screens it shows the bar and selects tab 0, 2 or 1 respectively. On
 * any other screen it slides the bar out. On home it also creates the activity-scoped view models,
 * and on the first home visit, marked by a null authState, it loads the current user and starts
 * the unread-count subscription.
 */
package app.deeplink;

import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.FragmentNavigator;

import app.account.BackendApi;
import app.family.kids.KidsViewModel;
import app.roomlist.RoomListViewModel;

import ba.bilo.mc.MainActivity;
import ba.bilo.mc.R;
import ba.bilo.mc.ui.family.FamilyFragment;
import ba.bilo.mc.ui.family.profile.ProfileViewModel;
import ba.bilo.mc.ui.home.HomeFragment;
import ba.bilo.mc.ui.messaging.roomlist.RoomListFragment;

import databinding.BottomNavBinding;

import ui.home.observers.HomeViewModel;

public final class NavDestinationListener implements NavController.OnDestinationChangedListener {
    public final MainActivity activity;

    public NavDestinationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination destination, Bundle bundle) {
        MainActivity activity = this.activity;
        // Every destination must be a fragment destination. Any other destination type fails this
        // cast.
        String className = ((FragmentNavigator.Destination) destination).getClassName();
        if (className == null) {
            throw new IllegalStateException("Fragment class was not set");
        }
        if (className.equals(HomeFragment.class.getName())) {
            // the home view model is still unset only on the first visit of the home screen
            boolean showAnimation = activity.authState == null;
            // Fetching the room list, kids and profile view models here creates them in the
            // activity's scope before their tabs open. Later screens using the same provider then
            // share these instances.
            activity.authState = new ViewModelProvider(activity).get(HomeViewModel.class);
            new ViewModelProvider(activity).get(RoomListViewModel.class);
            new ViewModelProvider(activity).get(KidsViewModel.class);
            new ViewModelProvider(activity).get(ProfileViewModel.class);
            activity.showBottomNavigation();
            activity.selectBottomNavItem(0);
            if (showAnimation) {
                BackendApi backendApi = activity.userService;
                backendApi.fetchCurrentUser(new UserLoadedCallback(activity));
                activity.getIntercomService().addUnreadListener(activity.unreadListener);
                activity.getIntercomService().subscribe();
            }
        } else if (className.equals(FamilyFragment.class.getName())) {
            activity.showBottomNavigation();
            activity.selectBottomNavItem(2);
        } else if (className.equals(RoomListFragment.class.getName())) {
            activity.showBottomNavigation();
            activity.selectBottomNavItem(1);
        } else {
            BottomNavBinding bottomNavBinding = activity.binding;
            // 8 is View.GONE, so the slide-out runs only while the bar is still visible or
            // invisible. BottomNavHideListener gets the activity for when the animation ends.
            if (bottomNavBinding.bottomNav.getVisibility() != 8) {
                Animation slideOut = AnimationUtils.loadAnimation(activity, R.anim.pop_slide_out_bottom);
                slideOut.setAnimationListener(new BottomNavHideListener(activity));
                BottomNavBinding bottomNavBinding2 = activity.binding;
                bottomNavBinding2.bottomNav.startAnimation(slideOut);
            }
        }
    }
}
