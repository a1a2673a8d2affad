/*
 * Collects the videos in the shared external media collection as DocFileInfo entries with path,
 * size and last-modified time in seconds. Rows under the external SD card path are skipped when
 * that check is enabled and a card path is known. Rows can also be narrowed to paths containing a
 * case-insensitive substring, and files of 100 bytes or less are dropped. The result is null when
 * there is no context or cursor, and otherwise a new list that may be empty.
 */
package unzip.shartine.mobile.compressor.zipperfile.livedata.service;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;

import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo;
import unzip.shartine.mobile.compressor.zipperfile.util.SdCardUtil;

public class VideoService {
    private Context context;

    public VideoService(Context context) {
        this.context = context;
    }

    public ArrayList<DocFileInfo> getList(String inputPictureFormats) {
        boolean skipFilesOnSdCard = SdCardUtil.needCheckExtSDCard();
        String sdCardPath = SdCardUtil.getExtSDCardPath();
        // The skip needs a concrete card path, since each row is tested with contains against it.
        if (sdCardPath == null) {
            skipFilesOnSdCard = false;
        }
        if (context != null) {
            Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, null, null, null);
            if (cursor != null) {
                ArrayList<DocFileInfo> imageInfoList = new ArrayList<>();
                try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
                    long data = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED));
                    if (skipFilesOnSdCard && path.contains(sdCardPath)) {
                        continue;
                    }
                    // For example, the filter ".MP4" keeps "/DCIM/clip.mp4" because both sides are
                    // lowercased before the substring test.
                    if (!inputPictureFormats.isEmpty()) {
                        if (!path.toLowerCase().contains(inputPictureFormats.toLowerCase())) {
                            continue;
                        }
                    }
                    DocFileInfo imageInfo = new DocFileInfo(data, path, size, false, 0, true);
                    Log.w("appdebug123", "video imageInfo =" + imageInfo);
                    // Every accepted row is logged, but only entries larger than 100 bytes reach
                    // the returned list.
                    if (size > 100) {
                        imageInfoList.add(imageInfo);
                    }
                }
                } finally {
                    // The cursor is released in finally, so it closes even when a column lookup
                    // throws.
                    cursor.close();
                }
                return imageInfoList;
            }
        }
        return null;
    }
}
