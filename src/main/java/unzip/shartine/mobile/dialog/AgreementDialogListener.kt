/*
 * Answers the agreement dialog: accepting closes it, runs the accepted action and then the
 * callback's onAgree; declining closes it and calls onDisagree.
 */
package unzip.shartine.mobile.dialog

class AgreementDialogListener(
    private val agreementDialog: AgreementDialog,
    private val callback: AgreementDialog.Callback,
    private val accepted: Runnable,
) {
    fun onAgree() {
        agreementDialog.dialog.dismiss()
        accepted.run()
        callback.onAgree()
    }

    fun onDisagree() {
        agreementDialog.dialog.dismiss()
        callback.onDisagree()
    }
}
