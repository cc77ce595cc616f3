/*
 * Price text with an optional period, parcelled as price and then period. createFromParcel reads
 * them back in that same order.
 */
package ba.bilo.mc.service.beans

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OfferPrice(
    val price: String,
    val period: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(price)
        out.writeString(period)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OfferPrice> {
            override fun createFromParcel(`in`: Parcel): OfferPrice {
                // Reading throws if price comes back null; period may be null because readString
                // returns null for a string written as null.
                return OfferPrice(`in`.readString()!!, `in`.readString())
            }

            override fun newArray(size: Int): Array<OfferPrice?> {
                return arrayOfNulls(size)
            }
        }
    }
}
