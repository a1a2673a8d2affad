package unzip.shartine.mobile.compressor.zipperfile.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * File helpers of the old screens: folder listing, size text, screenshots, sharing and the
 * favourite flag (kept in the "favorite" preferences, keyed by path).
 */
public class Utils {

    /** The folder's entries, or an empty array when it can't be read. */
    public static File[] getFileList(String path) {
        File[] files = new File(path).listFiles();
        return files == null ? new File[0] : files;
    }

    public static String formatSize(long size) {
        if (size <= 0) return "0 B";
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int group = Math.min((int) (Math.log10(size) / Math.log10(1024)), units.length - 1);
        return new DecimalFormat("#,##0.##").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    public static Bitmap takeScreenshot(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves the bitmap as a PNG in the app's pictures folder and returns its path. */
    public static String saveBitmap(Bitmap bitmap, Context context) {
        File dir = context.getExternalFilesDir("screenshot");
        if (dir == null) dir = new File(context.getFilesDir(), "screenshot");
        dir.mkdirs();
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return "";
        }
        return file.getAbsolutePath();
    }

    public static Intent fileShareIntent(String title, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("application/pdf");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return Intent.createChooser(intent, title);
    }

    public static boolean isFileFavorite(String path, Context context) {
        return context.getSharedPreferences("favorite", Context.MODE_PRIVATE).getBoolean(path, false);
    }

    public static void setFileFavorite(String path, Context context, boolean favorite) {
        context.getSharedPreferences("favorite", Context.MODE_PRIVATE).edit().putBoolean(path, favorite).apply();
    }
}
