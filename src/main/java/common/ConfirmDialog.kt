/*
 * The login screen's name for the agreement dialog, and its listener built from two plain actions:
 * accepting records the agreement, then runs the first; declining runs the second.
 */
package common

import unzip.shartine.mobile.dialog.AgreementDialog
import unzip.shartine.mobile.dialog.AgreementDialogListener

typealias ConfirmDialog = AgreementDialog

fun ConfirmDialogListener(dialog: AgreementDialog, onAgree: () -> Unit, onDisagree: () -> Unit) =
    AgreementDialogListener(dialog, object : AgreementDialog.Callback {
        override fun onAgree() = onAgree()

        override fun onDisagree() = onDisagree()
    }) { AgreementStore.setAgreed(true) }
