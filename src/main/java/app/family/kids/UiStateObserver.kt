/*
 * Provides one Observer class for twelve fragments and view models. Each constructor records a
 * kind number together with its target, and onChanged switches on that kind to cast the target and
 * the emitted value back to their real types. The value's type depends on the kind: Int, Boolean,
 * String?, OfferList, or ignored. An observer must therefore be attached to LiveData of the type
 * its branch expects, or the cast throws. Any kind not matched earlier falls through to the media
 * picker branch.
 */
package app.family.kids

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import chat.ChatViewModel
import app.chat.LetterTokenDialogFragment
import app.chat2.SpanFormatter
import zalvomex.ZalvoMexViewModel
import app.offers.PlansAdapter
import mediapicker.MediaPickerFragment
import mediapicker.utils.resolveColor
import mediapicker.utils.setSelectionMode
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.OfferList
import ba.bilo.mc.service.beans.OfferType
import ba.bilo.mc.ui.family.FamilyFragment
import ba.bilo.mc.ui.family.profile.settings.SettingsFragment
import ba.bilo.mc.ui.landing.LandingFragment
import ba.bilo.mc.ui.paywall.plans.PaywallPlansFragment
import ba.bilo.mc.ui.paywall.welcome.PaywallFragment
import ba.bilo.mc.ui.phonelogin.CodeVerifFragment
import ba.bilo.mc.ui.prescription.email.PharmacistEmailFragment
import ba.bilo.mc.ui.prescription.home.PrescriptionHomeFragment
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan

class UiStateObserver : Observer<Any?> {
    /**
     * Numbered 0 to 11 in constructor order. Kind and target are always set together, so the casts
     * in onChanged match.
     */
    val kind: Int
    val target: Any

    constructor(target: FamilyFragment) { this.kind = 0; this.target = target }

    constructor(target: SettingsFragment) { this.kind = 1; this.target = target }

    constructor(target: LandingFragment) { this.kind = 2; this.target = target }

    constructor(target: ChatViewModel) { this.kind = 3; this.target = target }

    constructor(target: LetterTokenDialogFragment) { this.kind = 4; this.target = target }

    constructor(target: ZalvoMexViewModel) { this.kind = 5; this.target = target }

    constructor(target: PaywallPlansFragment) { this.kind = 6; this.target = target }

    constructor(target: PaywallFragment) { this.kind = 7; this.target = target }

    constructor(target: CodeVerifFragment) { this.kind = 8; this.target = target }

    constructor(target: PharmacistEmailFragment) { this.kind = 9; this.target = target }

    constructor(target: PrescriptionHomeFragment) { this.kind = 10; this.target = target }

    constructor(target: MediaPickerFragment) { this.kind = 11; this.target = target }

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as FamilyFragment
                val count = value as Int
                // Zero or a negative count hides the badge, and only a positive count shows it.
                fragment.binding.countBadge.visibility = if (count > 0) View.VISIBLE else View.GONE
            }
            1 -> {
                val fragment = target as SettingsFragment
                val visible = value as Boolean
                // The security row and its divider show only with strong
                // biometrics.
                fragment.binding.securityButton.visibility = if (visible) View.VISIBLE else View.GONE
                fragment.binding.securityDivider.visibility = if (visible) View.VISIBLE else View.GONE
            }
            2 -> {
                val fragment = target as LandingFragment
                val presentationIndex = value as Int
                // The emitted index becomes the pager's current page directly.
                fragment.binding.pager.currentItem = presentationIndex
            }
            3 -> {
                val viewModel = target as ChatViewModel
                // The emitted value is ignored, and any change only triggers refresh. Kind 5 below
                // works the same way.
                viewModel.refresh()
            }
            4 -> {
                val fragment = target as LetterTokenDialogFragment
                // A null marker leaves the title empty, because TextView treats null text as
                // empty.
                val marker = value as String?
                fragment.binding.titleTextView.text = marker
            }
            5 -> {
                val viewModel = target as ZalvoMexViewModel
                viewModel.updateNavigationState()
            }
            6 -> {
                val fragment = target as PaywallPlansFragment
                val offerList = value as OfferList
                // Each OfferList label is passed through SpanFormatter and set with
                // BufferType.SPANNABLE, so the formatter's spans are kept on the view.
                fragment.binding.rowSubtitle.setText(
                    SpanFormatter.format(offerList.title), TextView.BufferType.SPANNABLE
                )
                fragment.binding.toolbarTitle.setText(
                    SpanFormatter.format(offerList.subtitle), TextView.BufferType.SPANNABLE
                )
                fragment.binding.counterView.setText(
                    SpanFormatter.format(offerList.bottomCaption), TextView.BufferType.SPANNABLE
                )
                fragment.binding.restoreText.setText(
                    SpanFormatter.format(offerList.restoreButtonLabel), TextView.BufferType.SPANNABLE
                )
                fragment.binding.actionButton.setText(
                    SpanFormatter.format(offerList.submitLabel), TextView.BufferType.SPANNABLE
                )
                // A new adapter is built on every emission, so the list always shows the latest
                // OfferList.
                fragment.binding.recyclerList.adapter = PlansAdapter(offerList, fragment.viewModel)
                // Only the first offer decides the badge. If it is a DISCOUNT, its badgeLabel
                // fills currentPlan; otherwise the view is hidden. offers must hold at least one
                // entry or the indexing throws.
                if (offerList.offers[0].getTypeEnum() == OfferType.DISCOUNT) {
                    fragment.binding.currentPlan.setText(
                        SpanFormatter.format(offerList.offers[0].badgeLabel), TextView.BufferType.SPANNABLE
                    )
                } else {
                    fragment.binding.currentPlan.visibility = View.GONE
                }
            }
            7 -> {
                val fragment = target as PaywallFragment
                val message = value as String?
                if (message == null) {
                    // A null message hides the subtitle. Any other message is shown with an 800 ms
                    // bounce, has its starred parts set in bold, and triggers one short vibration.
                    fragment.binding.subtitleText.visibility = View.GONE
                } else {
                    fragment.binding.subtitleText.visibility = View.VISIBLE
                    YoYo.with(Techniques.Bounce).duration(800L).playOn(fragment.binding.subtitleText)
                    val messageView = fragment.binding.subtitleText
                    val spannableString = SpannableStringBuilder(message)
                    // Text between a pair of '*' is set in bold and the markers are removed
                    var markerEnd = 0
                    // Example: "a *b* c *d*" becomes "a b c d" with b and d in bold. An unpaired
                    // '*' stays in the text. The loop condition reads the original message, but it
                    // always finds the closing marker just handled there, so the loop ends through
                    // the break once no pair is left.
                    while (message.indexOf("*", markerEnd) != -1) {
                        val markerStart = spannableString.indexOf("*")
                        val afterMarkerStart = markerStart + 1
                        markerEnd = spannableString.indexOf("*", afterMarkerStart)
                        if (markerEnd == -1) {
                            break
                        }
                        spannableString.setSpan(
                            CalligraphyTypefaceSpan(SpanFormatter.boldFont),
                            markerStart,
                            markerEnd,
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        // The closing marker is removed first so that markerStart still points at
                        // the opening one. After both removals the inclusive span covers only the
                        // inner text.
                        spannableString.replace(markerEnd, markerEnd + 1, "")
                        spannableString.replace(markerStart, afterMarkerStart, "")
                    }
                    messageView.setText(spannableString, TextView.BufferType.SPANNABLE)
                    // Vibrates for 20 ms through VibrationEffect on API 26 and above, and for 80
                    // ms through the older call below that.
                    val v = fragment.requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(
                            VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE)
                        )
                    } else {
                        v.vibrate(80)
                    }
                }
            }
            8 -> {
                val fragment = target as CodeVerifFragment
                val isLoading = value as Boolean
                // Every change to the loading flag also hides any error text that is showing.
                fragment.binding.errorText.visibility = View.GONE
                fragment.binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            }
            9 -> {
                val fragment = target as PharmacistEmailFragment
                val showEmailReuseButton = value as Boolean
                fragment.binding.reuseEmailButton.visibility =
                    if (showEmailReuseButton) View.VISIBLE else View.GONE
            }
            10 -> {
                val fragment = target as PrescriptionHomeFragment
                // A null text clears the footer.
                val text = value as String?
                fragment.binding.footerText.text = text
            }
            else -> {
                // Reached by kind 11 and by any unmatched kind. binding must be non-null when a
                // value arrives, or the !! throws.
                val fragment = target as MediaPickerFragment
                val isSelectionMode = value as Boolean
                val binding = fragment.binding!!
                val primaryColor = resolveColor(binding.root.context, R.color.primary_color_pix)
                val surfaceColor = resolveColor(binding.root.context, R.color.surface_color_pix)
                // In selection mode the header is filled with the primary color, the close icon,
                // check icon and count text use the surface color, and the check is hidden.
                // Outside it the header and icon colors are swapped back.
                if (isSelectionMode) {
                    binding.gridLayout.selectionCheck.visibility = View.GONE
                    binding.gridLayout.selectionCountText.setTextColor(surfaceColor)
                    binding.gridLayout.headerBar.setBackgroundColor(primaryColor)
                    binding.gridLayout.closeIcon.drawable.setTint(surfaceColor)
                    binding.gridLayout.selectionCheck.drawable.setTint(surfaceColor)
                } else {
                    binding.gridLayout.closeIcon.drawable.setTint(primaryColor)
                    binding.gridLayout.selectionCheck.drawable.setTint(primaryColor)
                    binding.gridLayout.headerBar.setBackgroundColor(surfaceColor)
                }
                // With no bottom sheet behavior the sheet counts as collapsed. The grid's
                // selection mode therefore changes only while the sheet is collapsed or missing.
                val sheetState = fragment.bottomSheetBehavior?.state ?: BottomSheetBehavior.STATE_COLLAPSED
                if (sheetState == BottomSheetBehavior.STATE_COLLAPSED) {
                    fragment.binding!!.gridLayout.setSelectionMode(isSelectionMode)
                }
            }
        }
    }
}
