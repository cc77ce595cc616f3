package mailing

import app.account.PlanView

/**
 * Fills the stored addresses; the reuse button shows when there is at least one.
 */
class EmailLoadCallback(private val viewModel: EmailViewModel) : PlanView.ListCallback {

    override fun onLoaded(items: List<String>) {
        viewModel.emailList.addAll(items)
        viewModel.reuseEnabled = items.isNotEmpty()
        viewModel.resultFlag.value = viewModel.reuseEnabled
    }

    override fun onError(exception: Throwable) {
        viewModel.reuseEnabled = false
        viewModel.resultFlag.value = false
    }
}
