/*
 * Carries one prescription entry's seven strings across Android Parcels, written and read back in
 * the same field order; only details may be null.
 */
package ba.bilo.mc.service.beans

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PrescriptionItem(
    val type: String,
    val title: String,
    val subtitle: String,
    val description: String,
    val card: String,
    val badge: String,
    val details: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PrescriptionItem> {
            // Every field except details goes through !!, so a null read for any of the first six
            // throws NullPointerException; the read order must mirror writeToParcel.
            override fun createFromParcel(parcel: Parcel): PrescriptionItem =
                PrescriptionItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()
                )

            override fun newArray(size: Int): Array<PrescriptionItem?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(description)
        parcel.writeString(card)
        parcel.writeString(badge)
        // Written last, so it is read last, and it may be null.
        parcel.writeString(details)
    }
}
