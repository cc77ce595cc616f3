/*
 * Bottom sheet that shows an agent's avatar, full name, title and localized bio. The caller sets
 * agent and viewModel before the view is created; onCreateDialog installs a show listener that
 * clears the sheet's background, and onCreateView fills a card header binding from the agent.
 */
package app.chat

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ba.bilo.mc.service.beans.Agent
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.CardHeaderBinding
import chat.ChatViewModel

class AgentBioFragment : BottomSheetDialogFragment() {

    var agent: Agent? = null
    var viewModel: ChatViewModel? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(BottomSheetShowListener(dialog, DEFAULT_KIND))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = CardHeaderBinding.inflate(inflater, container, false)
        // Copied to a local so the smart cast holds inside the lambda; with no agent the card
        // comes back with none of its fields set.
        val agent = agent
        agent?.let {
            binding.run {
                Glide.with(avatarView).load(agent.profilePic).into(avatarView)
                subtitleView.text = it.getFullName(resources)
                captionView.text = it.getAgentTitle(resources)
                // The bio language is read through the room's user in the view model; a null
                // anywhere in that chain throws.
                titleView.text = it.getLocalizedBio(viewModel!!.room!!.user!!.language!!)
            }
        }
        return binding.root
    }

    companion object {

        const val DEFAULT_KIND = 0
    }
}
