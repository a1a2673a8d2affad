/*
 * Describes one selectable file, identified either by a filesystem path or by a Uri, and is
 * Parcelable so it can pass between Android components. Constructors come in two groups: the Uri
 * ones set imgUri and isUri and leave imgPath at its default, and the path ones set imgPath and
 * leave imgUri null. Equality and hashing use the path, and switch to the Uri path only when both
 * objects have isUri set. No constructor sets name; it comes only from setName or the Parcel.
 */
package unzip.shartine.mobile.compressor.zipperfile.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class ImageInfo implements Parcelable {
    /** 创建时间 */
    public long createTime;
    /** 文件路径 */
    public String imgPath = "";
    /** 文件Uri */
    public Uri imgUri;
    /** 是否 文件 uri 对象 */
    public boolean isUri = false;
    /** 文件名字 */
    public String name;
    /** 文件大小 */
    public long imgSize;
    /** 是否已选择 */
    public boolean select;
    /** 文件类型 */
    public int type = 0;
    /** 是否为系统文件 */
    public boolean isSystem = false;


    public ImageInfo(long createTime, Uri imgUri, long imgSize, boolean select, boolean isUri) {
        this.createTime = createTime;
        this.imgUri = imgUri;
        this.imgSize = imgSize;
        this.select = select;
        this.isUri = isUri;
    }

    public ImageInfo(long createTime, Uri imgUri, long imgSize, boolean select, boolean isUri, int type) {
        this.createTime = createTime;
        this.imgUri = imgUri;
        this.imgSize = imgSize;
        this.select = select;
        this.isUri = isUri;
        this.type = type;
    }

    public ImageInfo(long createTime, String imgPath, long imgSize, boolean select) {
        this.createTime = createTime;
        this.imgPath = imgPath;
        this.imgSize = imgSize;
        this.select = select;
    }

    public ImageInfo(long createTime, String imgPath, long imgSize, boolean select, int type) {
        this.createTime = createTime;
        this.imgPath = imgPath;
        this.imgSize = imgSize;
        this.select = select;
        this.type = type;
    }

    public ImageInfo(long createTime, String imgPath, long imgSize, boolean select, int type, boolean isSystem) {
        this.createTime = createTime;
        this.imgPath = imgPath;
        this.imgSize = imgSize;
        this.select = select;
        this.type = type;
        this.isSystem = isSystem;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Booleans travel as one byte,
     * and any nonzero byte reads as true. Changing either side alone shifts every later field,
     * including the ones DocFileInfo appends.
     */
    protected ImageInfo(Parcel in) {
        createTime = in.readLong();
        imgPath = in.readString();
        imgUri = in.readParcelable(Uri.class.getClassLoader());
        isUri = in.readByte() != 0;
        name = in.readString();
        imgSize = in.readLong();
        select = in.readByte() != 0;
        type = in.readInt();
        isSystem = in.readByte() != 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(createTime);
        dest.writeString(imgPath);
        // The Uri may be null for path-based instances; writeParcelable records the null and
        // readParcelable returns it.
        dest.writeParcelable(imgUri, flags);
        dest.writeByte((byte) (isUri ? 1 : 0));
        dest.writeString(name);
        dest.writeLong(imgSize);
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeInt(type);
        dest.writeByte((byte) (isSystem ? 1 : 0));
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getImgPath() {
        return imgPath;
    }

    public long getImgSize() {
        return imgSize;
    }

    public String getName() {
        return name;
    }

    public boolean isUri() {
        return isUri;
    }

    public boolean isSelect() {
        return select;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgSize(long imgSize) {
        this.imgSize = imgSize;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets only the isUri flag. imgUri itself is unchanged and has no setter; it is assigned
     * through a constructor, the public field or the Parcel.
     */
    public void setUri(boolean uri) {
        isUri = uri;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int hashCode() {
        // Hashes only imgPath. For example, a null path gives Objects.hash(null) = 31.
        return Objects.hash(imgPath);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ImageInfo)) {
            return false;
        }
        ImageInfo imageInfo = (ImageInfo) obj;
        // When both sides are Uri-based, this compares the Uri paths, so two Uris that differ only
        // in scheme or authority count as equal. In every other case, including one Uri object and
        // one path object, the imgPath strings decide.
        if (imageInfo.isUri && this.isUri) {
            return imageInfo.imgUri.getPath().equals(this.imgUri.getPath());
        }
        return imgPath.equals(imageInfo.imgPath);
    }

    @Override
    public String toString() {
        return "ImageInfo{" +
                "createTime=" + createTime +
                ", imgPath='" + imgPath + '\'' +
                ", imgUri=" + imgUri +
                ", isUri=" + isUri +
                ", name='" + name + '\'' +
                ", imgSize=" + imgSize +
                ", select=" + select +
                ", type=" + type +
                '}';
    }
}
