/*
 * Same behaviour as ExitEditReference: a separate bound no-argument reference that also ends in a
 * plain exitEdit call.
 */
package unzip.shartine.mobile.feature.filemanage.category


internal class ExitEditFromMenuReference(private val receiver: CategoryViewModel) : () -> Unit {
    override fun invoke() {
        receiver.exitEdit()
    }
}
