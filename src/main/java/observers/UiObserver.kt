/*
 * Applies LiveData updates to one of several screens through a single Observer class. Each
 * constructor stores its screen or view model as the owner and fixes an integer kind, and
 * onChanged switches on that kind to cast both owner and value to the types that screen expects.
 * The value is untyped, so each branch depends on being registered on LiveData whose values match
 * its cast; a mismatch throws a ClassCastException at the cast. Kind and owner are vals, so one
 * instance serves one owner for its whole life.
 */
package observers

import android.view.View
import androidx.lifecycle.Observer
import app.chat.LetterTokenDialogFragment
import app.giftcard.GiftCardHomeFragment
import zalvomex.ZalvoMexViewModel
import di.KeyboardUtils
import app.plans.PlansAdapter
import app.prescription.PrescriptionInstructionsBottomSheet
import app.roomlist.RoomAdapter
import app.roomlist.RoomListViewModel
import upsell.UpsellFragment
import ba.bilo.mc.R
import ba.bilo.mc.ui.family.profile.settings.SettingsFragment
import ba.bilo.mc.ui.messaging.roomlist.RoomListFragment
import ba.bilo.mc.ui.onboardingemail.EmailFragment
import ba.bilo.mc.ui.paywall.plans.PaywallPlansFragment
import ba.bilo.mc.ui.paywall.welcome.PaywallFragment
import ba.bilo.mc.ui.phonelogin.CodeVerifFragment

/**
 * Shared observer; [kind] selects which screen [owner] is and how the value is applied.
 */
class UiObserver : Observer<Any?> {
    /**
     * Fixed per constructor; values 0 to 10 are used, and 10 (the upsell screen) has no case of
     * its own and reaches the else branch of onChanged.
     */
    private val kind: Int
    /**
     * Stored as Any and cast back in onChanged; the cast matches only because kind and owner are
     * assigned together in the same constructor.
     */
    private val owner: Any

    constructor(letterTokenDialogFragment: LetterTokenDialogFragment) {
        kind = 2
        owner = letterTokenDialogFragment
    }

    constructor(fragment: SettingsFragment) {
        kind = 0
        owner = fragment
    }

    constructor(giftCardHomeFragment: GiftCardHomeFragment) {
        kind = 1
        owner = giftCardHomeFragment
    }

    constructor(zalvoMexViewModel: ZalvoMexViewModel) {
        kind = 3
        owner = zalvoMexViewModel
    }

    constructor(emailFragment: EmailFragment) {
        kind = 5
        owner = emailFragment
    }

    constructor(fragment: RoomListFragment) {
        kind = 4
        owner = fragment
    }

    constructor(fragment: PaywallPlansFragment) {
        kind = 6
        owner = fragment
    }

    constructor(fragment: PaywallFragment) {
        kind = 7
        owner = fragment
    }

    constructor(fragment: CodeVerifFragment) {
        kind = 8
        owner = fragment
    }

    constructor(fragment: UpsellFragment) {
        kind = 10
        owner = fragment
    }

    constructor(prescriptionReadingInstraction: PrescriptionInstructionsBottomSheet) {
        kind = 9
        owner = prescriptionReadingInstraction
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = owner as SettingsFragment
                val visible = value as Boolean
                // The value picks the format string, so true gives app_infos_with_mail and false
                // app_infos_no_mail, both filled with the view model's version name and build
                // number.
                fragment.binding.appInfoText.text = fragment.getString(
                    if (visible) R.string.app_infos_with_mail else R.string.app_infos_no_mail,
                    fragment.viewModel.appVersion, fragment.viewModel.appBuildNumber
                )
            }
            1 -> {
                val fragment = owner as GiftCardHomeFragment
                // True starts the loading button's animation and false reverts it; a null value
                // fails the Boolean cast.
                if (value as Boolean) {
                    fragment.binding.loadingButton.startAnimation()
                } else {
                    fragment.binding.loadingButton.revertAnimation()
                }
            }
            2 -> {
                val fragment = owner as LetterTokenDialogFragment
                // Nullable cast, so a null token shows as empty text instead of failing.
                val token = value as String?
                fragment.binding.codeTextView.text = token
            }
            // The emitted value is ignored; any change only makes the view model recompute its
            // navigation state.
            3 -> {
                (owner as ZalvoMexViewModel).updateNavigationState()
            }
            4 -> {
                val fragment = owner as RoomListFragment
                val sectionList = value as RoomListViewModel.RoomSectionList
                // An empty section list shows contentGroup and a non-empty one hides it; the
                // adapter is refreshed in both cases, so listView must already hold a RoomAdapter
                // or that cast fails.
                if (sectionList.isEmpty()) {
                    fragment.binding.contentGroup.visibility = View.VISIBLE
                    (fragment.binding.listView.adapter as RoomAdapter).notifyDataSetChanged()
                } else {
                    fragment.binding.contentGroup.visibility = View.GONE
                    (fragment.binding.listView.adapter as RoomAdapter).notifyDataSetChanged()
                }
            }
            5 -> {
                val fragment = owner as EmailFragment
                // While loading, the back button is hidden, the second loader is shown and the
                // keyboard is dismissed; when loading ends the views swap back, but the keyboard
                // is not reopened.
                val loading = value as Boolean
                fragment.binding.backButton.visibility = if (loading) View.INVISIBLE else View.VISIBLE
                fragment.binding.secondLoader.visibility = if (loading) View.VISIBLE else View.INVISIBLE
                if (loading) KeyboardUtils.hideKeyboard(fragment.requireActivity())
            }
            6 -> {
                val fragment = owner as PaywallPlansFragment
                val loading = value as Boolean
                // The restore text uses INVISIBLE and keeps its layout space, while the loader
                // toggles with GONE, so only the loader changes the layout.
                fragment.binding.restoreText.visibility = if (!loading) View.VISIBLE else View.INVISIBLE
                fragment.binding.refreshLoader.visibility = if (loading) View.VISIBLE else View.GONE
            }
            7 -> {
                val fragment = owner as PaywallFragment
                val agentList = value as List<Nothing>
                // Each emission makes the title and list visible and installs a new PlansAdapter
                // over the list, replacing any previous adapter instead of updating it.
                fragment.binding.titleText.visibility = View.VISIBLE
                fragment.binding.itemList.visibility = View.VISIBLE
                fragment.binding.itemList.adapter = PlansAdapter(agentList, fragment.viewModel)
            }
            8 -> {
                val fragment = owner as CodeVerifFragment
                val isResendPending = value as Boolean
                // While a resend is pending, the subtitle is hidden and the progress indicator
                // takes its place; both use INVISIBLE, so the layout does not shift.
                fragment.binding.subtitleText.visibility = if (isResendPending) View.INVISIBLE else View.VISIBLE
                fragment.binding.secondProgress.visibility = if (isResendPending) View.VISIBLE else View.INVISIBLE
            }
            9 -> {
                val fragment = owner as PrescriptionInstructionsBottomSheet
                // A null value clears the title text.
                fragment.binding.instructionTitle.text = value as String?
            }
            else -> {
                // Only kind 10 arrives here, since the constructors set no other unhandled kind;
                // true shows the progress bar and false removes it with GONE.
                val fragment = owner as UpsellFragment
                val offerIsLoading = value as Boolean
                fragment.binding.progressBar.visibility = if (offerIsLoading) View.VISIBLE else View.GONE
            }
        }
    }

}
