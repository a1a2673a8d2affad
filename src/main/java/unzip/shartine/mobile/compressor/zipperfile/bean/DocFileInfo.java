/*
 * Extends ImageInfo with a random per-instance id, a separate fileType int and an optional
 * Drawable icon. Each constructor only forwards to the matching ImageInfo constructor, so a type
 * argument fills the inherited type, not fileType; only the icon constructor sets icon. Parceling
 * appends fileType after the parent's fields.
 */
package unzip.shartine.mobile.compressor.zipperfile.bean;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

public class DocFileInfo extends ImageInfo {


    /** 随机生成的唯一标识 */
    private final String id = UUID.randomUUID().toString().replace("-", "");

    /** 文件类型 */
    private int fileType = 0;

    /**
     * Has no setter and is not written to the Parcel, so it stays null unless the icon constructor
     * supplied it.
     */
    private Drawable icon;


    public DocFileInfo(long createTime, Uri imgUri, long imgSize, boolean select, boolean isUri) {
        super(createTime, imgUri, imgSize, select, isUri);
    }

    public DocFileInfo(long createTime, Uri imgUri, long imgSize, boolean select, boolean isUri, int type) {
        super(createTime, imgUri, imgSize, select, isUri, type);
    }

    public DocFileInfo(long createTime, String imgPath, long imgSize, boolean select) {
        super(createTime, imgPath, imgSize, select);
    }

    public DocFileInfo(long createTime, String imgPath, long imgSize, boolean select, int type, Drawable icon) {
        super(createTime, imgPath, imgSize, select, type);
        this.icon = icon;
    }

    public DocFileInfo(long createTime, String imgPath, long imgSize, boolean select, int type) {
        super(createTime, imgPath, imgSize, select, type);
    }

    public DocFileInfo(long createTime, String imgPath, long imgSize, boolean select, int type, boolean isSystem) {
        super(createTime, imgPath, imgSize, select, type, isSystem);
    }

    /**
     * Must read in the same order writeToParcel writes: parent fields first, then fileType.
     */
    protected DocFileInfo(Parcel in) {
        super(in);
        fileType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(fileType);
    }

    public static final Parcelable.Creator<DocFileInfo> CREATOR = new Parcelable.Creator<DocFileInfo>() {
        @Override
        public DocFileInfo createFromParcel(Parcel in) {
            return new DocFileInfo(in);
        }

        @Override
        public DocFileInfo[] newArray(int size) {
            return new DocFileInfo[size];
        }
    };

    /**
     * The id is a UUID with its hyphens removed, so 32 hex characters. It is not parceled, so an
     * object rebuilt from a Parcel gets a new id.
     */
    public String getId() {
        return id;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public Drawable getIcon() {
        return icon;
    }
}
