/*
 * Recycler adapter that shows one row per kid with a gender icon, first name and formatted age,
 * and gives each row a click listener built from the adapter and that kid. The kids list is
 * assigned from outside. DiffCallback compares an old and a new list for DiffUtil, matching rows
 * by id and treating content as unchanged when name, gender and birth date are equal.
 */
package zalvomex

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.deeplink.MultiClickListener
import app.util.AgeFormatter
import ba.bilo.mc.R
import ba.bilo.mc.service.beans.Kid
import databinding.KidItemBinding

class ZalvoMexAdapter(@JvmField val viewModel: ZalvoMexViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Plain property with no custom setter, so assigning a new list does not by itself notify the
     * RecyclerView.
     */
    var kids: List<Kid> = ArrayList()

    /**
     * Whether a row tap may still start a conversation; the first tap turns it off.
     */
    @JvmField
    var isFirstKid: Boolean = true

    override fun getItemCount(): Int {
        return kids.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns KidViewHolder.
        val viewHolder = holder as KidViewHolder

        val kid = kids[position]

        viewHolder.binding.kid = kid
        // Picking a kid loads the current user and then opens a chat room for that kid
        // (once: the first tap turns the rows off).
        viewHolder.binding.root.setOnClickListener(MultiClickListener(this, kid))


        // Only gender 1 shows the boy icon; every other value, including 0, shows the girl icon.
        if (kid.gender == 1) viewHolder.binding.genderView.setImageResource(R.drawable.boy_daynight_variant)
        else viewHolder.binding.genderView.setImageResource(R.drawable.girl_daynight_variant)

        viewHolder.binding.firstNameView.text = kid.firstName

        // birthDate must be non-null or the !! throws; the last argument is true only when gender
        // is 0.
        viewHolder.binding.ageView.text = AgeFormatter.formatAge(viewHolder.binding.root.resources, kid.birthDate!!, kid.gender == 0)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val binding = KidItemBinding.inflate(inflater, parent, false)

        return KidViewHolder(binding, viewModel)
    }

    class KidViewHolder(val binding: KidItemBinding, vm: ZalvoMexViewModel) : RecyclerView.ViewHolder(binding.root)

    inner class DiffCallback(private val oldKids: List<Kid>, private val newKids: List<Kid>) : DiffUtil.Callback() {
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldKid = oldKids[oldItemPosition]
            val newKid = newKids[newItemPosition]

            // These are the fields a row displays, so a difference in any of them makes DiffUtil
            // report the row as changed.
            return oldKid.firstName == newKid.firstName
                    && oldKid.gender == newKid.gender
                    && oldKid.birthDate == newKid.birthDate
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Kids with equal ids count as the same row even when their details differ; content is
            // then checked by areContentsTheSame.
            return oldKids[oldItemPosition].id == newKids[newItemPosition].id
        }

        override fun getNewListSize(): Int {
            return newKids.size
        }

        override fun getOldListSize(): Int {
            return oldKids.size
        }
    }
}
