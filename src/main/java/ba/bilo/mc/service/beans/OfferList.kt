/*
 * Holds a titled list of offers with its screen labels and moves it to and from Android Parcels.
 * The parcel layout is the six label strings, then the offer count, then each Offer written inline
 * in list order. The reader must therefore consume exactly that many Offer records.
 */
package ba.bilo.mc.service.beans

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OfferList(
    val title: String,
    val subtitle: String,
    val bottomCaption: String,
    val restoreButtonLabel: String,
    val submitLabel: String,
    val rcOfferId: String,
    val offers: List<Offer>
) : Parcelable {

    /**
     * Throws IndexOutOfBoundsException when index is outside 0 until offerCount.
     */
    fun getOffer(index: Int) =
        offers[index]

    val offerCount: Int
        get() = offers.size

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(bottomCaption)
        out.writeString(restoreButtonLabel)
        out.writeString(submitLabel)
        out.writeString(rcOfferId)
        // Offers are written inline after their count rather than as tagged Parcelables. Two
        // offers write 2 followed by two Offer records; an empty list writes only 0.
        out.writeInt(offers.size)
        for (offer in offers) {
            offer.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OfferList> {
            override fun createFromParcel(`in`: Parcel): OfferList {
                val title = `in`.readString()!!
                val subtitle = `in`.readString()!!
                val bottomCaption = `in`.readString()!!
                val restoreButtonLabel = `in`.readString()!!
                val submitLabel = `in`.readString()!!
                val rcOfferId = `in`.readString()!!
                val size = `in`.readInt()
                // The count read here sizes the list and drives the loop, so it must match the
                // count that writeToParcel wrote.
                val offers = ArrayList<Offer>(size)
                for (i in 0 until size) {
                    offers.add(Offer.CREATOR.createFromParcel(`in`))
                }
                return OfferList(
                    title,
                    subtitle,
                    bottomCaption,
                    restoreButtonLabel,
                    submitLabel,
                    rcOfferId,
                    offers
                )
            }

            override fun newArray(size: Int): Array<OfferList?> {
                return arrayOfNulls(size)
            }
        }
    }
}
