/*
 * What saving an extracted result to a picked folder works with: the folder (a tree Uri from the
 * system picker), one extracted result waiting to be saved, and what the save produced.
 */
package o

/** 用户选的保存位置（系统文件夹选择器返回的目录树 Uri）。 */
data class OutputFolder(val uri: String)

/**
 * 一份待保存的解压结果：destinationPath 为本地解压出的文件或文件夹，entryPath 为它在保存位置里的
 * 名称，name 为记录显示名，source 为来源，key 标识这一项。
 */
data class ArchiveEntry(val destinationPath: String, val entryPath: String, val name: String, val source: String, val key: String)

/** 保存结果：destination 为保存位置里的顶层文件或文件夹，files 为写出的每个文件。 */
data class ExportResult(val destination: String, val files: List<String>)

typealias ExtractResult = ExportResult
