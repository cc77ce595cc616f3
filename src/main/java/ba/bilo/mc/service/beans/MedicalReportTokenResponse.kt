/*
 * Holds a temporary code together with the date when it expires.
 */
package ba.bilo.mc.service.beans

import java.util.Date

data class MedicalReportTokenResponse(
    val temporaryCode: String,
    val expiredAt: Date,
)
