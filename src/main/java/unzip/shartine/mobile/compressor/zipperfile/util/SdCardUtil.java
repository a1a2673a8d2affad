/*
 * getExtSDCardPath returns the directory of the first volume that is removable, mounted and has a
 * directory, or null when there is none; needCheckExtSDCard is true exactly when that path exists.
 */
package unzip.shartine.mobile.compressor.zipperfile.util;

import android.content.Context;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.blankj.utilcode.util.Utils;

/** Finds a mounted removable volume (external SD card), whose files the media scans skip. */
public class SdCardUtil {

    public static boolean needCheckExtSDCard() {
        return getExtSDCardPath() != null;
    }

    public static String getExtSDCardPath() {
        StorageManager sm = (StorageManager) Utils.getApp().getSystemService(Context.STORAGE_SERVICE);
        if (sm == null) return null;
        for (StorageVolume volume : sm.getStorageVolumes()) {
            // StorageVolume.getDirectory is available from API level 30.
            if (volume.isRemovable() && "mounted".equals(volume.getState()) && volume.getDirectory() != null) {
                return volume.getDirectory().getAbsolutePath();
            }
        }
        return null;
    }
}
