/*
 * Carries one prescription across Android Parcels: child details, status, dates, items, an
 * OrdoclicItem and optional instructions. writeToParcel writes the fields in a fixed order and
 * nests each PrescriptionItem and the OrdoclicItem through their own writeToParcel. CREATOR reads
 * them back in exactly that order, so both sides must change together.
 */
package ba.bilo.mc.service.beans

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Date

@Keep
data class Prescription(
    val id: String,
    val kidName: String,
    val kidWeightInKg: Float,
    val status: RoomPrescription.STATUS,
    val createdAt: Date,
    val deliveredAt: Date?,
    val prescriptionItems: List<PrescriptionItem>,
    val ordoclic: OrdoclicItem,
    val instructions: List<String>?
) : Parcelable {
    /**
     * [Parcelable] for [Prescription]
     */
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Prescription> {
            // Fields are read in the order writeToParcel wrote them. Status is restored by enum
            // name, so a name with no matching STATUS constant throws IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel): Prescription =
                Prescription(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readFloat(),
                    RoomPrescription.STATUS.valueOf(parcel.readString()!!),
                    parcel.readSerializable() as Date,
                    parcel.readSerializable() as Date?,
                    MutableList(parcel.readInt()) {
                        // Runs once for each item counted by the int just read, so a written count
                        // of 2 reads two items back to back.
                        PrescriptionItem.CREATOR.createFromParcel(parcel)
                    },
                    OrdoclicItem.CREATOR.createFromParcel(parcel),
                    parcel.createStringArrayList()
                )

            override fun newArray(size: Int): Array<Prescription?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(kidName)
        parcel.writeFloat(kidWeightInKg)
        parcel.writeString(status.name)
        parcel.writeSerializable(createdAt)
        // A null deliveredAt is written as null and read back as null.
        parcel.writeSerializable(deliveredAt)
        // This count prefix tells the reader how many nested items follow.
        parcel.writeInt(prescriptionItems.size)
        prescriptionItems.forEach {
            it.writeToParcel(parcel, flags)
        }
        ordoclic.writeToParcel(parcel, flags)
        parcel.writeStringList(instructions)
    }
}
