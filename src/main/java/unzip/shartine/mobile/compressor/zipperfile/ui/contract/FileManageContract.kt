/*
 * Declares the file-manage screen contract: the presenter is asked for storage permission with a
 * position and an activity, and the view receives the grant result through setStoragePermission.
 */
package unzip.shartine.mobile.compressor.zipperfile.ui.contract

import androidx.fragment.app.FragmentActivity
import unzip.shartine.mobile.compressor.zipperfile.base.BasePresenter
import unzip.shartine.mobile.compressor.zipperfile.base.BaseView

interface FileManageContract {

    interface FileManageView : BaseView {

        fun setStoragePermission(granted: Boolean, position: Int)

    }

    interface FileManagePresenter : BasePresenter<FileManageView> {

        fun requestStoragePermission(position: Int, activity: FragmentActivity)

    }

}
