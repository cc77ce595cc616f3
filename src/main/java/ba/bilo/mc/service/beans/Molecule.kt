/*
 * Immutable molecule record carrying an ID and three name variants.
 */
package ba.bilo.mc.service.beans

import androidx.annotation.Keep

@Keep
data class Molecule(
    val id: String,
    val longName: String,
    val mobileName: String,
    val shortName: String
)
