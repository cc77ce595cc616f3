/*
 * Forwards app analytics events to three backends, Firebase Analytics, Amplitude and a
 * FacebookEventLogger, through static methods on the companion object. A caller picks an
 * AnalyticsEvent constant and passes string key/value pairs. logEvent copies those pairs into one
 * Bundle for each Bundle-based backend and into a JSONObject for Amplitude, adds a dark_mode flag
 * read from the current UI configuration, and then sends the same event name to each backend. All
 * shared state sits in the companion: the four lateinit collaborators and the enabled switch that
 * gates every send. The invitation, room and kid helpers each wrap logEvent with a single fixed
 * parameter key.
 */
package app.account

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import ba.bilo.mc.service.beans.GiftCardType
import com.amplitude.api.AmplitudeClient
import com.google.firebase.analytics.FirebaseAnalytics
import events.FacebookEventLogger
import theme.DarkModeHelper
import org.json.JSONObject

/**
 * Holds no instance state, so callers use the companion members directly, as in
 * AnalyticsTracker.logEvent(...), and an instance adds nothing.
 */
class AnalyticsTracker {

    /**
     * Only eventName is sent to the backends, and the constant's Kotlin name never leaves the app.
     * Renaming a constant therefore leaves reported data unchanged, while editing its string
     * changes the name every backend receives.
     */
    enum class AnalyticsEvent(val eventName: String) {
        appOpenedFromVaccinesApp("mc_app_opened_from_vaccines_app"),

        screenPhoneNumberSignupShown("mc_screen_phone_number_signup_shown"),
        screenPhoneNumberSignupVerificationCodeShown("mc_screen_phone_number_signup_verification_code_shown"),
        screenPhoneNumberSigninShown("mc_screen_phone_number_signin_shown"),
        screenPhoneNumberSigninVerificationCodeShown("mc_screen_phone_number_signin_verification_code_shown"),
        screenAuthFirstnameShown("mc_screen_auth_first_name_shown"),
        screenAuthLastnameShown("mc_screen_auth_last_name_shown"),
        screenAuthEmailShown("mc_screen_auth_email_shown"),

        screenLandingShown("mc_screen_landing_shown"),

        onboardingPageSwitched("mc_onboarding_page_switched"),

        signInSucceed("mc_sign_in_succeed"),
        signOut("mc_sign_out"),

        userProfileFulfilled("mc_user_profile_fulfilled"),

        screenUpdatedTerms("mc_screen_updated_terms"),
        buttonAcceptTermsTapped("mc_button_accept_terms_tapped"),

        tabHomeShown("mc_tab_home_shown"),

        webviewDrowningLearnMoreShown("mc_webview_drowning_learn_more_shown"),
        webviewDrowningLearnMoreClosed("mc_webview_drowning_learn_more_closed"),

        webviewClosedTodayLearnMoreShown("mc_webview_closed_today_learn_more_shown"),
        webviewClosedTodayLearnMoreClosed("mc_webview_closed_today_learn_more_closed"),

        screenMedicalMessageShown("mc_screen_medical_message_shown"),
        screenMedicalMessageClosed("mc_screen_medical_message_closed"),
        buttonStartConversationTapped("mc_button_start_conversation_tapped"),

        screenDrowningShown("mc_screen_drowning_shown"),

        screenKidListShown("mc_screen_kid_list_shown"),
        newKidCreationStarted("mc_new_kid_creation_started"),
        newKidCreationFinished("mc_new_kid_creation_finished"),

        screenFirstKidCreationShow("mc_screen_first_kid_creation_show"),
        firstKidCreationStarted("mc_first_kid_creation_started"),
        firstKidCreationFinished("mc_first_kid_creation_finished"),

        screenChatShown("mc_screen_chat_shown"),
        screenChatClosed("mc_screen_chat_closed"),
        chatConversationStarted("mc_chat_conversation_started"),
        chatConversationResumed("mc_chat_conversation_resumed"),
        chatFirstAssignmentDone("mc_chat_first_assignment_done"),
        chatFirstMessageSent("mc_chat_first_message_sent"),
        chatNewMessageSent("mc_chat_new_message_sent"),
        chatNewMessageReceived("mc_chat_new_message_received"),
        chatNewMessagePhotoSent("mc_chat_new_message_photo_sent"),
        chatNewAssignmentDone("mc_chat_new_assignment_done"),
        chatConversationFinished("mc_chat_conversation_finished"),

        tabConversationHistoryShown("mc_tab_conversation_history_shown"),
        chatHistoryShown("mc_chat_history_shown"),
        conversationRemoved("mc_conversation_removed"),

        screenRatingShown("mc_screen_rating_shown"),
        screenRatingClosed("mc_screen_rating_closed"),
        conversationRated("mc_conversation_rated"),

        screenLetterShown("mc_screen_letter_shown"),
        screenLetterClosed("mc_screen_letter_closed"),
        letterTemporaryCodeRefreshed("mc_letter_temporary_code_refreshed"),

        screenPrescriptionShown("mc_screen_prescription_shown"),
        screenPrescriptionClosed("mc_screen_prescription_closed"),
        buttonPrescriptionDetailsTapped("mc_button_prescription_details_tapped"),
        buttonTransferPrescriptionTapped("mc_button_transfer_prescription_tapped"),
        buttonDeliveredPrescriptionTapped("mc_button_delivered_prescription_tapped"),

        screenPrescriptionHowToSendShown("mc_screen_prescription_how_to_send_shown"),
        buttonPrescriptionInstructionsTapped("mc_button_prescription_instructions_tapped"),
        buttonPrescriptionHowToWebsiteTapped("mc_button_prescription_how_to_website_tapped"),
        buttonPrescriptionHowToEmailTapped("mc_button_prescription_how_to_email_tapped"),
        screenPrescriptionExistingEmails("mc_screen_prescription_existing_emails"),
        prescriptionExistingEmailSelected("mc_prescription_existing_email_selected"),

        screenPrescriptionDeliveredShown("mc_screen_prescription_delivered_shown"),

        screenPrescriptionWebsiteShown("mc_screen_prescription_website_shown"),

        screenPrescriptionEmailShown("mc_screen_prescription_email_shown"),
        buttonPrescriptionEmailSubmitTapped("mc_button_prescription_email_submit_tapped"),
        screenPrescriptionConfirmEmailShown("mc_screen_prescription_confirm_email_shown"),
        buttonPrescriptionSendEmailTapped("mc_button_prescription_send_email_tapped"),

        tabProfileShown("mc_tab_profile_shown"),

        screenAccountShown("mc_screen_account_shown"),

        screenAccountSecurityShown("screen_account_security_shown"),

        screenAccountEmailShown("mc_screen_account_email_shown"),

        screenPaywallShown("mc_screen_paywall_shown"),
        screenPaywallClosed("mc_screen_paywall_closed"),
        buttonPlanTapped("mc_button_plan_tapped"),
        buttonRestorePurchasesTapped("mc_button_restore_purchases_tapped"),
        buttonSubscribeTapped("mc_button_subscribe_tapped"),
        playStoreOrderConfirmed("mc_play_store_order_confirmed"),
        purchasesRestored("mc_purchases_restored"),
        subscribed("mc_subscribed"),

        screenPaywallPreviewShown("mc_screen_paywall_preview_shown"),
        screenPaywallPreviewClosed("mc_screen_paywall_preview_closed"),
        buttonCheckOutPlansTapped("mc_button_check_out_plans"),

        screenGiftPreviewShown("mc_screen_gift_preview_shown"),
        screenGiftRedeemShown("mc_screen_gift_redeem_shown"),
        buttonGiftCancelTapped("mc_button_gift_cancel_tapped"),
        buttonGiftRedeemTapped("mc_button_gift_redeem_tapped"),
        buttonGiftGotitTapped("mc_button_gift_got_it_tapped"),
        giftRedeemed("mc_gift_redeemed"),

        screenUpsellShown("mc_screen_upsell_shown"),
        buttonUpsellCancelTapped("mc_button_upsell_cancel_tapped"),
        buttonUpsellUpgradeTapped("mc_button_upsell_upgrade_tapped"),
        upsellUpgraded("mc_upsell_upgraded"),

        screenKidShown("mc_screen_kid_shown"),
        screenLormeLorShown("mc_screen_share_kid_shown"),
        buttonLormeLorCancelTapped("mc_button_share_kid_cancel_tapped"),
        buttonLormeLorShareTapped("mc_button_share_kid_share_tapped"),
        screenSharedKidPreviewShown("mc_screen_shared_kid_preview_shown"),
        screenSharedKidAddableShown("mc_screen_shared_kid_addable_shown"),
        buttonSharedKidCancelTapped("mc_button_shared_kid_cancel_tapped"),
        buttonSharedKidAddKidTapped("mc_button_shared_kid_add_kid_tapped"),
        buttonSharedKidGotItTapped("mc_button_shared_kid_got_it_tapped"),
        sharedKidAdded("mc_shared_kid_added")
    }

    companion object {

        /**
         * All four must be assigned before enabled is set to true. logEvent reads them after its
         * enabled check, so an unassigned one throws UninitializedPropertyAccessException.
         */
        lateinit var firebaseAnalytics: FirebaseAnalytics
        lateinit var amplitudeClient: AmplitudeClient
        lateinit var facebookLogger: FacebookEventLogger
        lateinit var darkModeHelper: DarkModeHelper

        @JvmField
        var enabled: Boolean = false

        /**
         * Turns a gift card type into a short string that fits the String values logEvent accepts;
         * for example, GiftCardType.sixMonths gives "6months". Any value other than the three
         * listed, including values added to GiftCardType later, gives "unknown".
         */
        fun giftCardTypeValue(type: GiftCardType): String = when (type) {
            GiftCardType.threeMonths -> "3months"
            GiftCardType.sixMonths -> "6months"
            GiftCardType.twelveMonths -> "12months"
            else -> "unknown"
        }

        /**
         * Params are applied in order, so if a key repeats, the last pair wins in both Bundles and
         * in the JSONObject. With no params the event still goes out carrying only dark_mode. A
         * caller-supplied "dark_mode" pair is overwritten because the computed flag is written
         * after the loop. The three sends run in the order Firebase, Amplitude, Facebook, so an
         * exception from one skips the ones after it.
         */
        fun logEvent(
            event: AnalyticsEvent,
            vararg params: Pair<String, String>
        ) {
            // Returns before any lateinit property is touched, so with enabled false the tracker
            // works even if none of the collaborators were assigned.
            if (!enabled) return

            // firebase
            val firebaseParams = Bundle()
            // facebook
            val facebookParams = Bundle()
            // amplitude
            val amplitudeParams = JSONObject()

            // Each pair goes into all three containers, so every backend gets the same keys and
            // string values; only dark_mode below differs in type between them.
            for (p in params) {
                firebaseParams.putString(p.first, p.second)
                facebookParams.putString(p.first, p.second)
                amplitudeParams.put(p.first, p.second)
            }

            // add dark mode flag always
            val darkMode = ((darkModeHelper.context as Context).resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK).let { mode ->
                when (mode) {
                    // Masking uiMode with UI_MODE_NIGHT_MASK drops the other mode bits and leaves
                    // only the night setting. Only UI_MODE_NIGHT_YES counts as dark; NO, UNDEFINED
                    // or any other masked value gives false. The value is read afresh from
                    // darkModeHelper's context on every call.
                    Configuration.UI_MODE_NIGHT_YES -> true
                    Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> false
                    else -> false
                }
            }
            // Firebase receives dark_mode as a Bundle boolean, Facebook as the text "true" or
            // "false", and Amplitude as a JSON boolean, so the same flag arrives with a different
            // type at each backend.
            firebaseParams.putBoolean("dark_mode", darkMode)
            facebookParams.putString("dark_mode", if (darkMode) "true" else "false")
            amplitudeParams.put("dark_mode", darkMode)

            // now send to firebase
            firebaseAnalytics.logEvent(event.eventName, firebaseParams)
            // now send to amplitude
            amplitudeClient.logEvent(event.eventName, amplitudeParams)
            // now send to facebook
            facebookLogger.logEvent(event.eventName, facebookParams)
        }

        /**
         * Sends the event with the single parameter invitation_id. For example,
         * logInvitationEvent(screenSharedKidPreviewShown, "abc") logs that event with
         * invitation_id "abc" plus dark_mode.
         */
        fun logInvitationEvent(
            event: AnalyticsEvent,
            invitationId: String
        ) {
            logEvent(
                event,
                Pair("invitation_id", invitationId)
            )
        }

        /**
         * Same pattern as logInvitationEvent, with the key room_id.
         */
        fun logRoomEvent(
            event: AnalyticsEvent,
            roomId: String
        ) {
            logEvent(
                event,
                Pair("room_id", roomId)
            )
        }

        /**
         * Same pattern with the key kid_id; the id string is sent unchanged to all three backends.
         */
        fun logKidEvent(
            event: AnalyticsEvent,
            kidId: String
        ) {
            logEvent(
                event,
                Pair("kid_id", kidId)
            )
        }
    }

}
