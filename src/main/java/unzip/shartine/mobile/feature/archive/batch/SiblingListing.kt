/*
 * Lists a folder's documents through DocumentsContract and returns either a ChildListing or a
 * ListingFailed, so callers must check the type of the Any result. Query failures map to NOT_FOUND
 * and tree URI failures to PERMISSION_LOST.
 */
package unzip.shartine.mobile.feature.archive.batch

import android.content.ContentResolver
import android.net.Uri
import android.provider.DocumentsContract
import java.io.FileNotFoundException
import shared.ChildListing
import shared.DocumentEntry
import shared.DocumentRef
import shared.DocumentTreeSource
import shared.ListingFailed
import unzip.shartine.mobile.core.common.fileaccess.FileAccessError

private const val SIBLING_LIST_CAP = 5000

internal suspend fun listSiblings(
    resolver: ContentResolver,
    folder: DocumentRef,
): Any {
    val treeUri = Uri.parse(folder.sourceUri)
    // A URI without a tree ID throws here, and this is reported as lost permission.
    val docs = runCatching {
            val treeDocId = DocumentsContract.getTreeDocumentId(treeUri)
            DocumentsContract.buildTreeDocumentUri(treeUri.authority, treeDocId)
        }
            .getOrNull() ?: return ListingFailed(FileAccessError.PERMISSION_LOST)
    return try {
        // Children are requested for the folder's own document ID, not the tree root's.
        val childrenUri =
            DocumentsContract.buildChildDocumentsUriUsingTree(
                docs,
                DocumentsContract.getDocumentId(treeUri),
            )
        // A null cursor from query is reported as NOT_FOUND.
        resolver
            .query(
                childrenUri,
                DocumentTreeSource.PROJECTION,
                null,
                null,
                null,
            )
            ?.use { cursor ->
                val siblings = mutableListOf<DocumentEntry>()
                // The cap is checked after moveToNext. With 5001 rows, the loop stops on row 5001
                // unread, so isAfterLast is false. With exactly 5000 rows, moveToNext fails and
                // truncated stays false.
                while (cursor.moveToNext() && siblings.size < SIBLING_LIST_CAP) {
                    // Columns are read by position: 0 ID, 1 name, 2 MIME type, 3 size, 4 modified.
                    // Rows without an ID are skipped and do not count toward the cap.
                    val docId = cursor.getString(0) ?: continue
                    val isFolder = cursor.getString(2) == DocumentsContract.Document.MIME_TYPE_DIR
                    // Folders get size 0, and null or negative sizes and times become 0.
                    siblings.add(
                        DocumentEntry(
                            file =
                                DocumentRef(
                                    sourceUri =
                                        DocumentsContract.buildDocumentUriUsingTree(docs, docId)
                                            .toString(),
                                    displayName = cursor.getString(1).orEmpty(),
                                ),
                            isFolder = isFolder,
                            sizeBytes =
                                if (isFolder) 0L
                                else (if (cursor.isNull(3)) 0L else cursor.getLong(3)).coerceAtLeast(0L),
                            modifiedMs = (if (cursor.isNull(4)) 0L else cursor.getLong(4)).coerceAtLeast(0L),
                        )
                    )
                }
                ChildListing(
                    items = siblings,
                    // Rows left unread mean the cap cut the listing short.
                    truncated = !cursor.isAfterLast,
                )
            } ?: ListingFailed(FileAccessError.NOT_FOUND)
    } catch (e: SecurityException) {
        return ListingFailed(FileAccessError.PERMISSION_LOST)
    } catch (e: FileNotFoundException) {
        // FileNotFoundException is checked rather than a RuntimeException, so it needs its own
        // catch.
        return ListingFailed(FileAccessError.NOT_FOUND)
    } catch (e: IllegalArgumentException) {
        return ListingFailed(FileAccessError.NOT_FOUND)
    } catch (e: RuntimeException) {
        // Any other provider failure while listing counts as the folder being gone.
        return ListingFailed(FileAccessError.NOT_FOUND)
    }
}
