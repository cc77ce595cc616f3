package app.parcel

import android.os.Parcel

/**
 * Defines the contract for reading a T from a Parcel and writing a T back to one.
 */
interface ParcelableCodec<T> {
    fun create(parcel: Parcel): T
    fun write(value: T, parcel: Parcel, flags: Int)
}
