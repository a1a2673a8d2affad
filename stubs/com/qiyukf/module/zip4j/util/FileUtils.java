/*
 * Stand-in for the zip4j copy shipped inside the Qiyu support SDK (com.qiyukf.module.zip4j):
 * the split-volume name helper, written like zip4j's.
 */
package com.qiyukf.module.zip4j.util;

public class FileUtils {
    /** Extension of split volume index (0-based): ".001", ".002" ... ".010" ... ".100". */
    public static String getNextNumberedSplitFileCounterAsExtension(int index) {
        String prefix = index < 9 ? "00" : index < 99 ? "0" : "";
        return "." + prefix + (index + 1);
    }
}
