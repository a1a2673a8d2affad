package unzip.shartine.mobile.compressor.zipperfile.util;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

import unzip.shartine.mobile.feature.archive.browse.copy.FileMimeCategorie;

/** File helpers of the old screens: recursive delete, display paths, paths from VIEW intents. */
public class FileUtil {

    /** Deletes the file or folder with everything in it; true when it is gone. */
    public static boolean deleteDirectory(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteDirectory(child);
        }
        return file.delete() || !file.exists();
    }

    /** The path with the storage root shown as "内部存储"; endWithSeparator adds a trailing "/". */
    public static String realFilePathToDisplayPath(String path, boolean endWithSeparator) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String display = path.startsWith(root) ? "内部存储" + path.substring(root.length()) : path;
        return endWithSeparator && !display.endsWith("/") ? display + "/" : display;
    }

    /** A file path from an intent's uri text: decoded, without the "file://" scheme. */
    public static String sanitizeInput(String input) {
        String decoded = Uri.decode(input);
        return decoded.startsWith("file://") ? decoded.substring("file://".length()) : decoded;
    }

    /** The kind of file the folder browser tells by its name (rar, zip, 7z or other). */
    public static FileMimeCategorie getMimeCategorie(String name) {
        return FileMimeCategorie.of(name);
    }
}
