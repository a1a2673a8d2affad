/*
 * Supplies a six-page pager of fragments for the zip screens, passing the same type value into
 * each page fragment's newInstance factory. The pages run photo, video, document, two app-specific
 * file pages and audio. getPageTitle lists its labels in that same order, so each tab matches the
 * fragment that getItem builds at that position. getCount returns 6, so only positions 0 to 5 are
 * requested.
 */
package unzip.shartine.mobile.compressor.zipperfile.adapter.one_category

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.zip.fragment.FragmentAppAudioZip
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.zip.fragment.FragmentAppDocZip
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.zip.fragment.FragmentAppPhotoZip
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.zip.fragment.FragmentAppQqFileZip
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.zip.fragment.FragmentAppVideoZip
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.zip.fragment.FragmentAppWechatFileZip

class ViewPagerZipAdapter(fm: FragmentManager, behavior: Int, private val type: Int) :
        FragmentStatePagerAdapter(fm, behavior) {

    @NonNull
    override fun getItem(position: Int): Fragment {
        // The audio fragment has no case of its own: position 5 reaches it by falling through, as
        // would any out-of-range position.
        when (position) {
            0 -> return FragmentAppPhotoZip.newInstance(type)
            1 -> return FragmentAppVideoZip.newInstance(type)
            2 -> return FragmentAppDocZip.newInstance(type)
            3 -> return FragmentAppWechatFileZip.newInstance(type)
            4 -> return FragmentAppQqFileZip.newInstance(type)
        }
        return FragmentAppAudioZip.newInstance(type)

    }

    @Nullable
    override fun getPageTitle(position: Int): CharSequence? {
        when (position) {
            0 -> return "图片"
            1 -> return "视频"
            2 -> return "文档"
            3 -> return "微信文件"
            4 -> return "QQ文件"
            5 -> return "音频"
        }
        return ""
    }

    /**
     * Keep this equal to the titled positions in getPageTitle; raising it without adding a case
     * would give extra audio pages.
     */
    override fun getCount(): Int {
        return 6
    }
}
