/*
 * Supplies a five-page pager of fragments for one category, passing the same type value into each
 * page fragment's newInstance factory. FragmentStatePagerAdapter calls getItem whenever a page
 * needs a fresh fragment and reads getPageTitle for the tab labels. Both methods must therefore
 * keep their positions in the same order, and getCount limits which positions are ever requested.
 */
package unzip.shartine.mobile.compressor.zipperfile.adapter.one_category

import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.manage.tecent.qq_and_wechat.FragmentAppAudio
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.manage.tecent.qq_and_wechat.FragmentAppDoc
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.manage.tecent.qq_and_wechat.FragmentAppPhoto
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.manage.tecent.qq_and_wechat.FragmentAppVideo
import unzip.shartine.mobile.compressor.zipperfile.ui.activity.manage.tecent.qq_and_wechat.FragmentAppZip

class ViewPagerAdapter(fm: FragmentManager, behavior: Int, private val type: Int) :
        FragmentStatePagerAdapter(fm, behavior) {

    @NonNull
    override fun getItem(position: Int): Fragment {
        // Positions 0 to 3 have their own cases; position 4, and any other value, falls through to
        // the zip fragment below.
        when (position) {
            0 -> return FragmentAppPhoto.newInstance(type)
            1 -> return FragmentAppVideo.newInstance(type)
            2 -> return FragmentAppDoc.newInstance(type)
            3 -> return FragmentAppAudio.newInstance(type)
        }
        return FragmentAppZip.newInstance(type)
    }

    @Nullable
    override fun getPageTitle(position: Int): CharSequence? {
        when (position) {
            0 -> return "图片"
            1 -> return "视频"
            2 -> return "文档"
            3 -> return "音频"
            4 -> return "压缩包"
        }
        return ""
    }

    /**
     * Must equal the number of titled positions, since a higher count would show extra zip pages
     * with no matching label.
     */
    override fun getCount(): Int {
        return 5
    }
}
