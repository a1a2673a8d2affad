/*
 * Holds one file-list entry's metadata (creation time, path or URI, name, size, selection flag and
 * type) and moves it across Android Parcels. writeToParcel and the protected Parcel constructor
 * must handle the fields in the same order. The CREATOR companion rebuilds instances through that
 * constructor.
 */
package unzip.shartine.mobile.core.filelist

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

open class ImageInfo() : Parcelable {
    @JvmField
    var createTime: Long = 0
    var imgPath: String = ""
    @JvmField
    var imgUri: Uri? = null
    /**
     * Decides whether equals compares imgUri paths or imgPath.
     */
    var isUri = false
    @JvmField
    var name: String? = null
    @JvmField
    var imgSize: Long = 0
    @JvmField
    var select = false
    @JvmField
    var type: Int = 0

    /**
     * Reads fields in exactly the order writeToParcel writes them; a null path string becomes
     * empty.
     */
    protected constructor(parcel: Parcel) : this() {
        createTime = parcel.readLong()
        imgPath = parcel.readString() ?: ""
        imgUri = parcel.readParcelable(Uri::class.java.classLoader)
        isUri = parcel.readByte() != 0.toByte()
        name = parcel.readString()
        imgSize = parcel.readLong()
        select = parcel.readByte() != 0.toByte()
        type = parcel.readInt()
    }


    override fun describeContents(): Int {
        return 0
    }


    /**
     * Two entries match by URI path only when both are URI-backed; in any other mix, such as one
     * URI entry and one path entry, imgPath alone decides.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ImageInfo) return false
        val o = other as ImageInfo
        if (o.isUri && this.isUri) return o.imgUri?.path.equals(imgUri?.path)
        return o.imgPath == imgPath
    }

    override fun hashCode(): Int {
        return Objects.hash(imgPath)
    }

    override fun toString(): String {
        return "ImageInfo{" +
                "createTime=" + createTime +
                ", imgPath='" + imgPath + '\'' +
                ", imgUri=" + imgUri +
                ", isUri=" + isUri +
                ", name='" + name + '\'' +
                ", imgSize=" + imgSize +
                ", select=" + select +
                ", type=" + type +
                '}'
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(createTime)
        dest.writeString(imgPath)
        dest.writeParcelable(imgUri, flags)
        // Booleans travel as single bytes, 1 for true, and are read back as true for any nonzero
        // byte.
        dest.writeByte(if (isUri) 1 else 0)
        dest.writeString(name)
        dest.writeLong(imgSize)
        dest.writeByte(if (select) 1 else 0)
        dest.writeInt(type)
    }

    companion object CREATOR : Parcelable.Creator<ImageInfo> {
        override fun createFromParcel(parcel: Parcel): ImageInfo {
            return ImageInfo(parcel)
        }

        override fun newArray(size: Int): Array<ImageInfo?> {
            return arrayOfNulls(size)
        }
    }
}
