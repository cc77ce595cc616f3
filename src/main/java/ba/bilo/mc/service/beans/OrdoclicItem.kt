/*
 * Holds two strings that Android can pass between components as a Parcelable. The fields are
 * written and read back in the same fixed order.
 */
package ba.bilo.mc.service.beans

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OrdoclicItem(
    val datamatrix: String,
    val permanentAccessCode: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(datamatrix)
        writeString(permanentAccessCode)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrdoclicItem> {
            // The fields are read in the order writeToParcel wrote them. A null string in the
            // parcel throws here because of the non-null assertions.
            override fun createFromParcel(parcel: Parcel) = OrdoclicItem(
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<OrdoclicItem?> = arrayOfNulls(size)
        }
    }
}
