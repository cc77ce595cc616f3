/*
 * Shows the rating screen for one room. onCreate reads the roomId argument into a fragment-scoped
 * RatingViewModel and starts loading that room. onCreateView then binds the layout to that view
 * model and attaches the rating bar listener. The view model drives the screen through
 * ratingStatus and one-shot RatingEvent values, which move the submit button through its start,
 * revert and done animations. Both success events end in showRatingSuccess, which hands off to
 * RatingSuccessRunnable a second later. onCreate must run before onCreateView, because the binding
 * and the observers read vm.
 */
package ba.bilo.mc.ui.messaging.rating

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ba.bilo.mc.MainActivity
import ba.bilo.mc.R
import app.capture.FragmentObserver
import databinding.RatingFragmentBinding
import events.EventObserver
import handlers.RatingSuccessRunnable
import navigation.NavigationHelper
import rating.RatingBarChangeListener
import rating.RatingViewModel
import rating.RoomLoadCallback

class RatingFragment : Fragment() {
    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Finishes the button animation with a white check bitmap sized to the button's current
         * height, so a 144 px tall button gives a 144 x 144 bitmap. After 1000 ms it runs
         * RatingSuccessRunnable with the rateAndExit flag, posted on the Looper of the calling
         * thread.
         */
        fun showRatingSuccess(ratingFragment: RatingFragment, rateAndExit: Boolean) {
            val doneDrawable =
                ratingFragment.resources.getDrawable(R.drawable.ic_check_round_padding)
            val buttonSize = ratingFragment.binding.mSubmitButton.height

            ratingFragment.binding.mSubmitButton.doneLoadingAnimation(
                ratingFragment.resources.getColor(android.R.color.white, null),
                NavigationHelper.drawableToBitmap(
                    doneDrawable,
                    buttonSize,
                    buttonSize,
                    Bitmap.Config.ARGB_8888
                )
            )

            Handler().postDelayed(
                RatingSuccessRunnable(ratingFragment, rateAndExit),
                1000,
            )
        }
    }

    lateinit var vm: RatingViewModel
    lateinit var binding: RatingFragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model survives configuration changes but is not
        // shared with the activity.
        vm = ViewModelProvider(this).get(RatingViewModel::class.java)
        // requireArguments() throws when the fragment has no arguments; a missing roomId key gives
        // null, and the room load below is then skipped.
        vm.roomId = requireArguments().getString("roomId")
        vm.roomId?.let { roomId ->
            vm.medicalRecordApi.loadRoom(
                roomId,
                RoomLoadCallback(vm)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RatingFragmentBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(vm)

        // Both observers are tied to the view lifecycle, so they detach in onDestroyView and a
        // recreated view registers fresh ones instead of stacking them.
        vm.ratingStatus.observe(viewLifecycleOwner, FragmentObserver(this))
        vm.events.observe(
            viewLifecycleOwner,
            EventObserver {
                when (it) {
                    RatingEvent.RATE_IN_PROGRESS -> {
                        binding.mSubmitButton.startAnimation()
                    }
                    // RATE_FAIL and SHOW_ERROR both cast the host to MainActivity, which throws if
                    // another activity hosts this fragment; only RATE_FAIL also reverts the
                    // button.
                    RatingEvent.RATE_FAIL -> {
                        binding.mSubmitButton.revertAnimation()
                        (requireActivity() as MainActivity).showErrorSnackbar()
                    }
                    // RATE_AND_CLOSE and CLOSE differ only in the rateAndExit flag passed on to
                    // RatingSuccessRunnable.
                    RatingEvent.RATE_AND_CLOSE -> {
                        showRatingSuccess(this, true)
                    }
                    RatingEvent.CLOSE -> {
                        showRatingSuccess(this, false)
                    }
                    RatingEvent.SHOW_ERROR -> {
                        (requireActivity() as MainActivity).showErrorSnackbar()
                    }
                }
            },
        )

        binding.mRating.setOnRatingBarChangeListener(RatingBarChangeListener(this))

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.mSubmitButton.dispose()
    }
}
