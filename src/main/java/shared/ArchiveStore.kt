/*
 * The application context the file importer saves imported archives and APKs with.
 */
package shared

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ArchiveStore @Inject constructor(@ApplicationContext val context: Context)
