/*
 * Carries one image's metadata between Android components as a Parcelable. The writeToParcel
 * method and the private Parcel constructor must handle the same fields in the same order and with
 * the same types, or reading shifts every later field.
 */
package unzip.shartine.mobile.feature.imagetools.model

import android.os.Parcel
import android.os.Parcelable

class NewImageInfo : Parcelable {
    var dateAdded    : Long    = 0L
    var displayName  : String? = ""
    var width        : Int     = 0
    var height       : Int     = 0
    var path         : String? = ""
    var fileSize     : Long    = 0L
    var mimeType     : String? = ""
    var rotation     : Int     = 0

    override fun describeContents(): Int         = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(dateAdded)
        parcel.writeString(displayName)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(path)
        parcel.writeLong(fileSize)
        parcel.writeString(mimeType)
        parcel.writeInt(rotation)
    }

    constructor()

    private constructor(parcel: Parcel) {
        with(parcel) {
            dateAdded   = readLong()
            // A null string written by writeToParcel comes back as an empty string, so a round
            // trip never yields null here, nor for path or mimeType.
            displayName = readString() ?: ""
            width       = readInt()
            height      = readInt()
            path        = readString() ?: ""
            fileSize    = readLong()
            mimeType    = readString() ?: ""
            rotation    = readInt()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewImageInfo> = object : Parcelable.Creator<NewImageInfo> {
            override fun createFromParcel(parcel: Parcel): NewImageInfo = NewImageInfo(parcel)
            override fun newArray(size: Int): Array<NewImageInfo?> = arrayOfNulls(size)
        }
    }
}
