/*
 * Copies each file path in the given list into one destination directory on a background thread,
 * keeping each file's own name. Progress is published after every file, and the listener's
 * onComplete runs on the main thread once the loop ends. A file that fails to copy is logged and
 * skipped without stopping the rest.
 */
package unzip.shartine.mobile.compressor.zipperfile.model;

import android.content.Context;
import android.os.AsyncTask;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;

public class RecoverDocAsyncTask extends AsyncTask<String, Integer, String> {
    private OnRestoreListener onRestoreListener;

    private Context mContext;
    private List<String> listPhoto;
    private String destFilepath;
    int count = 0;

    public RecoverDocAsyncTask(Context context, List<String> list, String destFilepath, OnRestoreListener listener) {
        this.mContext = context;
        this.listPhoto = list;
        this.onRestoreListener = listener;
        this.destFilepath = destFilepath;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... strings) {

        // The varargs are ignored, and the work list comes from the constructor. An IOException
        // for one file is printed and the loop continues, so a failed copy still counts toward
        // progress.
        for (int i = 0; i < listPhoto.size(); i++) {
            String path = listPhoto.get(i);
            LogUtils.w("appdebug->doInBackground", "path = " + path);
            try {
                File source = new File(path);
                File dest = new File(destFilepath);
                // The directory is created on the first pass only if missing, and later passes
                // find it already there.
                if (!dest.exists()) {
                    dest.mkdirs();
                }
                // Two sources that share a file name map to the same target, so the later copy
                // overwrites the earlier one.
                String filePath = destFilepath + File.separator + getFileName(path);
                dest = new File(filePath);
                copy(source, dest);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // count equals the number of paths handled so far, successful or not, and matches the
            // value published as progress.
            count=i+1;
            publishProgress(i + 1);
        }
        return null;
    }

    public void copy(File src, File dst) throws IOException {
        // The input stream opens before the try, so a missing source throws without any output
        // file being created. The nested finally closes the input even if closing the output
        // throws.
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(dst);
            FileChannel inChannel = inStream.getChannel();
            FileChannel outChannel = outStream.getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } finally {
                inStream.close();
            }
        }

    }


    public String getFileName(String pathandname) {
        // For "/sdcard/docs/a.pdf" this gives "a.pdf". With no slash, lastIndexOf returns -1, so
        // substring(0) returns the whole string.
        int start = pathandname.lastIndexOf("/");
        return pathandname.substring(start + 1);
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        // The result passed here is always the null returned by doInBackground. Only the listener
        // call carries completion to the caller.
        if (onRestoreListener != null) {
            onRestoreListener.onComplete();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }


    public interface OnRestoreListener {
        void onComplete();
    }
}
