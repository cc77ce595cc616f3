/*
 * Shows one paywall doctor in a bottom sheet. onCreateDialog adds a show listener with
 * AgentBioFragment's default kind. onCreateView then fills a card header from the PaywallAgent
 * parcel stored in the arguments.
 */
package paywall

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.AgentBioFragment
import app.chat.BottomSheetShowListener
import ba.bilo.mc.service.beans.PaywallAgent
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.CardHeaderBinding

/**
 * Bio of a doctor tapped on the paywall preview; the doctor comes in the "AGENT" argument.
 */
class PaywallAgentBioBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Set before the dialog is returned, so the listener is in place before the sheet is first
        // shown.
        dialog.setOnShowListener(BottomSheetShowListener(dialog, AgentBioFragment.DEFAULT_KIND))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CardHeaderBinding.inflate(inflater, container, false)
        // If there are no arguments or no "AGENT" entry, agent is null and the header is returned
        // empty.
        val agent = arguments?.getParcelable<PaywallAgent>("AGENT")
        agent?.let {
            binding.run {
                // The photo loads asynchronously through Glide. Note the field mapping: name goes
                // into subtitleView, title into captionView and bio into titleView.
                Glide.with(avatarView).load(it.profilePicUrl).into(avatarView)
                subtitleView.text = it.name
                captionView.text = it.title
                titleView.text = it.bio
            }
        }
        return binding.root
    }
}
