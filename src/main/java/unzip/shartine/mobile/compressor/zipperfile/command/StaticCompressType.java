/*
 * Holds string constants for archive file suffixes and archive format names. The values are plain
 * lowercase names with no leading dot. The suffix group has two names for some formats, such as
 * bzip2 and bz2, and gzip and gz. The format group has one entry per format. Several values appear
 * in both groups: zip, bzip2, gzip, tar, 7z, wim and xz. A check against either group therefore
 * matches the same text for those formats.
 */
package unzip.shartine.mobile.compressor.zipperfile.command;

public class StaticCompressType {
    /**
     * Suffix constants run from here down to the jar entry. Each is compared as text, so case and
     * the absence of a dot matter to any caller.
     */
    public static final String ZIP_TAR_SUFFIX = "tar";
    public static final String ZIP_ZIP_SUFFIX = "zip";
    public static final String ZIP_7z_SUFFIX = "7z";
    public static final String ZIP_bzip2_SUFFIX = "bzip2";
    public static final String ZIP_BZ2_SUFFIX = "bz2";
    public static final String ZIP_gzip_SUFFIX = "gzip";
    public static final String ZIP_gz_SUFFIX = "gz";
    public static final String ZIP_xz_SUFFIX = "xz";
    public static final String ZIP_odt_SUFFIX = "odt";
    public static final String ZIP_ods_SUFFIX = "ods";
    public static final String ZIP_zipx_SUFFIX = "zipx";
    public static final String ZIP_epub_SUFFIX = "epub";
    public static final String ZIP_wim_SUFFIX = "wim";
    public static final String ZIP_tgz_SUFFIX = "tgz";
    public static final String ZIP_tbz_SUFFIX = "tbz";
    public static final String ZIP_tbz2_SUFFIX = "tbz2";
    public static final String ZIP_txz_SUFFIX = "txz";
    public static final String ZIP_swm_SUFFIX = "swm";
    public static final String ZIP_xpi_SUFFIX = "xpi";
    public static final String ZIP_jar_SUFFIX = "jar";
    /**
     * Format names start here. Each repeats the string of a suffix above, but the constants are
     * separate, so changing one group does not change the other.
     */
    public static final String ZIP_ZIP_FORMAT = "zip";
    public static final String ZIP_BZIP2_FORMAT = "bzip2";
    public static final String ZIP_GZIP_FORMAT = "gzip";
    public static final String ZIP_TAR_FORMAT = "tar";
    public static final String ZIP_7Z_FORMAT = "7z";
    public static final String ZIP_WIM_FORMAT = "wim";
    public static final String ZIP_XZ_FORMAT = "xz";
}
