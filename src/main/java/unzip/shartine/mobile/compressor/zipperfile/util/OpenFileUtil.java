/*
 * getStrType looks up a MIME type from the text after the last dot through MimeTypeMap.
 * getApkFileIntent turns a path into a content uri of the "<package>.provider" authority and wraps
 * it in an ACTION_VIEW intent.
 */
package unzip.shartine.mobile.compressor.zipperfile.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/** MIME type of a path and the install intent of an APK (shared through the app's FileProvider). */
public class OpenFileUtil {

    public static String getStrType(String path) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        String ext = dot < 0 ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return type == null ? "*/*" : type;
    }

    public static Intent getApkFileIntent(String path, Context context) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a context that is not an activity start the intent; the read grant lets
        // the receiving app open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;
    }
}
