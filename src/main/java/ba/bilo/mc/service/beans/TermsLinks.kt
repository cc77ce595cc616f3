/*
 * A title and URL pair that can travel in a Parcel. writeToParcel writes the two strings, and
 * CREATOR reads them back in the same order.
 */
package ba.bilo.mc.service.beans

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TermsLinks(
    val title: String,
    val url: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TermsLinks> =
            object : Parcelable.Creator<TermsLinks> {

                // Reads title before url; the !! throws NullPointerException if a null string
                // comes back.
                override fun createFromParcel(parcel: Parcel) = TermsLinks(
                    parcel.readString()!!,
                    parcel.readString()!!
                )

                override fun newArray(size: Int) = arrayOfNulls<TermsLinks?>(size)
            }
    }
}
