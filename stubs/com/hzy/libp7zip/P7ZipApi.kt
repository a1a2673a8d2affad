/*
 * STAND-IN for com.hzy.libp7zip.P7ZipApi (p7zip as a native library; not served and not loadable on a
 * host JVM). executeCommand takes the 7z command lines the app builds ("7z a|x|e|l|t" with -t, -p, -v,
 * -o, -y, -aoa, -slt, quoted or backslash-escaped arguments, "> out" and "2> err" redirections) and does
 * the work with zip4j 1.3.3 (zip, passwords), commons-compress + org.tukaani:xz (7z, tar, gz, bz2, xz).
 * Exit codes as 7-Zip's: 0 ok, 2 fatal error (wrong password, data error, no archive), 7 command line error,
 * 255 stopped: a pack (7z, tar, gz, bz2, xz) stops when the thread running it is interrupted.
 * Error lines on stderr have 7-Zip's "ERROR: reason : path" form.
 */
package com.hzy.libp7zip

import net.lingala.zip4j.core.ZipFile
import net.lingala.zip4j.model.FileHeader
import net.lingala.zip4j.model.ZipParameters
import net.lingala.zip4j.util.Zip4jConstants
import org.apache.commons.compress.archivers.ArchiveEntry
import org.apache.commons.compress.archivers.ArchiveInputStream
import org.apache.commons.compress.archivers.ArchiveStreamFactory
import org.apache.commons.compress.PasswordRequiredException
import org.apache.commons.compress.archivers.sevenz.SevenZFile
import org.apache.commons.compress.archivers.sevenz.SevenZMethod
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import org.apache.commons.compress.compressors.CompressorStreamFactory
import java.io.BufferedInputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.SequenceInputStream
import java.util.Collections

object P7ZipApi {
    private class Fatal(message: String) : IOException(message)

    /** 7-Zip's "User stopped the process": the running thread was interrupted. */
    private class Stopped : IOException("User stopped the process")

    /** Reads [file] for packing, stopping once the running thread is interrupted. */
    private fun stoppable(file: File): InputStream = object : java.io.FilterInputStream(file.inputStream()) {
        override fun read(b: ByteArray, off: Int, len: Int): Int = if (Thread.interrupted()) throw Stopped() else super.read(b, off, len)
    }

    private class Run(val out: StringBuilder = StringBuilder(), val err: StringBuilder = StringBuilder()) {
        var errors = 0
        fun error(reason: String, path: String) { errors++; err.append("ERROR: ").append(reason).append(" : ").append(path).append('\n') }
    }

    /**
     * This stub returns fixed text; the native library reports the p7zip build it carries.
     */
    @JvmStatic
    fun get7zVersionInfo(): String = "7-Zip (stand-in) 16.02"

    @JvmStatic
    fun executeCommand(command: String): Int {
        val args = ArrayList<String>()
        var stdout: File? = null
        var stderr: File? = null
        val tokens = tokenize(command)
        var i = 0
        while (i < tokens.size) {
            val (text, quoted) = tokens[i]
            when {
                !quoted && (text == ">" || text == "1>") -> stdout = tokens.getOrNull(++i)?.first?.let(::File)
                !quoted && text == "2>" -> stderr = tokens.getOrNull(++i)?.first?.let(::File)
                else -> args += text
            }
            i++
        }
        val run = Run()
        val code = try {
            execute(args, run)
        } catch (e: Fatal) {
            run.err.append("ERROR: ").append(e.message).append('\n'); 2
        } catch (e: Stopped) {
            run.err.append("ERROR: ").append(e.message).append('\n'); 255
        } catch (e: java.nio.channels.ClosedByInterruptException) {
            run.err.append("ERROR: User stopped the process\n"); 255
        } catch (e: Exception) {
            run.err.append("ERROR: ").append(e.javaClass.simpleName).append(": ").append(e.message).append('\n'); 2
        }
        runCatching { stdout?.writeText(run.out.toString()) }
        runCatching { stderr?.writeText(run.err.toString()) }
        return code
    }

    /** Splits like a shell: whitespace separates, '…' and "…" quote, a backslash escapes the next char. */
    private fun tokenize(s: String): List<Pair<String, Boolean>> {
        val out = ArrayList<Pair<String, Boolean>>()
        val cur = StringBuilder()
        var started = false
        var quoted = false
        var i = 0
        while (i < s.length) {
            val c = s[i]
            when {
                c == '\\' && i + 1 < s.length -> { cur.append(s[++i]); started = true; quoted = true }
                c == '\'' || c == '"' -> {
                    val end = s.indexOf(c, i + 1).let { if (it < 0) s.length else it }
                    cur.append(s, i + 1, end); i = end; started = true; quoted = true
                }
                c.isWhitespace() -> if (started) { out += cur.toString() to quoted; cur.clear(); started = false; quoted = false }
                else -> { cur.append(c); started = true }
            }
            i++
        }
        if (started) out += cur.toString() to quoted
        return out
    }

    private fun execute(args: List<String>, run: Run): Int {
        if (args.size < 2 || args[0] != "7z") return 7
        // Only -p, -o, -t, -v and -slt are read below. The stub ignores -y, -aoa and every other
        // switch, so extraction always overwrites existing files, while 7-Zip takes -y and -aoa as
        // its answers to overwrite questions.
        val switches = args.drop(2).filter { it.startsWith("-") }
        val names = args.drop(2).filterNot { it.startsWith("-") }
        fun switch(p: String) = switches.lastOrNull { it.startsWith(p) }?.substring(p.length)
        val password = switch("-p")?.takeIf { it.isNotEmpty() }
        val archive = File(names.firstOrNull() ?: return 7)
        val outDir = File(switch("-o") ?: archive.absoluteFile.parent ?: ".")
        when (args[1]) {
            "a" -> pack(archive, names.drop(1).map(::File), switch("-t") ?: typeOf(archive.name), password, switch("-v"))
            "x", "e" -> extract(archive, password, run, names.drop(1), flat = args[1] == "e") { name, input ->
                val target = File(outDir, name)
                if (!target.canonicalPath.startsWith(outDir.canonicalPath)) throw Fatal("Dangerous link path was ignored : $name")
                target.parentFile?.mkdirs()
                try {
                    target.outputStream().use { input.copyTo(it) }
                } catch (e: Exception) {
                    target.delete()
                    var dir = target.parentFile
                    while (dir != null && dir != outDir && dir.delete()) dir = dir.parentFile
                    throw e
                }
            }
            "t" -> extract(archive, password, run, names.drop(1), flat = false) { _, input -> input.copyTo(java.io.OutputStream.nullOutputStream()) }
            "l" -> list(archive, password, run, slt = "-slt" in switches)
            else -> return 7
        }
        return if (run.errors > 0) 2 else 0
    }

    private fun typeOf(name: String): String = when (name.lowercase().removeSuffix(".001").substringAfterLast('.')) {
        "zip" -> "zip"; "tar" -> "tar"; "gz", "tgz" -> "gzip"; "bz2", "tbz2" -> "bzip2"; "xz", "txz" -> "xz"; else -> "7z"
    }

    // ---------------------------------------------------------------- a
    private fun sourcesOf(sources: List<File>): List<Pair<String, File>> = sources.flatMap { src ->
        if (!src.exists()) throw Fatal("The system cannot find the file specified : ${src.path}")
        src.walkTopDown().map { f -> (src.name + f.path.removePrefix(src.path)).replace('\\', '/') to f }.toList()
    }

    private fun pack(archive: File, sources: List<File>, type: String, password: String?, volume: String?) {
        val target = if (volume != null) File(archive.path + ".tmp") else archive
        archive.absoluteFile.parentFile?.mkdirs()
        // This stub deletes any existing archive first, so "a" always builds a new one, whereas
        // 7-Zip's a command adds the files to an archive that already exists.
        target.delete()
        val entries = sourcesOf(sources)
        when (type.lowercase()) {
            "zip" -> {
                val zip = ZipFile(target)
                val params = ZipParameters().apply {
                    setCompressionMethod(Zip4jConstants.COMP_DEFLATE)
                    setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL)
                    // With a password, this stub writes AES-256 zip entries; 7-Zip's own default
                    // for -tzip with -p is ZipCrypto unless -mem=AES256 is given.
                    if (password != null) {
                        setEncryptFiles(true)
                        setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES)
                        setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256)
                        setPassword(password)
                    }
                }
                val files = sources.filter { it.isFile }
                if (files.isNotEmpty()) zip.addFiles(ArrayList(files), params)
                sources.filter { it.isDirectory }.forEach { zip.addFolder(it, params) }
            }
            "7z" -> SevenZOutputFile(target, password?.toCharArray()).use { out ->
                out.setContentCompression(SevenZMethod.LZMA2)
                for ((name, f) in entries) {
                    out.putArchiveEntry(out.createArchiveEntry(f, name))
                    if (f.isFile) stoppable(f).use { out.write(it) }
                    out.closeArchiveEntry()
                }
            }
            "tar" -> TarArchiveOutputStream(target.outputStream().buffered()).use { out ->
                out.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX)
                out.setBigNumberMode(TarArchiveOutputStream.BIGNUMBER_POSIX)
                for ((name, f) in entries) {
                    out.putArchiveEntry(TarArchiveEntry(f, name))
                    if (f.isFile) stoppable(f).use { it.copyTo(out) }
                    out.closeArchiveEntry()
                }
            }
            "gzip", "bzip2", "xz" -> {
                val single = entries.singleOrNull()?.second?.takeIf { it.isFile }
                    ?: throw Fatal("Unsupported command : -t$type needs exactly one file")
                val name = mapOf("gzip" to CompressorStreamFactory.GZIP, "bzip2" to CompressorStreamFactory.BZIP2, "xz" to CompressorStreamFactory.XZ)[type.lowercase()]
                CompressorStreamFactory().createCompressorOutputStream(name, target.outputStream().buffered()).use { out ->
                    stoppable(single).use { it.copyTo(out) }
                }
            }
            else -> throw Fatal("Unsupported archive type : $type")
        }
        if (volume != null) {
            val unit = when (volume.last().lowercaseChar()) { 'k' -> 1L shl 10; 'm' -> 1L shl 20; 'g' -> 1L shl 30; else -> 1L }
            val size = (volume.trimEnd { it.isLetter() }.toLongOrNull() ?: throw Fatal("Incorrect volume size : $volume")) * unit
            target.inputStream().use { input ->
                var part = 1
                val buffer = ByteArray(64 * 1024)
                do {
                    var written = 0L
                    File(archive.path + ".%03d".format(part++)).outputStream().use { out ->
                        while (written < size) {
                            val n = input.read(buffer, 0, minOf(buffer.size.toLong(), size - written).toInt())
                            if (n < 0) break
                            out.write(buffer, 0, n); written += n
                        }
                    }
                } while (written == size && input.available() > 0)
            }
            target.delete()
        }
    }

    // ---------------------------------------------------------------- x / t
    /** Opens volumes "name.001", "name.002" ... as one stream, or the file itself. */
    private fun joined(archive: File): File {
        if (!archive.isFile) throw Fatal("The system cannot find the file specified : ${archive.path}")
        if (!archive.name.endsWith(".001")) return archive
        val base = archive.path.removeSuffix(".001")
        val parts = generateSequence(1) { it + 1 }.map { File(base + ".%03d".format(it)) }.takeWhile { it.isFile }.toList()
        val tmp = File.createTempFile("p7zip_join", ".tmp")
        tmp.outputStream().use { out ->
            SequenceInputStream(Collections.enumeration(parts.map { it.inputStream() })).use { it.copyTo(out) }
        }
        return tmp
    }

    private fun selected(name: String, filters: List<String>) =
        filters.isEmpty() || filters.any { name == it || name.startsWith(it.trimEnd('/') + "/") }

    private fun extract(archive: File, password: String?, run: Run, filters: List<String>, flat: Boolean, sink: (String, InputStream) -> Unit) {
        val source = joined(archive)
        fun write(name: String, input: InputStream) = sink(if (flat) name.substringAfterLast('/') else name, input)
        try {
            val head = source.inputStream().use { it.readNBytes(6) }
            when {
                head.size >= 4 && head[0] == 'P'.code.toByte() && head[1] == 'K'.code.toByte() -> {
                    val zip = ZipFile(source)
                    if (password != null) zip.setPassword(password)
                    for (h in zip.fileHeaders.filterIsInstance<FileHeader>()) {
                        if (h.isDirectory || !selected(h.fileName, filters)) continue
                        if (h.isEncrypted && password == null) { run.error("Wrong password", h.fileName); continue }
                        try {
                            zip.getInputStream(h).use { write(h.fileName, it) }
                        } catch (e: Exception) {
                            run.error(if (h.isEncrypted) "Wrong password" else "Data Error", h.fileName)
                        }
                    }
                }
                head.size >= 6 && head.contentEquals(byteArrayOf(0x37, 0x7A, 0xBC.toByte(), 0xAF.toByte(), 0x27, 0x1C)) -> {
                    val file = try {
                        SevenZFile.builder().setFile(source).setPassword(password?.toCharArray()).get()
                    } catch (e: IOException) {
                        throw Fatal("Can not open encrypted archive. Wrong password? : ${source.path}")
                    }
                    file.use { z ->
                        val encrypted by lazy {
                            runCatching {
                                SevenZFile.builder().setFile(source).get().use { plain ->
                                    generateSequence { plain.nextEntry }.firstOrNull { it.hasStream() && it.size > 0 }
                                        ?.let { plain.getInputStream(it).use { s -> s.read() } }
                                }
                            }.exceptionOrNull() is PasswordRequiredException
                        }
                        while (true) {
                            val e = try { z.nextEntry ?: break } catch (x: IOException) { throw Fatal("Data Error") }
                            if (e.isDirectory || !selected(e.name, filters)) continue
                            try {
                                z.getInputStream(e).use { write(e.name, it) }
                            } catch (x: Exception) {
                                run.error(if (encrypted) "Data Error in encrypted file. Wrong password?" else "Data Error", e.name)
                            }
                        }
                    }
                }
                else -> streamArchive(source) { input, entry ->
                    if (entry == null) write(archive.name.removeSuffix(".001").let(::innerName), input)
                    else if (!entry.isDirectory && selected(entry.name, filters)) write(entry.name, input)
                }
            }
        } finally {
            if (source != archive) source.delete()
        }
    }

    private fun innerName(name: String): String {
        val lower = name.lowercase()
        return when {
            lower.endsWith(".tgz") || lower.endsWith(".tbz2") || lower.endsWith(".txz") -> name.substringBeforeLast('.') + ".tar"
            '.' in name -> name.substringBeforeLast('.')
            else -> "$name~"
        }
    }

    /** tar streams, or a single gz/bz2/xz member (entry == null). */
    private fun streamArchive(source: File, each: (InputStream, ArchiveEntry?) -> Unit) {
        BufferedInputStream(source.inputStream()).use { raw ->
            val compressed = runCatching { CompressorStreamFactory.detect(raw) }.getOrNull()
            if (compressed != null) {
                CompressorStreamFactory().createCompressorInputStream(compressed, raw).use { each(it, null) }
                return
            }
            val kind = try { ArchiveStreamFactory.detect(raw) } catch (e: Exception) {
                throw Fatal("Can not open the file as archive : ${source.path}")
            }
            ArchiveStreamFactory().createArchiveInputStream<ArchiveInputStream<ArchiveEntry>>(kind, raw).use { input ->
                while (true) each(input, input.nextEntry ?: break)
            }
        }
    }

    // ---------------------------------------------------------------- l
    private fun list(archive: File, password: String?, run: Run, slt: Boolean) {
        val rows = ArrayList<Triple<String, Long, Boolean>>()
        val source = joined(archive)
        try {
            val head = source.inputStream().use { it.readNBytes(6) }
            when {
                head.size >= 4 && head[0] == 'P'.code.toByte() && head[1] == 'K'.code.toByte() ->
                    ZipFile(source).fileHeaders.filterIsInstance<FileHeader>().forEach {
                        rows += Triple(it.fileName.trimEnd('/'), it.uncompressedSize, it.isDirectory)
                    }
                head.size >= 6 && head[0] == 0x37.toByte() && head[1] == 0x7A.toByte() -> {
                    val file = try {
                        SevenZFile.builder().setFile(source).setPassword(password?.toCharArray()).get()
                    } catch (e: IOException) {
                        throw Fatal("Can not open encrypted archive. Wrong password? : ${source.path}")
                    }
                    file.use { z -> z.entries.forEach { rows += Triple(it.name, if (it.hasStream()) it.size else 0L, it.isDirectory) } }
                }
                else -> streamArchive(source) { input, entry ->
                    if (entry == null) rows += Triple(innerName(archive.name.removeSuffix(".001")), input.copyTo(java.io.OutputStream.nullOutputStream()), false)
                    else rows += Triple(entry.name.trimEnd('/'), entry.size, entry.isDirectory)
                }
            }
        } finally {
            if (source != archive) source.delete()
        }
        val out = run.out
        out.append("\n7-Zip [64] 16.02 : Copyright (c) 1999-2016 Igor Pavlov : 2016-05-21\n\n")
        out.append("Listing archive: ").append(archive.path).append("\n\n--\nPath = ").append(archive.path)
            .append("\nType = ").append(typeOf(archive.name)).append("\n\n")
        if (slt) {
            // In this stub each -slt entry carries only Path, Folder and Size; 7-Zip's technical
            // listing gives more properties per entry, such as Modified, CRC and Method.
            out.append("----------\n")
            for ((path, size, dir) in rows) {
                out.append("Path = ").append(path).append("\nFolder = ").append(if (dir) "+" else "-")
                    .append("\nSize = ").append(size).append("\n\n")
            }
        } else {
            // In this stub each row is "D" or "." followed by size and path, in place of 7-Zip's
            // columns of date, time, attributes, size, compressed size and name.
            for ((path, size, dir) in rows) out.append(if (dir) "D" else ".").append(' ').append(size).append(' ').append(path).append('\n')
        }
    }
}
