/*
 * Holds file-name suffixes, each with its leading dot, and groups them into arrays by kind: video,
 * pictures, archives, audio and a broad document list. It also holds regex strings and
 * first-volume suffixes for names of split archives. The arrays are ordinary Array objects whose
 * entries can be changed, and docSuffix and the part suffixes are var and can be replaced
 * outright.
 */
package unzip.shartine.mobile.compressor.zipperfile.callback

object FileFormat {

    // video
    const val avi = ".avi"
    const val mp4 = ".mp4"
    const val lzl_3gp = ".3gp"
    const val rm = ".rm"
    const val rmvb = ".rmvb"
    const val mov = ".mov"
    const val flv = ".flv"
    const val wmv = ".wmv"
    const val asf = ".asf"
    const val mkv = ".mkv"
    const val f4v = ".f4v"
    const val vob = ".vob"
    const val mpeg = ".mpeg"
    const val mpg = ".mpg"
    val media = arrayOf(
            avi,
            mp4,
            lzl_3gp,
            rm,
            rmvb,
            mov,
            flv,
            wmv,
            mkv,
            f4v,
            vob,
            mpeg
    )

    // pict
    const val bmp = ".bmp"
    const val png = ".png"
    const val jpg = ".jpg"
    const val jpeg = ".jpeg"
    const val gif = ".gif"
    const val webp = ".webp"
    val photo = arrayOf(
            jpg,
            jpeg,
            png,
            gif,
            bmp,
            webp
    )

    // doc
    const val doc = ".doc"
    const val docx = ".docx"
    const val xls = ".xls"
    const val xlsx = ".xlsx"
    const val ppt = ".ppt"
    const val pptx = ".pptx"
    const val cvs = ".cvs"
    const val pdf = ".pdf"
    const val txt = ".txt"
    const val apk = ".apk"
    const val apk2 = ".apk.1"
    /**
     * Private, yet its value still reaches callers through docSuffix, which lists it.
     */
    private const val apk3 = ".apk.1.1"
    const val zip = ".zip"
    const val rar = ".rar"
    const val lzl_7z = ".7z"
    const val odt = ".odt"
    const val slk = ".slk"


    // 判断是否是zip
    val zip_file = ".*\\.7z\\.\\d+$"
    val zip_file2 = ".*\\.zip\\.\\d+$"
    /**
     * Accepts "a.z01": a dot, a lower-case z, then digits at the end.
     */
    val zip_file_reg = ".*\\.z\\d+$"
    /**
     * Accepts "a.part2.rar"; it has no $ anchor, unlike the patterns around it.
     */
    val zip_file_reg2 = ".*\\.part\\d+\\.rar"
    val zip_file_reg3 = ".*\\.rar\\.\\d+$"
    /**
     * First-volume suffixes such as "a.zip.001", kept as plain strings, not patterns.
     */
    val zip_001 = ".zip.001"
    val z_7z_001 = ".7z.001"
    val z_z_001 = ".z.001"
    val z_rar_001 = ".rar.001"
    /**
     * Both first-part RAR suffixes are var, so they can be reassigned at run time.
     */
    var zip_part_01 = ".part01.rar"
    var zip_part_1 = ".part1.rar"
    
    
     //zip rar
    val rar_file2 = arrayOf(
            lzl_7z,
            zip,
            zipx,
            tar,
            gz,
            jar,
            wim,
            swm,
            xpi,
            ods,
            odt,
            epub,
            bz2,
            xz,
            rar
    )

    
    /**
     * Upper- and lower-case CSV are separate entries, and docSuffix lists both.
     */
    const val csv = ".csv"
    const val CSV = ".CSV"
    /**
     * zipx through xz are read by rar_file2 above their declarations; this works because const
     * values are inlined where used, and a plain val here would leave the array holding a value
     * not yet set.
     */
    const val zipx = ".zipx"
    const val tar = ".tar"
    const val gz = ".gz" // linux打包
    const val jar = ".jar" // java打包
    const val wim = ".wim" // windows打包
    const val swm = ".swm"
    const val xpi = ".xpi"
    const val ods = ".ods" // office
    const val epub = ".epub"
    const val bz2 = ".bz2" // Linux打包
    const val xz = ".xz" // Linux打包

    // 音频
    const val mp3 = ".mp3"
    const val m4a = ".m4a"
    const val aac = ".aac"
    const val flac = ".flac"
    const val wav = ".wav"
    const val wma = ".wma"
    const val opus = ".opus"
    const val ogg = ".ogg"
    const val amr = ".amr"
    const val awb = ".awb"
    val audio = arrayOf(
            mp3,
            m4a,
            aac,
            flac,
            wav,
            wma,
            opus,
            ogg,
            awb
        )


    const val webm = ".webm"
    const val m4v = ".m4v"

    // 所有
    var docSuffix = arrayOf(
            doc,
            docx,
            xls,
            xlsx,
            ppt,
            pptx,
            pdf,
            txt,
            apk,
            apk2,
            apk3,
            zip,
            rar,
            lzl_7z,
            odt,

            zipx,
            tar,
            wim,
            swm,
            xpi,
            jar,
            epub,
            azw3,
            mobi,
            CSV,
            csv,
            ofd,
            dwg,
            xmind
        )

    /**
     * dwg through mobi likewise follow docSuffix and reach it only because they are const.
     */
    const val dwg = ".dwg"// 设计工程类文件
    const val xmind = ".xmind"
    const val ofd = ".ofd"
    const val azw3 = ".azw3"
    const val mobi = ".mobi"

}
