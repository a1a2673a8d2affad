/*
 * One open-source library the app is built with and its licences, the open-licence list itself
 * (the libraries of the build, by name), the licence an entry opens, the index holder of the open
 * row and the toggle that opens or closes a row.
 */
package core

import androidx.compose.runtime.MutableState

data class License(val name: String, val url: String, val textRes: Int)

data class LicenseComponent(val name: String, val licenses: List<License>)

typealias MutableStateHolder = MutableState<Int>

private val apache = License("Apache License 2.0", "https://www.apache.org/licenses/LICENSE-2.0", unzip.shartine.mobile.R.raw.license_apache_2_0)
private val mit = License("MIT License", "https://opensource.org/licenses/MIT", unzip.shartine.mobile.R.raw.license_mit)
private val bsd = License("BSD License", "https://opensource.org/licenses/BSD-2-Clause", unzip.shartine.mobile.R.raw.license_bsd)

val openSourceComponents: List<LicenseComponent> = listOf(
    "AndroidX (Activity, AppCompat, Compose, Lifecycle, Room, WorkManager ...)" to listOf(apache),
    "Kotlin, kotlinx.coroutines, kotlinx.serialization" to listOf(apache),
    "Dagger / Hilt" to listOf(apache),
    "Material Components for Android" to listOf(apache),
    "OkHttp, Retrofit, Okio" to listOf(apache),
    "Glide" to listOf(bsd, mit, apache),
    "Timber" to listOf(apache),
    "Guava" to listOf(apache),
    "RxJava, RxAndroid" to listOf(apache),
    "EventBus" to listOf(apache),
    "Zip4j" to listOf(apache),
    "Apache Commons Compress, Commons IO" to listOf(apache),
    "AndroidUtilCode" to listOf(apache),
    "QMUI Android" to listOf(mit),
    "SmartRefreshLayout" to listOf(apache),
    "PdfBox-Android" to listOf(apache),
    "android-gif-drawable" to listOf(mit),
    "Android Image Cropper" to listOf(apache),
).map { (name, licenses) -> LicenseComponent(name, licenses) }

/**
 * Opens the component's row, or closes it when it is the open one. openIndex holds the lazy-list
 * index of the open row: the component's place in the list plus offset (the items before it).
 */
class ComponentToggle(
    private val components: List<*>,
    private val offset: Int,
    private val component: LicenseComponent,
    private val openIndex: MutableStateHolder,
) : () -> Unit {
    val isOpen: Boolean get() = openIndex.value == components.indexOf(component) + offset

    override fun invoke() {
        openIndex.value = if (isOpen) -1 else components.indexOf(component) + offset
    }
}
