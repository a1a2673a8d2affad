package unzip.shartine.mobile.compressor.zipperfile.command

import unzip.shartine.mobile.core.archive.listing.shellQuote

object Command {

    private fun quoteArg(arg: String): String =
        if (arg.contains('\'')) "\"" + arg + "\"" else "'" + arg + "'"


    /**
     * 解压
     *
     * @param archivePath 压缩文件路径
     * @param outPath     输出路径
     * @return 命令结果
     */
    fun getExtractCmd(archivePath: String, outPath: String): String {
        return String.format("7z x %s %s -aoa", quoteArg(archivePath), quoteArg("-o" + outPath))
    }


    /**
     * 单文件压缩
     *
     * @param filePath 文件路径
     * @param outPath  压缩文件输出路径
     * @param type     压缩类型
     * @return 命令结果
     */
    fun getCompressCmd(
        filePath: String,
        outPath: String,
        type: String
    ): String {
        return String.format("7z a -t%s '%s' '%s'", type, outPath, filePath)
    }

    /**
     * 解压
     *
     * @param archivePath 压缩文件路径
     * @param outPath     输出路径
     * @param password    密码
     * @return 命令结果
     */
    fun getExtractCmd(
        archivePath: String,
        outPath: String,
        password: String
    ): String {
        return String.format(
            "7z x -p%s %s %s -aoa",
            shellQuote(password),
            quoteArg(archivePath),
            quoteArg("-o" + outPath)
        )
    }

    /**
     * 单文件压缩
     *
     * @param filePath 文件路径
     * @param outPath  压缩文件输出路径
     * @param type     压缩类型
     * @param password 密码
     * @return 命令结果
     */

    fun getCompressCmd(
        filePath: String,
        outPath: String,
        type: String,
        password: String
    ): String {
        return String.format(
            "7z a -t%s '-p%s' '%s' '%s'",
            type,
            password,
            outPath,
            filePath
        )
    }


    /**
     * 多文件压缩
     *
     * @param filePathList 文件路径集合
     * @param outPath      压缩文件输出路径
     * @param type         压缩类型
     * @return 命令结果
     */
    fun getListCompressCmd(
        filePathList: List<String>,
        outPath: String,
        type: String
    ): String {
        val cmd = StringBuilder(String.format("7z a -t%s '%s'", type, outPath))
        for (filePath in filePathList) {
            cmd.append(" ").append(quoteArg(filePath))
        }
        return cmd.toString()
    }


    /**
     * 多文件压缩
     *
     * @param filePathList 文件路径集合
     * @param outPath      压缩文件输出路径
     * @param type         压缩类型
     * @param password     密码
     * @return 命令结果
     */

    fun getListCompressCmd(
        filePathList: List<String>,
        outPath: String,
        type: String,
        password: String
    ): String {
        val cmd = StringBuilder(
            String.format(
                "7z a -t%s -p%s '%s'",
                type,
                password,
                outPath
            )
        )
        for (filePath in filePathList) {
            cmd.append(" '").append(filePath).append("'")
        }
        return cmd.toString()
    }

    /**
     * 单文件分卷压缩
     *
     * @param filePath 文件路径
     * @param outPath  压缩文件输出路径
     * @param type     压缩类型
     * @param size     分卷大小
     * @return 命令结果
     */
    fun getSplitCompressCmd(
        filePath: String,
        outPath: String,
        type: String,
        size: String
    ): String {
        val szie = "$size" + "m"
        return String.format(
            "7z a -t%s -v%s '%s' '%s'",
            type,
            szie,
            outPath,
            filePath
        )
    }

    /**
     * 单文件分卷压缩（有密码）
     *
     * @param filePath 文件路径
     * @param outPath  压缩文件输出路径
     * @param type     压缩类型
     * @param size     分卷大小
     * @return 命令结果
     */
    fun getSplitCompressForPasswordCmd(
        filePath: String,
        outPath: String,
        type: String,
        size: String,
        password: String
    ): String {
        val szie = "$size" + "m"
        return String.format(
            "7z a -t%s -v%s -p%s '%s' '%s'",
            type,
            szie,
            password,
            outPath,
            filePath
        )
    }

    /**
     * 多文件分卷压缩
     *
     * @param filePathList 文件路径集合
     * @param outPath      压缩文件输出路径
     * @param type         压缩类型
     * @param size         分卷大小
     * @return 命令结果
     */
    fun getListSplitCompressCmd(
        filePathList: List<String>,
        outPath: String,
        type: String,
        size: String
    ): String {
        val szie = "$size" + "m"
        val cmd = StringBuilder(
            String.format(
                "7z a -t%s -v%s '%s'",
                type,
                szie,
                outPath
            )
        )
        for (filePath in filePathList) {
            cmd.append(" '").append(filePath).append("'")
        }
        return cmd.toString()
    }

    /**
     * 多文件分卷压缩（有密码）
     *
     * @param filePathList 文件路径集合
     * @param outPath      压缩文件输出路径
     * @param type         压缩类型
     * @param size         分卷大小
     * @param password     密码
     * @return 命令结果
     */
    fun getListSplitCompressForPasswordCmd(
        filePathList: List<String>,
        outPath: String,
        type: String,
        size: String,
        password: String
    ): String {
        val szie = "$size" + "m"
        val cmd = StringBuilder(
            String.format(
                "7z a -t%s -v%s -p%s '%s'",
                type,
                szie,
                password,
                outPath
            )
        )
        for (filePath in filePathList) {
            cmd.append(" '").append(filePath).append("'")
        }
        return cmd.toString()
    }

}
