/*
 * Bound one-argument callable that stores each typed keyword unchanged in the view model's keyword
 * value, with no trimming, so an empty string is stored as well.
 */
package unzip.shartine.mobile.feature.filemanage.appfiles

/** 关键词输入 `updateKeyword(keyword)` 的引用。 */
private class UpdateKeywordRef(viewModel: AppFilesViewModel) :
    kotlin.jvm.internal.FunctionReferenceImpl(
        1,
        viewModel,
        AppFilesViewModel::class.java,
        "updateKeyword",
        "updateKeyword(Ljava/lang/String;)V",
        0,
    ),
    (String) -> Any? {

    public override fun invoke(p0: String) {
        (receiver as AppFilesViewModel).keyword.value = p0
    }
}
