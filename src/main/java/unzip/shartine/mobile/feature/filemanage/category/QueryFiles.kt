package unzip.shartine.mobile.feature.filemanage.category

import kotlinx.coroutines.flow.Flow
import unzip.shartine.mobile.core.filescan.index.FileEntry
import unzip.shartine.mobile.core.filescan.index.observe
import unzip.shartine.mobile.core.designsystem.sort.SortOrder

// 検索語と並び順から問い合わせを組み立て、一覧の流れを返す
internal fun CategoryViewModel.queryFiles(filter: String, order: SortOrder): Flow<List<FileEntry>> =
    fileIndex.observe(buildRequest(filter, order))
