package history

import app.account.PlanView
import ba.bilo.mc.ui.prescription.email.history.PharmacistEmailAction
import emailhistory.ActionItem
import events.Event

/**
 * Result of deleting a stored address: the list shows the addresses left, and the screen closes
 * once none is left.
 */
class EmailSelectionCallback(private val viewModel: ActionItem) : PlanView.ListCallback {

    override fun onLoaded(items: List<String>) {
        viewModel.setEmails(items)
        if (items.isEmpty()) viewModel.actions.value = Event(PharmacistEmailAction.GO_BACK)
    }

    override fun onError(exception: Throwable) {
        viewModel.selectedItem?.selected = false
        viewModel.selectedItem = null
        viewModel.itemsLiveData.value = viewModel.items
    }
}
