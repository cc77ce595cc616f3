/*
 * Int iterator stepping by h from first up to the last value i.
 */
package ph

import ah.q_2
import java.util.NoSuchElementException

class b_2(
        first: Int,
        @JvmField val i: Int,
        @JvmField val h: Int
) : q_2() {
    @JvmField
    var j = if (h > 0) first <= i else first >= i

    @JvmField
    var k = if (j) first else i

    override fun hasNext(): Boolean = j

    /**
     * With first 1, i 5 and h 2, calls return 1, 3 and 5; the third clears j, and a fourth throws.
     */
    override fun b(): Int {
        val next = this.k
        if (next == i) {
            if (!j) {
                throw NoSuchElementException()
            }
            j = false
        } else {
            this.k = next + h
        }
        return next
    }
}
