/*
 * Stand-in for the zip4j copy shipped inside the Qiyu support SDK (com.qiyukf.module.zip4j):
 * split zip from a folder, handed on to zip4j 1.3.3.
 */
package com.qiyukf.module.zip4j;

import com.qiyukf.module.zip4j.model.ZipParameters;

import net.lingala.zip4j.exception.ZipException;

import java.io.File;

public class ZipFile {
    private final net.lingala.zip4j.core.ZipFile zipFile;

    public ZipFile(String path) throws ZipException {
        zipFile = new net.lingala.zip4j.core.ZipFile(path);
    }

    public void createSplitZipFileFromFolder(File folder, ZipParameters parameters, boolean splitArchive,
                                             long splitLength) throws ZipException {
        zipFile.createZipFileFromFolder(folder, parameters, splitArchive, splitLength);
    }
}
