/*
 * Drives a multi-step form for creating a kid entry (gender, first name, last name, birthday)
 * inside one ConstraintLayout, reacting to KidsEvent values emitted by KidsViewModel. Each step is
 * shown by applying the constraints of another layout file to the current views with swapLayout,
 * while alpha and scale animations fade fields in and out. animateAlphaView and
 * AlphaAnimatorListener together toggle visibility at the start and end of a fade, and can run a
 * callback, often a focus change, when it ends. The fragment must get its arguments before
 * onCreate and its binding in onCreateView before any event arrives in onViewCreated.
 */
package ba.bilo.mc.ui.kids

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager

import ba.bilo.mc.MainActivity
import ba.bilo.mc.R

import androidx.transition.ChangeBounds

import app.account.AnalyticsTracker
import databinding.KidFormBinding
import events.EventObserver
import navigation.NavigationHelper

class KidGenderFragment : Fragment() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var vm: KidsViewModel
    val viewModel: KidsViewModel get() = vm
    /**
     * Assigned in onCreateView, so every event handler and animation helper relies on the view
     * having been created.
     */
    lateinit var binding: KidFormBinding
    /**
     * Read from the arguments in onCreate, so it is already set when onCreateView calls
     * updateTitleVisibility; it picks which of the two titles is used throughout the flow.
     */
    var launchedFromChat = false

    /**
     * Sets the start alpha at once, even when there is a delay, so a fade-in from 0f hides the
     * view during the wait. It then runs a 200 ms linear fade. Because the listener is set on the
     * view's own animator, a later call on the same view replaces it.
     */
    fun animateAlphaView(view: View, alphaFrom: Float, alphaTo: Float, delay: Long = 0, onEnd: () -> Unit = NoOpAnimationCallback) {
        with(view) {
            alpha = alphaFrom
            animate().apply {
                interpolator = LinearInterpolator()
                duration = 200L
                startDelay = delay
                alpha(alphaTo)
                setListener(AlphaAnimatorListener(alphaTo, view, this@KidGenderFragment, onEnd))
                start()
            }
        }
    }

    /**
     * onEnd is handed to each view's animation, so it runs once per view: with two fields, a
     * requestFocus callback runs twice.
     */
    fun animateAlphaAll(
        views: List<View>,
        alphaFrom: Float,
        alphaTo: Float,
        delay: Long = 0,
        onEnd: () -> Unit = NoOpListCallback
    ) = views.forEach { animateAlphaView(it, alphaFrom, alphaTo, delay, onEnd) }

    /**
     * Fades from the current alpha, so a view that is already dimmed does not jump back to full
     * opacity first.
     */
    fun fadeOut(view: View) = animateAlphaView(view, view.alpha, 0f)
    fun highlight(view: View) = animateAlphaView(view, 0.3f, 1f)
    fun dim(view: View) = animateAlphaView(view, 1f, 0.3f)
    /**
     * Scales both axes from scaleFrom to scaleTo without a listener, so visibility is left alone;
     * used to shrink or grow titles between steps.
     */
    fun pulse(view: View, scaleFrom: Float, scaleTo: Float, duration: Long, startDelay: Long) {
        with(view) {
            scaleY = scaleFrom
            scaleX = scaleFrom

            animate().apply {
                setDuration(duration)
                setStartDelay(startDelay)
                scaleX(scaleTo)
                scaleY(scaleTo)
                start()
            }
        }
    }

    /**
     * Only one of the two titles is visible at a time: title2TextView when launched from chat,
     * titleTextView otherwise.
     */
    fun updateTitleVisibility() {
        if (launchedFromChat) {
            binding.title2TextView.visibility = View.VISIBLE
            binding.titleTextView.visibility = View.GONE
        } else {
            binding.title2TextView.visibility = View.GONE
            binding.titleTextView.visibility = View.VISIBLE
        }
    }

    // hides the picture of the gender that was not chosen
    fun hideGenderOption() {
        // A genderCode of 2 hides girlPic, and any other value, including an unset default, hides
        // boyPic.
        if (vm.genderCode == 2) {
            binding.girlPic.visibility = View.INVISIBLE
        } else {
            binding.boyPic.visibility = View.INVISIBLE
        }
    }

    /**
     * The inflated layout is used only as a source of constraints. Its views are discarded, and
     * the constraints are matched to the existing views in kidFormMainCL by id.
     */
    fun swapLayout(@LayoutRes layout: Int, ) {
        (LayoutInflater.from(requireContext()).inflate(layout, null, false) as ConstraintLayout).let {
            ConstraintSet().apply {
                clone(it)
                // The delayed transition must begin before applyTo so that ChangeBounds records
                // the old bounds and animates the move over 200 ms.
                TransitionManager.beginDelayedTransition(binding.kidFormMainCL, ChangeBounds().apply { duration = 200L })
                applyTo(binding.kidFormMainCL)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the form state lives as long as the fragment and is not
        // shared with other screens.
        vm = ViewModelProvider(this).get(KidsViewModel::class.java)
        // requireArguments throws if the fragment was created without arguments; a missing key
        // falls back to false.
        launchedFromChat = requireArguments().getBoolean("launchedFromChat", false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = KidFormBinding.inflate(inflater, container, false)
        // Lets data-bound LiveData in the layout update only while the view lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.kidViewModel = vm
        binding.birthdayField.setViewModel(vm)

        updateTitleVisibility()

        // Defaults to false when absent, which selects the newKidCreationStarted analytics event
        // below.
        val isFirstKid = requireArguments().getBoolean("isFirstKid")
        vm.isActive = isFirstKid

        AnalyticsTracker.logEvent(
            if (isFirstKid) AnalyticsTracker.AnalyticsEvent.firstKidCreationStarted else
            AnalyticsTracker.AnalyticsEvent.newKidCreationStarted)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observed with viewLifecycleOwner so handlers that touch binding stop when the view is
        // destroyed, even if the fragment itself remains.
        vm.eventLiveData.observe(viewLifecycleOwner, EventObserver {
            when (it) {
                KidsEvent.CLOSE -> { NavigationHelper.findNavController(this).popBackStack() }
                KidsEvent.GIRL_SELECTED -> {
                    with(binding) {
                        boyCheck.visibility = View.GONE
                        dim(boyPic)
                        dim(boyLabel)
                        girlCheck.visibility = View.VISIBLE
                        highlight(girlCheck)
                        // highlight always starts at 0.3f, so this guard keeps an already fully
                        // opaque picture from dropping to 0.3f and fading back.
                        if (girlPic.alpha < 1f) {
                            highlight(girlPic)
                            highlight(girlLabel)
                        }
                    }
                }
                KidsEvent.BOY_SELECTED -> {
                    with(binding) {
                        girlCheck.visibility = View.GONE
                        dim(girlPic)
                        dim(girlLabel)
                        boyCheck.visibility = View.VISIBLE
                        highlight(boyCheck)
                        if (boyPic.alpha < 1f) {
                            highlight(boyPic)
                            highlight(boyLabel)
                        }
                    }
                }
                // Both branches run the same sequence on mirrored views: the chosen picture stays,
                // the other picture and all labels fade out, and the first-name layout is applied.
                // Field fades start after 600 ms, and focus moves to the first-name field when
                // they end. The title shrinks to 0.75 over 400 ms.
                KidsEvent.GENDER_SELECTION_FINISHED -> with(binding) {
                    if (vm.genderCode == 2) {
                        fadeOut(girlPic)
                        fadeOut(girlLabel)
                        fadeOut(boyLabel)
                        fadeOut(boyCheck)
                        fadeOut(title2TextView)
                        swapLayout(R.layout.kid_firstname_fragment)
                        animateAlphaAll(listOf(firstnameField, firstnameTextview), 0f, 1f, 600L) {
                            binding.firstnameField.requestFocus()
                        }
                        pulse(titleTextView, 1f, 0.75f, 400L, 0L)
                        updateTitleVisibility()
                    } else {
                        fadeOut(boyPic)
                        fadeOut(boyLabel)
                        fadeOut(girlLabel)
                        fadeOut(girlCheck)
                        fadeOut(title2TextView)
                        swapLayout(R.layout.kid_firstname_fragment)
                        animateAlphaAll(listOf(firstnameField, firstnameTextview), 0f, 1f, 600L) {
                            binding.firstnameField.requestFocus()
                        }
                        pulse(titleTextView, 1f, 0.75f, 400L, 0L)
                        updateTitleVisibility()
                    }
                }
                KidsEvent.NAME_ALREADY_USED_ERROR -> {
                    // The dialog title is a custom TextView padded by the same 16dp margin on all
                    // four sides.
                    TextView(requireContext()).apply {
                        setText(R.string.kid_creation_error_firstname_already_used_title)
                        setTextAppearance(R.style.TextAppearance_DialogWindowTitle)
                        with(this@KidGenderFragment.resources.getDimensionPixelOffset(R.dimen.margin_16dp)) { setPadding(this, this, this, this)
                    } }.let {
                        AlertDialog.Builder(requireContext())
                            .setMessage(R.string.kid_creation_error_firstname_already_used_message)
                            .setPositiveButton(android.R.string.ok, null)
                            .setCustomTitle(it)
                            .show()
                    }
                }
                // The title fades out only in the non-chat flow, because title2TextView was
                // already faded out when gender selection finished.
                KidsEvent.FIRSTNAME_FILLING_FINISHED -> with(binding) {
                    firstnameField.visibility = View.GONE
                    swapLayout(R.layout.kid_lastname_fragment)
                    animateAlphaAll(listOf(lastnameField, formLabelLastname), 0f, 1f, 600L) {
                        binding.lastnameField.requestFocus()
                    }
                    if (!launchedFromChat) {
                        animateAlphaView(titleTextView, 1f, 0f)
                    }
                    // Applied again because swapLayout moves the pictures but does not change
                    // their visibility.
                    hideGenderOption()
                }
                KidsEvent.LASTNAME_FILLING_FINISHED -> with(binding) {
                    lastnameField.visibility = View.GONE
                    // The fade-in is started before the layout swap, but its 600 ms delay lets the
                    // 200 ms constraint transition finish first.
                    animateAlphaAll(listOf(birthdayLabel, birthdayField.root), 0f, 1f, 600L) {
                        binding.birthdayField.root.requestFocus()
                    }
                    swapLayout(R.layout.kid_birthdate_fragment)
                    // Disabled rather than hidden; BACK_TO_FIRSTNAME_FILLING enables it again.
                    firstnameField.isEnabled = false
                    hideGenderOption()
                }
                KidsEvent.BIRTHDAY_ERROR_TOO_OLD -> {
                    AlertDialog.Builder(requireContext())
                        .setMessage(R.string.birthday_kid_too_old_message)
                        .setPositiveButton(android.R.string.ok, null)
                        .setCustomTitle(TextView(requireContext()).apply {
                            setText(R.string.birthday_kid_too_old_title)
                            setTextAppearance(R.style.TextAppearance_DialogWindowTitle)
                            with(this@KidGenderFragment.resources.getDimensionPixelOffset(R.dimen.margin_16dp)) { setPadding(this, this, this, this)}
                        })
                        .show()
                }
                KidsEvent.BIRTHDAY_FINISHED -> {
                    //hide soft keyboard
                    val activity = requireActivity()
                    // If nothing has focus there is no window token to pass, so the keyboard step
                    // is skipped.
                    activity.currentFocus?.let {
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(it.windowToken, 0)
                    }
                    // Timing: after 400 ms the birthday inputs fade out over 200 ms, while the
                    // info texts wait a further 600 ms, so they start at about 1000 ms. The
                    // first-name pulse runs from 600 ms to 1000 ms.
                    Handler().postDelayed({
                        animateAlphaAll(listOf(binding.birthdayLabel, binding.birthdayField.root), 1f, 0f)
                        animateAlphaAll(listOf(binding.ageInfoTextView, binding.ageHintTextView, binding.infoTextView), 0f, 1f, 600L)
                    }, 400L)
                    pulse(binding.firstnameTextview, 1f, 1.5f, 400L, 600L)
                }
                KidsEvent.BACK_TO_GENDER_SELECTION -> with(binding) {
                    fadeOut(firstnameField)
                    swapLayout(R.layout.kid_gender_fragment)
                    firstnameField.visibility = View.VISIBLE
                    // Passed to each of the three fades, so clearFocus runs three times.
                    val onEnd = { binding.firstnameField.clearFocus() }
                    if (vm.genderCode == 2) {
                        animateAlphaAll(listOf(girlPic, girlLabel, boyLabel), 0f, 1f, 600L, onEnd)
                    } else {
                        animateAlphaAll(listOf(boyPic, boyLabel, girlLabel), 0f, 1f, 600L, onEnd)
                    }
                    // This mirrors the forward step, which shrank titleTextView to 0.75 and faded
                    // out title2TextView.
                    if (!launchedFromChat) {
                        pulse(titleTextView, 0.75f, 1f, 400L, 300L)
                    } else {
                        animateAlphaView(title2TextView, 0f, 1f, 600L)
                    }
                    updateTitleVisibility()
                }
                KidsEvent.BACK_TO_FIRSTNAME_FILLING -> with(binding) {
                    swapLayout(R.layout.kid_firstname_fragment)
                    // Hidden first so that the fade-in's onAnimationStart makes it visible only
                    // once its 600 ms delay ends.
                    firstnameField.visibility = View.GONE
                    firstnameField.isEnabled = true
                    firstnameField.background = null
                    animateAlphaAll(listOf(formLabelLastname, lastnameField), 1f, 0f, 0L) {
                        binding.lastnameField.clearFocus()
                    }
                    animateAlphaView(firstnameField, 0f, 1f, 600L)
                    if (!launchedFromChat) {
                        animateAlphaView(titleTextView, 0f, 1f, 600L)
                    }
                    updateTitleVisibility()
                    hideGenderOption()
                    // 800 ms matches the 600 ms delay plus the 200 ms fade, so focus is requested
                    // once the field is fully shown.
                    Handler().postDelayed({ binding.firstnameField.requestFocus() }, 800L)
                }
                KidsEvent.BACK_TO_LASTNAME_FILLING -> with(binding) {
                    swapLayout(R.layout.kid_lastname_fragment)
                    lastnameField.visibility = View.GONE
                    lastnameField.isEnabled = true
                    lastnameField.background = null
                    animateAlphaAll(listOf(birthdayLabel, birthdayField.root), 1f, 0f, 0L) {
                        binding.birthdayField.root.clearFocus()
                    }
                    animateAlphaView(lastnameField, 0f, 1f, 600L)
                    hideGenderOption()
                    // Same 600 + 200 ms timing as the first-name case, so the caret lands on a
                    // fully visible field.
                    Handler().postDelayed({ binding.lastnameField.requestFocus() }, 800L)
                }
                KidsEvent.BACK_TO_BIRTHDAY_FILLING -> with(binding) {
                    swapLayout(R.layout.kid_birthdate_fragment)
                    animateAlphaAll(listOf(ageInfoTextView, ageHintTextView, infoTextView), 1f, 0f)
                    hideGenderOption()
                    animateAlphaAll(listOf(birthdayLabel, birthdayField.root), 0f, 1f, 600L)
                    // Undoes the 1.5 scale-up from BIRTHDAY_FINISHED, over 200 ms after a 210 ms
                    // delay.
                    pulse(firstnameTextview, 1.5f, 1f, 200L, 210L)
                    Handler().postDelayed({ binding.birthdayField.root.requestFocus() }, 800L)
                }
                KidsEvent.KID_CREATION_FINISHED -> {
                    // The result is set before popping, so the previous destination can read
                    // vm.kidCreated under the "kid" key with this request key.
                    NavigationHelper.setFragmentResult(this, "KID_CREATION_REQUEST_KEY", NavigationHelper.bundleOf(Pair("kid", vm.kidCreated)))
                    NavigationHelper.findNavController(this).popBackStack()
                }
                // The cast throws ClassCastException if the fragment is hosted by an activity
                // other than MainActivity.
                KidsEvent.SHOW_ERROR -> (requireActivity() as MainActivity).showErrorSnackbar()
            }
        })
    }

    /**
     * Singleton no-op callbacks used as defaults, so callers that pass no onEnd share one
     * instance.
     */
    private object NoOpAnimationCallback: () -> Unit { override fun invoke() {} }
    private object NoOpListCallback: () -> Unit { override fun invoke() {} }

    /**
     * Makes a view visible when a fade starts and sets it to GONE only when alphaTo is exactly 0f.
     * onEnd runs only while the fragment is added, so callbacks that touch binding or focus are
     * skipped after detachment.
     */
    class AlphaAnimatorListener(
        val alphaTo: Float,
        val view: View,
        val parent: KidGenderFragment,
        val onEnd: () -> Unit,
    ) : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            when (alphaTo) {
                0f -> { view.visibility = View.GONE; if (parent.isAdded) onEnd() }
                else -> { if (parent.isAdded) onEnd() }
            }
        }

        override fun onAnimationStart(animation: Animator) { view.visibility = View.VISIBLE }
        /**
         * A cancelled fade keeps its visibility and skips onEnd, since only onAnimationEnd applies
         * GONE and invokes the callback.
         */
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }
}
