/*
 * Describes one purchasable offer and lets it travel in Android Parcels. writeToParcel and
 * CREATOR.createFromParcel must handle fields in the same order: three required strings, the
 * nullable badge label, then four nullable OfferPrice values, each preceded by a 0 or 1 presence
 * flag. getTypeEnum turns the raw type string into an OfferType.
 */
package ba.bilo.mc.service.beans

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Offer(
    val type: String,
    val rcPackageId: String,
    val duration: String,
    val badgeLabel: String?,
    val fullPrice: OfferPrice?,
    val discountPrice: OfferPrice?,
    val price: OfferPrice?,
    val marketingPrice: OfferPrice?,
) : Parcelable {

    /**
     * valueOf needs an exact, case-sensitive match, so "DISCOUNT" gives DISCOUNT, while "discount"
     * or an unknown value gives OTHER instead of throwing.
     */
    fun getTypeEnum() = try {
        OfferType.valueOf(type)
    } catch (e: IllegalArgumentException) {
        OfferType.OTHER
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(rcPackageId)
        out.writeString(duration)
        out.writeString(badgeLabel)
        // Flag 0 means null and nothing else is written; flag 1 is followed by the price's own
        // fields. With only price set, the four prices write 0, 0, 1 plus its two strings, then 0.
        if (fullPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            fullPrice.writeToParcel(out, flags)
        }
        if (discountPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            discountPrice.writeToParcel(out, flags)
        }
        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            price.writeToParcel(out, flags)
        }
        if (marketingPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            marketingPrice.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Offer> {
            override fun createFromParcel(`in`: Parcel): Offer {
                return Offer(
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString()!!,
                    `in`.readString(),
                    if (`in`.readInt() == 0) null else OfferPrice.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else OfferPrice.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else OfferPrice.CREATOR.createFromParcel(`in`),
                    if (`in`.readInt() == 0) null else OfferPrice.CREATOR.createFromParcel(`in`)
                )
            }

            override fun newArray(size: Int): Array<Offer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
