/*
 * Reads the activity-scoped CardModel in onCreate. onCreateView then fills a list with the
 * prescription's instructions, one text row each, and loads the agent's picture into mdAvatar.
 * onViewCreated observes instructionsLabel with a UiObserver for the view's lifetime.
 */
package app.prescription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ba.bilo.mc.R
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.InstructionsBaseBinding
import databinding.LabelBinding
import observers.UiObserver
import prescriptionhome.CardModel

/**
 * Sheet with the doctor's instructions of the prescription held by the activity's CardModel.
 */
class PrescriptionInstructionsBottomSheet : BottomSheetDialogFragment() {

    lateinit var binding: InstructionsBaseBinding
    lateinit var viewModel: CardModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so this is the same CardModel the activity and its other
        // fragments hold, with the prescription they set.
        viewModel = ViewModelProvider(requireActivity()).get(CardModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here; the dialog fragment adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.prescription_instructions_view, container, false)

        // Null instructions become an empty list, so the sheet shows no rows rather than failing.
        val instructions = viewModel.prescription.instructions.orEmpty()
        with(binding.instructionsList) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = InstructionsAdapter(instructions)
        }
        val picture = viewModel.agent?.profilePic
        // Without an agent or a picture, the avatar keeps the layout's image.
        if (picture != null) {
            Glide.with(this).load(picture).into(binding.mdAvatar)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer goes when the view is destroyed and a
        // recreated view does not get a second one.
        viewModel.instructionsLabel.observe(viewLifecycleOwner, UiObserver(this))
    }

    /** One text row per instruction. */
    private class InstructionsAdapter(private val instructions: List<String>) :
        RecyclerView.Adapter<InstructionsAdapter.RowHolder>() {

        class RowHolder(val binding: LabelBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
            RowHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_instructions, parent, false))

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            holder.binding.textView.text = instructions[position]
        }

        override fun getItemCount(): Int = instructions.size
    }
}
