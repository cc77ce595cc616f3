/*
 * Shows a fixed list of kids in a RecyclerView, one data-bound row each. Every row gets the shared
 * KidsViewModel and its Kid, plus a gender drawable and two texts set in code.
 */
package app.family.kids

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.AgeFormatter
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.Kid
import databinding.KidItemBinding2

/**
 * The list is read as given and no change is ever signalled, so new data needs a new adapter.
 */
internal class KidsAdapter(
    private val viewModel: KidsViewModel,
    private val kids: List<Kid>
) : RecyclerView.Adapter<KidsAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val myInflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because RecyclerView adds the row view itself.
        val binding: KidItemBinding2 = DataBindingUtil.inflate(
            myInflater,
            R.layout.item_profile_child, parent, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val kid: Kid = kids[position]
        holder.binding.viewModel = viewModel
        holder.binding.kid = kid
        // Gender 1 picks the boy drawable; any other value, 0 included, picks the girl one.
        holder.binding.genderImage.setImageResource(
            if (kid.gender == 1) R.drawable.boy_daynight_variant else R.drawable.girl_daynight_variant
        )
        holder.binding.ageText.text = kid.firstName
        val gender = kid.gender == 0
        // birthDate must be non-null; a kid without one throws when its row binds.
        holder.binding.firstNameText.text =
            AgeFormatter.formatAge(holder.binding.root.resources, kid.birthDate!!, gender)
    }

    override fun getItemCount(): Int {
        return kids.size
    }

    class ViewHolder constructor(val binding: KidItemBinding2) : RecyclerView.ViewHolder(binding.root)
}
