package unzip.shartine.mobile.compressor.zipperfile.bean;

import java.io.File;

/** A saved file in the results list with its check state. */
public class RestoreBean {
    private File file;
    private boolean isChecked;

    public RestoreBean(File file, boolean isChecked) {
        this.file = file;
        this.isChecked = isChecked;
    }

    public File getFile() { return file; }
    public void setFile(File file) { this.file = file; }
    public boolean isChecked() { return isChecked; }
    public void setChecked(boolean checked) { isChecked = checked; }
}
