/*
 * One click listener carries seven unrelated click actions, and each constructor picks which one.
 * Every constructor stores a kind number and the object the action needs, and onClick switches on
 * kind and casts target back to that constructor's parameter type. Most branches hand work to the
 * target's view model or activity and pass a callback object that gets the view model or fragment.
 * Kind and target are final and set together, so each instance always performs the same action.
 */
package app.deeplink;

import android.net.Uri;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.account.AnalyticsTracker;
import app.account.PaywallManager;
import app.account.PhoneAuthGateway;
import events.Event;
import mediapicker.MediaPickerCallback;
import mediapicker.MediaPickerFragment;
import mediapicker.MediaPickerOptions;
import mediapicker.MediaPickerLauncher;
import app.offers.PaywallPurchaseCallback;
import app.offers.PaywallViewModel;
import app.phonelogin.VerificationCallback;

import ba.bilo.mc.R;
import ba.bilo.mc.service.beans.Offer;
import ba.bilo.mc.service.beans.OfferList;
import ba.bilo.mc.ui.family.profile.settings.SettingsFragment;
import ba.bilo.mc.ui.home.video.WelcomeVideoActivity;
import ba.bilo.mc.ui.paywall.plans.PaywallPlansEvent;
import ba.bilo.mc.ui.paywall.plans.PaywallPlansFragment;
import ba.bilo.mc.ui.phonelogin.CodeVerifFragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import databinding.VideoOverlayBindingBase;

import kotlin.jvm.functions.Function2;

import login.PhoneLoginViewModel;

import kotlin.Pair;

public final class ActionClickListener implements View.OnClickListener {
    // selects which of the click actions below this listener performs
    public final int kind;
    /**
     * The object the action works on. Its runtime type is fixed by the constructor that set kind,
     * and onClick casts it by kind, so the two must stay paired.
     */
    public final Object target;

    public ActionClickListener(SettingsFragment settingsFragment) {
        this.kind = 1;
        this.target = settingsFragment;
    }

    public ActionClickListener(WelcomeVideoActivity welcomeVideoActivity) {
        this.kind = 2;
        this.target = welcomeVideoActivity;
    }

    public ActionClickListener(PaywallPlansFragment paywallPlansFragment) {
        this.kind = 3;
        this.target = paywallPlansFragment;
    }

    public ActionClickListener(CodeVerifFragment codeVerifFragment) {
        this.kind = 4;
        this.target = codeVerifFragment;
    }

    public ActionClickListener(BottomSheetDialog dial) {
        this.kind = 0;
        this.target = dial;
    }

    public ActionClickListener(MediaPickerFragment mediaPickerFragment) {
        this.kind = 5;
        this.target = mediaPickerFragment;
    }

    public ActionClickListener(Function2 callback) {
        this.kind = 6;
        this.target = callback;
    }

    @Override
    public final void onClick(View view) {
        // Constructors only set kinds 0 to 6, and there is no default branch, so any other value
        // would make the click do nothing.
        switch (this.kind) {
            case 0: {
                BottomSheetDialog dial = (BottomSheetDialog) this.target;
                dial.dismiss();
                return;
            }
            case 1: {
                Fragment settingsFragment = (SettingsFragment) this.target;
                // This asks the hosting activity to go back. requireActivity throws
                // IllegalStateException if the fragment is no longer attached when the click
                // arrives.
                settingsFragment.requireActivity().onBackPressed();
                return;
            }
            case 2: {
                WelcomeVideoActivity welcomeVideoActivity = (WelcomeVideoActivity) this.target;
                // The flag is flipped first, and its new value picks the sound state. True sets
                // volume 1.0 with the sound-on icon, and false sets volume 0.0 with the sound-off
                // icon, so each click alternates between the two.
                boolean z = !welcomeVideoActivity.playWhenReady;
                welcomeVideoActivity.playWhenReady = z;
                if (z) {
                    welcomeVideoActivity.getPlayer().setVolume(1.0f);
                    VideoOverlayBindingBase videoOverlayBindingBase = welcomeVideoActivity.binding;
                    videoOverlayBindingBase.toggleSoundButton.setImageResource(R.drawable.ic_sound_on);
                    return;
                }
                welcomeVideoActivity.getPlayer().setVolume(0.0f);
                VideoOverlayBindingBase videoOverlayBindingBase2 = welcomeVideoActivity.binding;
                videoOverlayBindingBase2.toggleSoundButton.setImageResource(R.drawable.ic_sound_off);
                return;
            }
            case 3: {
                PaywallPlansFragment paywallPlansFragment = (PaywallPlansFragment) this.target;
                PaywallViewModel viewModel = paywallPlansFragment.getViewModel();
                FragmentActivity activity = paywallPlansFragment.requireActivity();
                AnalyticsTracker.Companion helper = AnalyticsTracker.Companion;
                // This expects offers to already hold an OfferList and selectedOffer to be set.
                // The same offering id is read again below for the purchase call.
                String rcOfferId = ((OfferList) viewModel.offers.getValue()).getRcOfferId();
                Offer offer = viewModel.selectedOffer;
                String rcPackageId = offer.getRcPackageId();
                // The tap is logged with the offering and package ids before anything else
                // happens, so it is recorded even if the purchase fails.
                helper.logEvent(AnalyticsTracker.AnalyticsEvent.buttonSubscribeTapped, new Pair[]{new Pair<>("rc_offering_id", rcOfferId), new Pair<>("rc_package_id", rcPackageId)});
                // SHOW_LOADER is posted before the purchase starts. PaywallPurchaseCallback gets
                // the view model so that it can report the outcome to it.
                viewModel.getPlanEvents().postValue(new Event<>(PaywallPlansEvent.SHOW_LOADER));
                PaywallManager paywallManager = viewModel.inAppService;
                String currentOfferId = ((OfferList) viewModel.offers.getValue()).getRcOfferId();
                Offer selectedOffer = viewModel.selectedOffer;
                paywallManager.purchase(activity, currentOfferId, selectedOffer, new PaywallPurchaseCallback(viewModel));
                return;
            }
            case 4: {
                CodeVerifFragment codeVerifFragment = (CodeVerifFragment) this.target;
                PhoneLoginViewModel viewModel = codeVerifFragment.getViewModel();
                FragmentActivity activity = codeVerifFragment.requireActivity();
                // Loading is set true before the code request goes out. VerificationCallback gets
                // the view model, which also supplies the stored phone number.
                viewModel.loading.postValue(Boolean.TRUE);
                String phoneNumber = viewModel.phoneNumber;
                PhoneAuthGateway phoneAuthGateway = viewModel.fbAuthService;
                phoneAuthGateway.sendVerificationCode(phoneNumber, activity, new VerificationCallback(viewModel));
                return;
            }
            case 5: {
                MediaPickerFragment mediaPickerFragment = (MediaPickerFragment) this.target;
                ActivityResultLauncher launcher = mediaPickerFragment.launcher;
                FragmentActivity activity = mediaPickerFragment.requireActivity();
                MediaPickerOptions mediaPickerOptions = mediaPickerFragment.options;
                // The fragment's own launcher and options are used, and MediaPickerCallback gets
                // the fragment to receive the picked media.
                MediaPickerLauncher.launch(launcher, activity, mediaPickerOptions, new MediaPickerCallback(mediaPickerFragment));
                return;
            }
            case 6: {
                Function2 callback = (Function2) this.target;
                // The callback always gets 0 and Uri.EMPTY as its two arguments.
                Integer num = 0;
                Uri empty = Uri.EMPTY;
                callback.invoke(num, empty);
                return;
            }
        }
    }
}
