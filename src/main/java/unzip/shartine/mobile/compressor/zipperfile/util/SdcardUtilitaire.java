/*
 * getMountPointList collects the directory of every volume in the MEDIA_MOUNTED state, in the
 * order StorageManager lists them. When none is found, it falls back to the primary storage folder
 * from getSdcardPath, so the returned list always holds at least one entry.
 */
package unzip.shartine.mobile.compressor.zipperfile.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The primary storage folder and the mounted storage volumes (internal first, then SD cards). */
public class SdcardUtilitaire {

    public static File getSdcardPath() {
        return Environment.getExternalStorageDirectory();
    }

    public static List<File> getMountPointList() {
        List<File> list = new ArrayList<>();
        StorageManager sm = (StorageManager) Utils.getApp().getSystemService(Context.STORAGE_SERVICE);
        if (sm != null) {
            for (StorageVolume volume : sm.getStorageVolumes()) {
                // A volume mounted read-only reports MEDIA_MOUNTED_READ_ONLY, so this check skips
                // it.
                if (Environment.MEDIA_MOUNTED.equals(volume.getState()) && volume.getDirectory() != null) {
                    list.add(volume.getDirectory());
                }
            }
        }
        if (list.isEmpty()) list.add(getSdcardPath());
        return list;
    }
}
