/*
 * Shows the address chosen on the input screen and animates a progress button while the e-mail is
 * sent. It reads the activity-scoped EmailViewModel filled by that screen and reacts to
 * transmission events on emailAction. While sending is in progress, the button animation starts.
 * When sending is done, the button shows a check mark, the phone vibrates, and the app returns to
 * the prescription home. On an error, the button reverts and a snackbar is shown.
 */
package ba.bilo.mc.ui.prescription.email

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.account.AnalyticsTracker
import ba.bilo.mc.MainActivity
import ba.bilo.mc.R
import databinding.ActionButtonBinding
import events.EventObserver
import navigation.NavigationHelper
import mailing.EmailViewModel

class PharmacistEmailSendingFragment : Fragment() {

    private lateinit var binding: ActionButtonBinding
    lateinit var viewModel: EmailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(requireActivity()).get(EmailViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.prescription_pharmacist_email_sending_fragment, container, false)

        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner

        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenPrescriptionConfirmEmailShown)

        // Read once when the view is built rather than observed.
        binding.titleText.text = viewModel.email.value

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.actionButton.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.emailAction.observe(viewLifecycleOwner, EventObserver { emailAction ->
            when (emailAction) {
                EmailAction.TRANSMISSION_IN_PROGRESS -> binding.actionButton.startAnimation()

                EmailAction.TRANSMISSION_DONE -> {
                    // The check bitmap is square and sized to the button's current height, e.g. a
                    // button 144 pixels high gets a 144 x 144 ARGB_8888 image, shown on a white
                    // fill.
                    val drawable = resources.getDrawable(R.drawable.ic_check_round_padding)
                    val buttonHeight = binding.actionButton.height
                    binding.actionButton.doneLoadingAnimation(resources.getColor(android.R.color.white, null), NavigationHelper.drawableToBitmap(drawable, buttonHeight, buttonHeight, Bitmap.Config.ARGB_8888))
                    val v = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                    // VibrationEffect exists only from API 26; older devices use the plain
                    // millisecond overload, here with an 80 ms pulse instead of 20 ms.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        v.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        v.vibrate(80)
                    }
                    // Handler() binds to the current thread's looper; the 800 ms delay keeps the
                    // done animation visible before the runnable runs.
                    // The runnable leaves the e-mail flow for the prescription.
                    Handler().postDelayed({
                        // The fragment may be detached once the delay ends, and isAdded skips the
                        // nav controller lookup in that case; popBackStack with false keeps the
                        // home destination and removes everything above it.
                        if (isAdded) NavigationHelper.findNavController(this).popBackStack(R.id.prescriptionHomeFragment, false)
                    }, 800)
                }

                EmailAction.TRANSMISSION_ERROR -> {
                    binding.actionButton.revertAnimation()
                    (requireActivity() as MainActivity).showErrorSnackbar()
                }

                else -> {}
            }
        })

    }
}
