/*
 * One click listener carries four actions, each needing two objects. The constructors set kind,
 * target and extra together, and onClick casts both back by kind. The actions are: dialling from a
 * bottom sheet, a full sign-out from settings, showing an agent bio from a chat message, and
 * starting room creation for a kid. The sign-out sets the activity's authState to null, and the
 * navigation listener reads that null as a first home visit. The next home visit therefore fetches
 * the user and subscribes to unread counts again.
 */
package app.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.account.AnalyticsTracker;
import app.account.BackendApi;
import app.account.GiftCardApi;
import app.account.MedicalRecordApi;
import app.account.RemoteConfigSource;
import chat.ChatViewModel;
import app.chat.MessageAdapter;
import events.Event;
import app.chat2.ChatService;
import zalvomex.ZalvoMexAdapter;
import zalvomex.ZalvoMexViewModel;
import zalvomex.RoomCreateCallback;
import observers.SettingsNavigationCallback;
import observers.SettingsViewModel;
import app.util.PreferenceStore;

import ba.bilo.mc.MainActivity;
import ba.bilo.mc.service.beans.Kid;
import ba.bilo.mc.service.beans.Message;
import ba.bilo.mc.ui.family.profile.settings.SettingsFragment;
import ba.bilo.mc.ui.messaging.chat.ChatAction;
import ba.bilo.mc.ui.messaging.zalvomex.ZalvoMexEvent;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.functions.Function2;

import kotlin.Pair;

public final class MultiClickListener implements View.OnClickListener {
    // selects which of the click actions below this listener performs
    public final int kind;
    public final Object target;
    /**
     * This is the second object the action needs: a bottom sheet, a Message or a Kid, depending on
     * kind.
     */
    public final Object extra;

    public MultiClickListener(MainActivity mainActivity, BottomSheetDialog dial) {
        this.kind = 0;
        this.target = mainActivity;
        this.extra = dial;
    }

    public MultiClickListener(SettingsFragment settingsFragment, BottomSheetDialog dial) {
        this.kind = 1;
        this.target = settingsFragment;
        this.extra = dial;
    }

    public MultiClickListener(MessageAdapter messageAdapter, Message message) {
        this.kind = 2;
        this.target = messageAdapter;
        this.extra = message;
    }

    public MultiClickListener(ZalvoMexAdapter zalvoMexAdapter, Kid kid) {
        this.kind = 3;
        this.target = zalvoMexAdapter;
        this.extra = kid;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Activity activity = (MainActivity) this.target;
                BottomSheetDialog dial = (BottomSheetDialog) this.extra;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call. The sheet is dismissed after the dialer is started.
                intent.setData(Uri.parse("tel: " + "15"));
                activity.startActivity(intent);
                dial.dismiss();
                return;
            }
            case 1: {
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                BottomSheetDialog dial = (BottomSheetDialog) this.extra;

                // The sign-out is logged before any state is cleared. Clearing the ViewModelStore
                // drops the activity's view models, so later lookups create fresh ones.
                AnalyticsTracker.Companion.logEvent(AnalyticsTracker.AnalyticsEvent.signOut, new Pair[0]);

                MainActivity mainActivity = (MainActivity) settingsFragment.requireActivity();
                mainActivity.authState = null;
                mainActivity.getViewModelStore().clear();

                SettingsViewModel settingsViewModel = settingsFragment.getViewModel();

                BackendApi backendApi = settingsViewModel.accountService;
                // The backend logout gets SettingsNavigationCallback, so navigation after logout
                // is driven by that callback. The local clean-up below runs right after the call
                // without waiting for it.
                backendApi.logout(new SettingsNavigationCallback(settingsViewModel));

                MedicalRecordApi medicalRecordApi = settingsViewModel.subscriptionService;
                medicalRecordApi.clearSession();

                RemoteConfigSource remoteConfigSource = settingsViewModel.authState;
                remoteConfigSource.clearRemoteConfig();

                // The in-app service is dismissed, and its user id is set to an empty string.
                settingsViewModel.getInAppService().dismiss();
                settingsViewModel.getInAppService().setUserId("");

                ChatService chatService = settingsViewModel.settingsRepository;
                chatService.stop();

                PreferenceStore preferenceStore = settingsViewModel.profileRepository;
                preferenceStore.setBiometricCheck(false);

                GiftCardApi giftCardApi = settingsViewModel.userRepository;
                giftCardApi.clearGiftCard();

                // The analytics, Firebase and Crashlytics user ids are cleared only when
                // AnalyticsTracker is enabled.
                if (AnalyticsTracker.enabled) {
                    AnalyticsTracker.amplitudeClient.setUserId("");
                    FirebaseAnalytics firebaseAnalytics = AnalyticsTracker.firebaseAnalytics;
                    firebaseAnalytics.setUserId("");
                    FirebaseCrashlytics.getInstance().setUserId("");
                }

                // The sheet is dismissed last, after every clean-up step has been started.
                dial.dismiss();
                return;
            }
            case 2: {
                MessageAdapter messageAdapter = (MessageAdapter) this.target;
                Message message = (Message) this.extra;
                ChatViewModel chatViewModel = messageAdapter.viewModel;
                // The message data is always stored as the agent, even when it is null. The bio
                // event is posted only when that data is non-null.
                if ((chatViewModel.agent = message.getData()) != null) {
                    chatViewModel.events.postValue(new Event<>(ChatAction.SHOW_CARD_AGENT_BIO));
                }
                return;
            }
            case 3: {
                ZalvoMexAdapter zalvoMexAdapter = (ZalvoMexAdapter) this.target;
                Kid currentKid = (Kid) this.extra;
                // A click on any entry whose adapter has isFirstKid false does nothing.
                if (zalvoMexAdapter.isFirstKid) {
                    ZalvoMexViewModel viewModel = zalvoMexAdapter.viewModel;
                    // DISABLE_CLICKS goes out before fetchCurrentUser. RoomCreateCallback gets the view
                    // model and this kid.
                    viewModel.events.postValue(new Event<>(ZalvoMexEvent.DISABLE_CLICKS));
                    viewModel.getUserService().fetchCurrentUser(new RoomCreateCallback(viewModel, currentKid));
                }
                return;
            }
        }
    }
}
