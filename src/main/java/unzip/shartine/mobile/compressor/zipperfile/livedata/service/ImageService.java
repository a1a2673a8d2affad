/*
 * Lists the images in the shared external media collection as DocFileInfo entries holding path,
 * size and last-modified time. The list can be narrowed by a path substring and by leaving out
 * files on the external SD card. Unlike the audio and video lookups in this package, it applies no
 * minimum size. It returns null when the context is null or the resolver gives no cursor, and an
 * empty list when no row passes.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.service;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;

import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo;
import unzip.shartine.mobile.compressor.zipperfile.util.SdCardUtil;

public class ImageService {
    private Context context;

    public ImageService(Context context) {
        this.context = context;
    }

    public ArrayList<DocFileInfo> getList(String inputPictureFormats) {
        boolean skipFilesOnSdCard = SdCardUtil.needCheckExtSDCard();
        String sdCardPath = SdCardUtil.getExtSDCardPath();
        // With no known SD card path the skip is turned off, so rows are never compared against
        // null.
        if (sdCardPath == null) {
            skipFilesOnSdCard = false;
        }
        if (context != null) {
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null);
            if (cursor != null) {
                ArrayList<DocFileInfo> imageInfoList = new ArrayList<>();
                try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
                    // MediaStore gives DATE_MODIFIED in seconds since the epoch, and it is passed
                    // on unchanged as the first DocFileInfo argument.
                    long data = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
                    if (skipFilesOnSdCard && path.contains(sdCardPath)) {
                        continue;
                    }
                    // An empty filter keeps everything. A value like "png" matches any path
                    // containing it in any letter case, including matches in folder names.
                    if (!inputPictureFormats.isEmpty()) {
                        if (!path.toLowerCase().contains(inputPictureFormats.toLowerCase())) {
                            continue;
                        }
                    }
                    DocFileInfo imageInfo = new DocFileInfo(data, path, size, false, 0, true);
                    imageInfoList.add(imageInfo);
                }
                } finally {
                    // Closing in finally releases the cursor even if reading a column throws.
                    cursor.close();
                }
                return imageInfoList;
            }
        }
        return null;
    }
}
