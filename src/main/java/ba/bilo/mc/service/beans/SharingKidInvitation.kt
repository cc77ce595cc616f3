/*
 * Lets a shared-kid invitation travel in an Android Parcel: writeToParcel writes id, url, then
 * kid, and CREATOR reads them back in that same order.
 */
package ba.bilo.mc.service.beans

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class SharingKidInvitation(
    val id: String,
    val url: String,
    val kid: Kid
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(url)
        // The kid is written with Java serialization, so Kid has to be Serializable, and the
        // reader casts the result back to Kid.
        out.writeSerializable(kid)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SharingKidInvitation> =
            object : Parcelable.Creator<SharingKidInvitation> {

                override fun createFromParcel(parcel: Parcel) = SharingKidInvitation(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readSerializable() as Kid
                )

                override fun newArray(size: Int) = arrayOfNulls<SharingKidInvitation?>(size)
            }
    }
}
