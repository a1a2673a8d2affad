/*
 * Bound one-argument callable that turns an IndexedFile into its metadata line through the
 * formatter's metaOf; unlike the others, it is bound to a FileMetaFormatter, not the view model.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

import o.FileMetaFormatter
import unzip.shartine.mobile.core.filescan.index.IndexedFile

/** 文件元信息行的引用。 */
private class MetaOfRef(formatter: FileMetaFormatter) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        1,
        formatter,
        FileMetaFormatter::class.java,
        "metaOf",
        "metaOf(Lunzip/shartine/mobile/core/filescan/index/IndexedFile;)Ljava/lang/String;",
        0,
    ),
    (IndexedFile) -> Any? {

    public override fun invoke(p0: IndexedFile): String {
        return (receiver as FileMetaFormatter).metaOf(p0)
    }
}
