package app.listeners

import android.view.View
import app.terms.TermsLinksAdapter

/**
 * Click on a row of the terms links: opens the link of that position.
 */
class ItemClickListener(private val adapter: TermsLinksAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.listener.openLink(adapter.items[position])
    }
}
