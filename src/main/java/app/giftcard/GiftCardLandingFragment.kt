/*
 * Shows a preview of the gift card passed in the arguments, styled through its own fragment-scoped
 * GiftCardViewModel. As on the redeem screen, onCreate must set the card before onCreateView reads
 * its type for the preview analytics event. Only the CLOSE action is handled; all other
 * RedeemAction values are ignored here.
 */
package app.giftcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.GiftCard
import databinding.GiftCardBaseBinding
import events.EventObserver
import app.account.AnalyticsTracker

class GiftCardLandingFragment : Fragment() {

    lateinit var viewModel: GiftCardViewModel
    private lateinit var binding: GiftCardBaseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(GiftCardViewModel::class.java)
        val giftCard = requireArguments().getParcelable<GiftCard>("GIFT_CARD_PARAM")
        // The GIFT_CARD_PARAM argument is required; without it the !! throws during creation.
        viewModel.showGiftCard(giftCard!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = GiftCardBaseBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        val giftCardType = viewModel.giftCard.type
        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenGiftPreviewShown,
                "type" to AnalyticsTracker.giftCardTypeValue(giftCardType))

        // Back presses close the screen through the same animated removal as the CLOSE action.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                closeFragment()
            }
        })
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.actions.observe(viewLifecycleOwner, EventObserver { action ->
            when (action) {
                RedeemAction.CLOSE -> closeFragment()
                else -> { }
            }
        })
        // Card colours, title and icon come from the CardStyle that showGiftCard published in
        // onCreate.
        viewModel.cardState.observe(viewLifecycleOwner, CardStyleObserver(view, this))
    }

    // Removes this screen with the bottom slide animation
    private fun closeFragment() {
        val transaction = parentFragmentManager.beginTransaction()
        transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.pop_slide_out_bottom)
        // Only this fragment is removed; commit schedules the transaction rather than running it
        // immediately.
        transaction.remove(this)
        transaction.commit()
    }
}
