/*
 * A parcelable agent profile that builds display text from its fields. getAgentTitle looks
 * titleKey up in titleList to pick a localized title by gender. isAMD checks titleKey against
 * MDList, and getFullName uses it to add a prefix. Parceling writes and reads only a single int,
 * so an Agent that crosses a Parcel comes back with every field at its default.
 */
package ba.bilo.mc.service.beans

import android.content.res.Resources
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ba.bilo.mc.R

@Keep
class Agent : Parcelable {
    var id: String? = null
    var title: String? = null
    var titleKey: String? = null

    var firstName: String? = null
    var lastName: String? = null
    var profilePic: String? = null
    var gender: String? = null
    var bio: HashMap<String, String>? = null
    var online: Boolean? = null
    var assignmentAccepted: Boolean = false

    /**
     * Returns the raw title when titleKey or gender is null or the key is unknown. Otherwise it
     * takes index 1 of the key's string array for "male" and index 0 for any other gender. For
     * example, "nurse" with "female" gives R.array.nurse[0].
     */
    fun getAgentTitle(res: Resources): String? {
        return if (titleKey == null || gender == null || !titleList.containsKey(titleKey!!)) {
            title
        } else {
            var index = 0
            val titleResID = titleList[titleKey!!]
            if (gender == "male") {
                index++
            }
            res.getStringArray(titleResID!!)[index]


        }
    }

    fun getFullName(res: Resources): String {
        // Joins the two names with a space, and a null name is formatted as the text null.
        var name = "%s %s".format(firstName, lastName)
        if (isAMD) {
            // The agent_md_prefix resource is used as a format pattern that wraps the joined name.
            name = res.getString(R.string.agent_md_prefix).format(name)
        }
        return name
    }

    /**
     * True only when titleKey is one of MDList's keys, and false for a null key.
     */
    val isAMD: Boolean
        get() = MDList.contains(titleKey)

    /**
     * Returns "" without a bio, then tries the roomLang entry and then the "en" entry. It throws
     * if neither entry exists.
     */
    fun getLocalizedBio(roomLang: String): String {
        return if (bio == null) {
            ""
        } else if (bio!!.containsKey(roomLang)) {
            bio?.get(roomLang)!!
        } else {
            bio?.get("en")!!
        }
    }

    /**
     * Each array is read at index 0 for non-male agents and at index 1 for male agents.
     */
    private val titleList: Map<String, Int> = mapOf(
        "nurse" to R.array.nurse,
        "pediatricNurse" to R.array.pediatricNurse,
        "pediatricNurseAssistant" to R.array.pediatricNurseAssistant,
        "midwife" to R.array.midwife,
        "generalPractitioner" to R.array.generalPractitioner,
        "pediatrician" to R.array.pediatrician,
        "pediatricSurgeon" to R.array.pediatricSurgeon,
        "psychologist" to R.array.psychologist,
        "childPsychologist" to R.array.childPsychologist,
        "psychiatrist" to R.array.psychiatrist,
        "childPsychiatrist" to R.array.childPsychiatrist,
        "founder" to R.array.founder,
        "developer" to R.array.developer,
        "designer" to R.array.designer,
        "medicalDirector" to R.array.medicalDirector,
        "obstetrician" to R.array.obstetrician,
        "gynecologist" to R.array.gynecologist
    )

    private val MDList =
        listOf("generalPractitioner", "pediatrician", "pediatricSurgeon", "psychiatrist", "childPsychiatrist", "obstetrician", "gynecologist")

    override fun describeContents(): Int = 0

    /**
     * Writes only the marker 1, which createFromParcel reads and discards before returning a new
     * empty Agent.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<Agent> {
        override fun createFromParcel(parcel: Parcel): Agent {
            parcel.readInt()
            return Agent()
        }

        override fun newArray(size: Int): Array<Agent?> = arrayOfNulls(size)
    }

}
