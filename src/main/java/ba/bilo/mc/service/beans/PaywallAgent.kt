/*
 * Bundles four strings for a PaywallAgent and makes them Parcelable, so Android can pass them
 * between components. writeToParcel writes the fields in declaration order, and CREATOR reads them
 * back in that same order, so reordering one side means changing the other.
 */
package ba.bilo.mc.service.beans

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class PaywallAgent(
    val profilePicUrl: String,
    val name: String,
    val title: String,
    val bio: String
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(profilePicUrl)
        out.writeString(name)
        out.writeString(title)
        out.writeString(bio)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PaywallAgent> {
            // Any null string read from the parcel throws here.
            override fun createFromParcel(parcel: Parcel) = PaywallAgent(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            override fun newArray(size: Int): Array<PaywallAgent?> = arrayOfNulls(size)
        }
    }
}
