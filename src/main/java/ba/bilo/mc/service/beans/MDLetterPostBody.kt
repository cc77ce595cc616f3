/*
 * Body object carrying a single medical report identifier.
 */
package ba.bilo.mc.service.beans

data class MDLetterPostBody(val medicalReportId: String)
