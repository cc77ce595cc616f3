/*
 * A string list that can travel in a Bundle as a Parcelable, used to hand known e-mail addresses
 * to another screen.
 */
package ba.bilo.mc.ui.prescription.email

import android.os.Parcel
import android.os.Parcelable

class EmailList : ArrayList<String>(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A marker int comes before the list, and createFromParcel reads and drops it first, so
        // both sides must keep this order.
        out.writeInt(1)
        out.writeStringList(this)
    }

    companion object CREATOR: Parcelable.Creator<EmailList> {
        override fun createFromParcel(parcel: Parcel): EmailList {
            parcel.readInt()
            return EmailList().apply { parcel.readStringList(this) }
        }

        override fun newArray(size: Int): Array<EmailList?> {
            return arrayOfNulls(size)
        }
    }
}
