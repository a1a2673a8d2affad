/*
 * Checks a name typed for a new or renamed file or folder. An empty name, or the unchanged
 * original, is NameEmpty; forbidden characters, an over-long name or a clash with an existing
 * entry are NameInvalid with the message to show; anything else is NameValid with the trimmed name.
 */
package common

sealed interface NameCheck
data class NameValid(val name: String) : NameCheck
data class NameInvalid(val message: String) : NameCheck
data object NameEmpty : NameCheck

object FileNameValidator {
    private val forbidden = charArrayOf('\\', '/', ':', '*', '?', '"', '<', '>', '|')

    fun validate(input: String, originalName: String, isDirectory: Boolean, conflictCheck: (String) -> Boolean): NameCheck {
        val name = input.trim()
        return when {
            name.isEmpty() || name == originalName -> NameEmpty
            name.any { it in forbidden || it < ' ' } -> NameInvalid("名称不能包含 \\ / : * ? \" < > | 等字符")
            name == "." || name == ".." -> NameInvalid("名称不可用")
            name.toByteArray().size > 255 -> NameInvalid("名称过长")
            conflictCheck(name) -> NameInvalid(if (isDirectory) "已存在同名文件夹" else "已存在同名文件")
            else -> NameValid(name)
        }
    }
}
