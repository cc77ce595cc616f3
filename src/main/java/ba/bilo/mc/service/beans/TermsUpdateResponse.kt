/*
 * Terms-update payload passed through a Parcel, with a nested list of TermsLinks. writeToParcel
 * writes title, the item count, each item inline, then info and submit. createFromParcel reads
 * them in exactly that order, so a change on one side must be matched on the other.
 */
package ba.bilo.mc.service.beans

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class TermsUpdateResponse(
    val title: String,
    val items: List<TermsLinks>,
    val info: String,
    val submit: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        val termsItemsSize = items.size
        // The count goes first so the reader knows how many links follow; with two items the
        // sequence is 2, link, link.
        out.writeInt(termsItemsSize)
        for (i in 0 until termsItemsSize) {
            items[i].writeToParcel(out, flags)
        }
        out.writeString(info)
        out.writeString(submit)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TermsUpdateResponse> =
            object : Parcelable.Creator<TermsUpdateResponse> {

                override fun createFromParcel(parcel: Parcel): TermsUpdateResponse {
                    val title = parcel.readString()!!
                    val termsItemsSize = parcel.readInt()
                    val items = ArrayList<TermsLinks>(termsItemsSize)
                    for (i in 0 until termsItemsSize) {
                        // Each item is read through the TermsLinks creator with no type marker,
                        // matching how it was written.
                        items.add(TermsLinks.CREATOR.createFromParcel(parcel))
                    }
                    val info = parcel.readString()!!
                    val submit = parcel.readString()!!

                    return TermsUpdateResponse(
                        title,
                        items,
                        info,
                        submit
                    )
                }

                override fun newArray(size: Int) = arrayOfNulls<TermsUpdateResponse?>(size)
            }
    }
}
