/*
 * The import tutorials, one per source app: the id is the app's name as shown ("微信" ...), the
 * link an illustrated page where the app has one. sourceOf gives the analytics name of a source.
 */
package o

class TutorialEntry(val id: String, val source: String, val steps: String, val link: String? = null)

object TutorialCatalog {
    val entries = listOf(
        TutorialEntry("微信", "wechat", "在微信聊天中打开文件，点右上角“…”，选择“用其他应用打开”，再选择本应用。"),
        TutorialEntry("QQ", "qq", "在QQ中打开文件，点右上角“…”，选择“用其他应用打开”，再选择本应用。"),
        TutorialEntry("百度网盘", "baidu", "在百度网盘中选中文件，点“下载”，下载完成后在“本地文件”中打开并选择本应用。"),
        TutorialEntry("夸克", "quark", "在夸克中下载文件，下载完成后点“用其他应用打开”，选择本应用。", "https://cdn.example/kkdaoru.jpg"),
        TutorialEntry("钉钉", "dingtalk", "在钉钉中打开文件，点右上角“…”，选择“其他应用打开”，再选择本应用。"),
        TutorialEntry("UC", "uc", "在UC浏览器中下载文件，下载完成后点“打开”，选择本应用。"),
        TutorialEntry("迅雷", "xunlei", "在迅雷中下载文件，下载完成后点“打开”，选择本应用。", "https://images.example/xldaoru.jpg"),
    )

    fun sourceOf(id: String): String = entries.firstOrNull { it.id == id }?.source ?: "other"
}
