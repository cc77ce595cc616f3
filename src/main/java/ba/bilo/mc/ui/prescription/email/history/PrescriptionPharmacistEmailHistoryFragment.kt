/*
 * Shows a list of email addresses passed in under the "EMAIL_LIST" argument and hands the one the
 * user picks back to the previous screen. onCreate loads the list into the activity-scoped
 * ActionItem model before onCreateView builds the adapter on that same model. onViewCreated then
 * reacts to the model's actions: GO_BACK only navigates up, while EMAIL_SELECTED first publishes
 * the chosen address as a fragment result under "EMAIL_REQUEST".
 */
package ba.bilo.mc.ui.prescription.email.history

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration

import app.account.AnalyticsTracker

import ba.bilo.mc.R

import databinding.RecyclerBinding

import emailhistory.ActionItem
import emailhistory.EmailListAdapter

import events.EventObserver

import app.capture.FragmentObserver

class PrescriptionPharmacistEmailHistoryFragment : Fragment() {

    lateinit var binding: RecyclerBinding
    lateinit var viewModel: ActionItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The model is scoped to the activity, so this fragment shares the same instance with any
        // other code in that activity that gets ActionItem from the same provider.
        viewModel = ViewModelProvider(requireActivity()).get(ActionItem::class.java)
        // The list is required: with no arguments requireArguments throws, and with no
        // "EMAIL_LIST" key the !! throws a NullPointerException.
        val listOfEmails = requireArguments().getStringArrayList("EMAIL_LIST")!!
        viewModel.setEmails(listOfEmails)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = RecyclerBinding.inflate(inflater, container, false)
        // Binding to the view lifecycle rather than the fragment keeps LiveData-driven binding
        // updates from reaching a destroyed view.
        binding.lifecycleOwner = viewLifecycleOwner

        with(binding.recyclerList) {
            adapter = EmailListAdapter(viewModel)

            val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            decoration.setDrawable(context.getDrawable(R.drawable.divider_vertical_trans_11dp)!!)
            addItemDecoration(decoration)
        }

        AnalyticsTracker.logEvent(AnalyticsTracker.AnalyticsEvent.screenPrescriptionExistingEmails)

        // Hide the soft keyboard
        val activity: Activity = requireActivity()
        val currentFocus = activity.currentFocus
        if (currentFocus != null) {
            // "input_method" is the standard input method service name, and the safe cast means a
            // missing manager only skips hiding the keyboard.
            val manager = activity.getSystemService("input_method") as? InputMethodManager
            manager?.hideSoftInputFromWindow(currentFocus.windowToken, 0)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops these handlers when the view is destroyed, even
        // though the model lives on with the activity.
        viewModel.actions.observe(viewLifecycleOwner, EventObserver { action ->
            when (action) {
                PharmacistEmailAction.GO_BACK -> {
                    findNavController().navigateUp()
                }
                PharmacistEmailAction.EMAIL_SELECTED -> {
                    val bundle = Bundle()
                    // The model must set selectedItem before it emits EMAIL_SELECTED; if it is
                    // null, the !! throws here.
                    bundle.putString("SELECTED_EMAIL", viewModel.selectedItem!!.email)

                    // The result is set before navigating up, so the screen that registered for
                    // "EMAIL_REQUEST" gets the address when it becomes active again.
                    setFragmentResult("EMAIL_REQUEST", bundle)
                    findNavController().navigateUp()
                }
            }
        })
        viewModel.state.observe(viewLifecycleOwner, FragmentObserver(this))
        // A row's loader shows while its address is being deleted.
        viewModel.itemsLiveData.observe(viewLifecycleOwner) { binding.recyclerList.adapter?.notifyDataSetChanged() }
    }
}
