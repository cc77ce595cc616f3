/*
 * Compares min and max of two WaitingTime values; a null other compares as null on both.
 */
package ba.bilo.mc.service.beans.ext

import ba.bilo.mc.service.beans.WaitingTime

fun WaitingTime.areEquals(other: WaitingTime?) : Boolean
    = min == other?.min && max == other?.max
