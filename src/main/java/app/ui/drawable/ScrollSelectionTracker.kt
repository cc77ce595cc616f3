package app.ui.drawable

/**
 * Turns pager scroll callbacks into a page, the next page and the fraction between them, and
 * reports the pages the scroll has left through setPageInactive. lastPage and nextPage keep the
 * pair from the previous call and are -1 before the first one.
 */
abstract class ScrollSelectionTracker {
    var lastPage = -1
    var nextPage = -1

    fun onPageScrolled(position: Int, positionOffset: Float) {
        val last = (getItemCount() - 1).toFloat()
        // Example: with 5 items, position 4 and offset 0, the value 4.0 becomes 3.9999, which
        // gives page 3, next page 4 and an offset close to 1.
        var overallPosition = (position + positionOffset).let {
            // Keep the position just below the last page so a following page always exists
            if (it == last) last - 0.0001f else it
        }

        val nextPosition = overallPosition.toInt() + 1
        if (nextPosition > last || overallPosition.toInt() == -1) {
            return
        }

        onPositionScrolled(overallPosition.toInt(), nextPosition, overallPosition % 1)

        // Moving forward deactivates pages from the old lastPage up to the new page. Moving back
        // deactivates pages after the new next page up to the old one.
        if (lastPage != -1) {
            if (overallPosition.toInt() > lastPage) {
                for (index in lastPage until overallPosition.toInt()) {
                    setPageInactive(index)
                }
            }
            if (nextPosition < nextPage) {
                setPageInactive(nextPage)
                for (index in (nextPosition + 1)..nextPage) {
                    setPageInactive(index)
                }
            }
        }

        lastPage = overallPosition.toInt()
        nextPage = nextPosition
    }

    abstract fun onPositionScrolled(position: Int, nextPosition: Int, offset: Float)
    abstract fun getItemCount(): Int
    abstract fun setPageInactive(page: Int)
}
