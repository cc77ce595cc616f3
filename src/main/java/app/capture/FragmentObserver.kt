/*
 * Routes each value from a LiveData to one of fifteen screen handlers. Each constructor stores the
 * object it was given in target and a code from 0 to 14 in kind. onChanged switches on kind, casts
 * target and value back to the types that screen expects, and then updates views, adapters or
 * view-model state. Instances share no state. A value of the wrong runtime type makes the cast in
 * its branch throw a ClassCastException.
 */
package app.capture

import android.content.res.ColorStateList
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.Kid
import ba.bilo.mc.service.beans.Offer
import ba.bilo.mc.service.beans.Room
import ba.bilo.mc.service.beans.User
import ba.bilo.mc.ui.family.FamilyFragment
import ba.bilo.mc.ui.family.profile.ProfileFragment
import ba.bilo.mc.ui.family.profile.settings.email.EmailFragment
import ba.bilo.mc.ui.messaging.zalvomex.ZalvoMexFragment
import ba.bilo.mc.ui.messaging.rating.RatingFragment
import ba.bilo.mc.ui.name.NameFragment
import ba.bilo.mc.ui.phonelogin.CodeVerifFragment
import ba.bilo.mc.ui.phonelogin.PhoneLoginFragment
import ba.bilo.mc.ui.prescription.email.history.PrescriptionPharmacistEmailHistoryFragment
import callback.ValueCallback
import chat.ChatViewModel
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import dialog.DialogUtils
import emailhistory.EmailListAdapter
import app.giftcard.GiftCardHomeFragment
import di.KeyboardUtils
import app.family.kids.KidsAdapter
import zalvomex.ZalvoMexAdapter
import mediapicker.MediaPickerFragment
import upsell.UpsellAnimationListener
import upsell.UpsellFragment
import verification.VerificationCallbacks

/**
 * Shared LiveData observer; [kind] selects which screen's handler receives the new value.
 */
class FragmentObserver : Observer<Any?> {

    /**
     * Set once by a constructor to a value from 0 to 14. Code 14 has no branch of its own and is
     * handled by the else branch.
     */
    val kind: Int
    /**
     * Kept as Any and cast back in onChanged to the type that matches kind, so kind and target
     * must always be set as a pair.
     */
    val target: Any

    /**
     * Each constructor pairs one target type with one fixed code. Adding a screen needs a new code
     * here and a matching branch in onChanged.
     */
    constructor(b: ValueCallback): super() {
        kind = 0; target = b
    }

    constructor(b: FamilyFragment): super() {
        kind = 1; target = b
    }

    constructor(b: ProfileFragment): super() {
        kind = 2; target = b
    }

    constructor(b: EmailFragment): super() {
        kind = 3; target = b
    }

    constructor(b: GiftCardHomeFragment): super() {
        kind = 4; target = b
    }

    constructor(b: ChatViewModel): super() {
        kind = 5; target = b
    }

    constructor(b: ZalvoMexFragment): super() {
        kind = 6; target = b
    }

    constructor(b: RatingFragment): super() {
        kind = 7; target = b
    }

    constructor(b: NameFragment): super() {
        kind = 8; target = b
    }

    constructor(b: ba.bilo.mc.ui.onboardingemail.EmailFragment): super() {
        kind = 9; target = b
    }

    constructor(b: CodeVerifFragment): super() {
        kind = 10; target = b
    }

    constructor(b: PhoneLoginFragment): super() {
        kind = 11; target = b
    }

    constructor(b: PrescriptionPharmacistEmailHistoryFragment): super() {
        kind = 12; target = b
    }

    constructor(b: UpsellFragment): super() {
        kind = 13; target = b
    }

    constructor(b: MediaPickerFragment): super() {
        kind = 14; target = b
    }

    /**
     * The branch chosen by kind decides the type value must have. For example, codes 3, 8, 9 and
     * 11 expect a Boolean, and code 4 expects a String.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
0 -> (target as ValueCallback).onValue(value)

1 -> {
    val b = target as FamilyFragment
    // Only List is checked at runtime because of type erasure, so wrong element types fail later,
    // when the adapter reads them.
    val param = value as List<Kid>
    val it = b.binding.kidsRecycler
    val kidsViewModel = b.viewModel
    // A new adapter is built on every emission and replaces the old one, unlike code 6, which
    // diffs into its existing adapter.
    val it2 = KidsAdapter(
                    kidsViewModel,
                    param
            )
    it.adapter = it2
}

2 -> {
    val b = target as ProfileFragment
    val param = value as User
    b.binding.phoneText.text = param.firstName + " " + param.lastName
    // With an email, the action button is removed and the address is shown. Without one, the
    // button returns and the email text becomes INVISIBLE, so it still keeps its layout space.
    if (param.email != null) {
        b.binding.actionButton.visibility = View.GONE
        b.binding.emailText.visibility = View.VISIBLE
        b.binding.emailText.text = param.email
    } else {
        b.binding.actionButton.visibility = View.VISIBLE
        b.binding.emailText.visibility = View.INVISIBLE
    }
}

3 -> {
    val b = target as EmailFragment
    val checked = value as Boolean
    // true means loading: the submit button hides, the loader shows and the keyboard is dismissed.
    b.binding.submitButton.visibility = if (checked) View.INVISIBLE else View.VISIBLE
    b.binding.firstLoader.visibility = if (checked) View.VISIBLE else View.INVISIBLE

    if (checked) {
        KeyboardUtils.hideKeyboard(b.requireActivity())
    }
}

4 -> {
    val b = target as GiftCardHomeFragment
    val error = value as String

    // An empty or whitespace-only string shows nothing, so a cleared error can be posted without
    // raising a snackbar.
    if (!error.isBlank()) {
        val activity = b.requireActivity()
        // The !! throws if the hosting activity has no view with this id.
        val container = activity.findViewById<CoordinatorLayout>(R.id.snackbar_container)!!
        val res = activity.getResources()
        // The duration is 4000 milliseconds.
        var snackbar = Snackbar.make(container, error, 4000)
        val textColor = res.getColor(R.color.snackbar_text_color)
        val snackView = snackbar.view
        // The message TextView is reached by assuming the snackbar view's first child is a
        // SnackbarContentLayout.
        val contentLayout = (snackView as ViewGroup).getChildAt(0) as SnackbarContentLayout
        contentLayout.messageView.setTextColor(textColor)
        val bGrColor = ColorStateList.valueOf(res.getColor(R.color.snackbar_warning_bg_color))
        snackbar.view.backgroundTintList = bGrColor
        snackbar.show()
    }
}

5 -> {
    val b = target as ChatViewModel
    // The emitted value is ignored; every change simply triggers this refresh.
    b.updateOwnRoomFlag()
}

6 -> {
    val b = target as ZalvoMexFragment
    val param = value as List<Kid>

    val adapter = b.binding.recyclerView.adapter as ZalvoMexAdapter
    // The diff compares the adapter's current kids with the new list, so kids must still hold the
    // old list here. It is replaced only after the updates are dispatched.
    val diff = adapter.DiffCallback(adapter.kids, param)
    val diffResult = DiffUtil.calculateDiff(diff)

    diffResult.dispatchUpdatesTo(adapter)
    adapter.kids = param
}

7 -> {
    val b = target as RatingFragment
    val t = value as Room
    Glide.with(b.binding.mImage).load(t.agent?.profilePic).into(b.binding.mImage)
    // The agent must be non-null from here on, because the name and the string choice both
    // dereference it with !!.
    val fullName = t.agent!!.getFullName(b.resources)
    // isAMD selects the alternate string resource; both strings take fullName as their format
    // argument.
    b.binding.mTitle.text = b.getString(
            if (t.agent!!.isAMD) R.string.chat_rating_conversation_over_md_version
            else R.string.chat_rating_conversation_over,
            fullName
    )
}

8 -> {
    val b = target as NameFragment
    val visible = value as Boolean

    b.binding.sendButton.visibility = if (visible) View.INVISIBLE else View.VISIBLE
    b.binding.progressBar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    if (visible) {
        KeyboardUtils.hideKeyboard(b.requireActivity())
    }
}

9 -> {
    val b = target as ba.bilo.mc.ui.onboardingemail.EmailFragment
    val visible = value as Boolean

    b.binding.submitButton.visibility = if (visible) View.INVISIBLE else View.VISIBLE
    b.binding.firstLoader.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    if (visible) {
        KeyboardUtils.hideKeyboard(b.requireActivity())
    }
}

10 -> {
    val b = target as CodeVerifFragment
    val myText = value as String

    // A complete six-digit code starts the verification.
    if (myText.length == 6) {
        val viewModel = b.viewModel
        viewModel.loading.value = true
        // loading is set to true before the request starts, so progress shows while
        // VerificationCallbacks, which is given the view model, waits for the result. The code is
        // read from viewModel.code, not from myText.
        viewModel.fbAuthService.verifyCode(
                viewModel.verificationRequestId,
                viewModel.code.value!!,
                VerificationCallbacks(viewModel)
        )
    }
}

11 -> {
    val b = target as PhoneLoginFragment
    val sending = value as Boolean

    // While sending, the phone field is locked and the clear button is hidden. Once sending ends,
    // the progress bar becomes GONE rather than INVISIBLE.
    if (sending) {
        b.binding.phoneField.isEnabled = false
        b.binding.progressBar.visibility = View.VISIBLE
        b.binding.clearButton.visibility = View.INVISIBLE
    } else {
        b.binding.phoneField.isEnabled = true
        b.binding.progressBar.visibility = View.GONE
        b.binding.clearButton.visibility = View.VISIBLE
    }
}

12 -> {
    val b = target as PrescriptionPharmacistEmailHistoryFragment
    val param = value as List<String>

    val adapter = b.binding.recyclerList.adapter as EmailListAdapter
    // The list is replaced in place by clearing and then adding, and notifyDataSetChanged redraws
    // every row. An empty list leaves the adapter empty.
    adapter.emails.clear()
    adapter.emails.addAll(param)
    adapter.notifyDataSetChanged()
}

13 -> {
    val b = target as UpsellFragment
    val param = value as Offer

    // The enter animation restarts on every emission, and its listener is given the fragment.
    b.binding.upsellPlanLayout.also {
        val anim = AnimationUtils.loadAnimation(b.requireContext(), R.anim.scale_enter)
        anim.setAnimationListener(UpsellAnimationListener(b))
        b.binding.upsellPlanLayout.root.startAnimation(anim)
    }

    // The display priority is discountPrice, then marketingPrice, then the plain price. For
    // example, an offer with both a discount and a marketing price shows only the struck-through
    // full price and hides the marketing views.
    if (param.discountPrice != null) {
        b.binding.upsellPlanLayout.priceText.text = param.discountPrice?.price
        b.binding.upsellPlanLayout.periodText.text = param.discountPrice?.period
        b.binding.upsellPlanLayout.fullPriceText.text = param.fullPrice?.price
        // The OR adds strike-through and keeps any paint flags already set.
        b.binding.upsellPlanLayout.fullPriceText.paintFlags = b.binding.upsellPlanLayout.fullPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        b.binding.upsellPlanLayout.fullPeriodText.text = param.fullPrice?.period

        b.binding.upsellPlanLayout.fullPriceText.visibility = View.VISIBLE
        b.binding.upsellPlanLayout.fullPeriodText.visibility = View.VISIBLE
        b.binding.upsellPlanLayout.marketingPriceText.visibility = View.GONE
        b.binding.upsellPlanLayout.marketingPeriodText.visibility = View.GONE
    } else if (param.marketingPrice != null) {
        // Here the main price comes from price, and the marketing price is shown in its own views
        // beside it.
        b.binding.upsellPlanLayout.priceText.text = param.price?.price
        b.binding.upsellPlanLayout.periodText.text = param.price?.period
        b.binding.upsellPlanLayout.marketingPriceText.text = param.marketingPrice?.price
        b.binding.upsellPlanLayout.marketingPeriodText.text = param.marketingPrice?.period

        b.binding.upsellPlanLayout.marketingPriceText.visibility = View.VISIBLE
        b.binding.upsellPlanLayout.marketingPeriodText.visibility = View.VISIBLE
        b.binding.upsellPlanLayout.fullPriceText.visibility = View.GONE
        b.binding.upsellPlanLayout.fullPeriodText.visibility = View.GONE
    } else {
        b.binding.upsellPlanLayout.priceText.text = param.price?.price
        b.binding.upsellPlanLayout.periodText.text = param.price?.period
        b.binding.upsellPlanLayout.fullPriceText.visibility = View.GONE
        b.binding.upsellPlanLayout.fullPeriodText.visibility = View.GONE
        b.binding.upsellPlanLayout.marketingPriceText.visibility = View.GONE
        b.binding.upsellPlanLayout.marketingPeriodText.visibility = View.GONE
    }

    b.binding.upsellPlanLayout.durationText.text = param.duration
}

else -> {
    // Reached by code 14, the only code the constructors give that has no explicit branch.
    val b = target as MediaPickerFragment
    val myAttachments = value as Set<*>
    // An empty set disables sending. A non-empty set turns sending on only if it is not already
    // enabled. For example, 0 items gives false, and 3 items with sending disabled gives true.
    if (myAttachments.size == 0) {
        b.viewModel.canSendObservableBoolean.value = false
    } else if (!b.viewModel.isSendEnabled()) {
        b.viewModel.canSendObservableBoolean.value = true
    }

    // The selected count, including 0, is shown on every change. loadingDialog must be non-null,
    // or the !! throws.
    DialogUtils.showSelectedCount(b.loadingDialog!!, b.requireActivity(), myAttachments.size)
}

        }
    }
}
