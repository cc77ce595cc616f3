/*
 * An Int range from h to i with step 1; l is a shared empty range, 1..0.
 */
package ph

class c_2(start: Int, endInclusive: Int) : a_2(start, endInclusive, 1) {

    companion object {
        @JvmField
        val l: c_2 =
                c_2(1, 0)
    }

    /**
     * All empty ranges compare equal and hash to -1, whatever their bounds.
     */
    override fun equals(other: Any?): Boolean =
            other is c_2 && (isEmpty() && other.isEmpty() ||
                    h == other.h && i == other.i)

    override fun hashCode(): Int =
            if (isEmpty()) -1 else 31 * h + i

    override fun isEmpty(): Boolean = h > i

    override fun toString(): String = "$h..$i"
}
