/*
 * RecyclerView adapter over a fixed list of PaywallAgent. Each row shows the picture through
 * Glide, the name and the title. A tap writes the row's index to agentIndex before posting
 * SHOW_AGENT_BIO, so an observer of the event can read the index.
 */
package app.plans

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.PaywallAgent
import ba.bilo.mc.ui.paywall.welcome.WelcomeAction
import com.bumptech.glide.Glide
import events.Event
import paywall.PaywallViewModel

/**
 * Doctors listed on the paywall preview. A tap stores the doctor's index in the view model and
 * asks for the bio sheet.
 */
class PlansAdapter(
    val agents: List<PaywallAgent>,
    val viewModel: PaywallViewModel
) : RecyclerView.Adapter<PlansAdapter.AgentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AgentViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_paywall_agent, parent, false)
        return AgentViewHolder(view)
    }

    override fun onBindViewHolder(holder: AgentViewHolder, position: Int) {
        val agent = agents[position]
        // Glide ties the request to the image view, so a recycled row's earlier load is replaced.
        Glide.with(holder.picture).load(agent.profilePicUrl).into(holder.picture)
        holder.name.text = agent.name
        holder.title.text = agent.title
        holder.itemView.setOnClickListener {
            // position is the one captured at bind time; each rebind sets a new listener.
            viewModel.agentIndex = position
            viewModel.events.value = Event(WelcomeAction.SHOW_AGENT_BIO)
        }
    }

    override fun getItemCount(): Int = agents.size

    class AgentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes a layout missing one of these ids fail when the holder is created.
         */
        val picture: ImageView = view.findViewById<ImageView>(R.id.agent_picture_imageview)!!
        val name: TextView = view.findViewById<TextView>(R.id.agent_name_textview)!!
        val title: TextView = view.findViewById<TextView>(R.id.agent_title_textview)!!
    }
}
