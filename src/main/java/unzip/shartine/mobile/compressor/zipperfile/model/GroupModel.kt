/*
 * Groups a flat list of DocFileInfo into DocExpandableGroupEntity lists, keyed by the calendar day
 * of each file's createTime. getImageExpandableGroups collects the distinct days as default-locale
 * date strings and sorts them newest first by parsing them back. It then makes a second pass over
 * every file to fill each day's children. getDocExpandableGroups does the same with a fixed
 * yyyyMMdd key but leaves the groups unsorted. Neither method keeps state between calls, and each
 * file lands in exactly one group because every header comes from some file's own formatted day.
 */
package unzip.shartine.mobile.compressor.zipperfile.model

import android.util.Log
import unzip.shartine.mobile.compressor.zipperfile.bean.DocExpandableGroupEntity
import unzip.shartine.mobile.compressor.zipperfile.bean.DocFileInfo
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashSet

object GroupModel {
    /**
     * 返回分组列表，并且是降序
     * build POJO
     */
    fun getImageExpandableGroups(imageInfos: ArrayList<DocFileInfo>): ArrayList<DocExpandableGroupEntity> {
        val groups: ArrayList<DocExpandableGroupEntity> = ArrayList<DocExpandableGroupEntity>()
        val tempSet: MutableSet<String> = java.util.HashSet<String>()
        val headers = ArrayList<String>()
        var i = 0
        while (i < imageInfos.size) {
            var crateTime = imageInfos[i].createTime
            // A 10-digit value is treated as seconds and gets three zeros appended to become
            // milliseconds, e.g. 1600000000 becomes 1600000000000. A value of any other length is
            // used as milliseconds unchanged.
            if (crateTime.toString().length == 10) //10位的时间戳，就转化为13位的
            {
                crateTime = java.lang.Long.valueOf(crateTime.toString() + "000")
            }
            Log.w("alexsmith", "time =" + java.text.DateFormat.getDateInstance().format(crateTime))
            // The set keeps one string per day, so files from the same day collapse into one
            // header. Its iteration order carries no meaning, which is why the headers are sorted
            // below.
            tempSet.add(java.text.DateFormat.getDateInstance().format(crateTime))
            i++
        }

        for (date in tempSet) {
            headers.add(date)
        }
        //降序
        if (headers.isNotEmpty()) {
            // Each header is parsed back with the same default date format to epoch millis and
            // compared b against a, so the later day sorts first.
            headers.sortWith { value1, value2 ->
                val a: Long =
                    java.text.DateFormat.getDateInstance().parse(value1)!!.getTime()
                val b: Long =
                    java.text.DateFormat.getDateInstance().parse(value2)!!.getTime()
                Log.w("alexsmith", "value1 =" + a)
                Log.w("alexsmith", "value2 =" + b)
                return@sortWith (b.compareTo(a))
            }
        }
        for (date in headers) {
            val children = ArrayList<DocFileInfo>()
            for (i in imageInfos.indices) {
                var crateTime = imageInfos[i].createTime
                // The same seconds-to-milliseconds step must run here, or a file stored in seconds
                // would format to a different day and miss the header it produced in the first
                // pass.
                if (crateTime.toString().length == 10) //10位的时间戳，就转化为13位的
                {
                    crateTime = java.lang.Long.valueOf(crateTime.toString() + "000")
                }
                if (java.text.DateFormat.getDateInstance().format(crateTime) == date) {
                    Log.w(
                        "alexsmith",
                        "time1 =" + java.text.DateFormat.getDateInstance()
                            .format(imageInfos[i].createTime)
                    )
                    // Within a group, files keep their input order.
                    children.add(imageInfos[i])
                }
            }
            groups.add(
                DocExpandableGroupEntity(
                    date,
                    true,
                    children
                )
            )
        }
        return groups
    }

    /**
     * 返回文档的分组列表
     * build POJO
     */
    fun getDocExpandableGroups(imageInfos: ArrayList<DocFileInfo>): ArrayList<DocExpandableGroupEntity> {
        val groups = java.util.ArrayList<DocExpandableGroupEntity>()

        // A new SimpleDateFormat is created on each call, so no formatter instance is shared
        // between callers.
        val simpleDateFormat =
            SimpleDateFormat("yyyyMMdd")

        //保存创建日期
        val tempSet: MutableSet<String> = HashSet()
        for (element in imageInfos) {
            val date = simpleDateFormat.format(element.createTime)
            tempSet.add(date)
        }
        //如果日期创建日期一样的，将文档归类到一起
        for (s in tempSet) {
            val children = java.util.ArrayList<DocFileInfo>()
            for (element in imageInfos) {
                val date = simpleDateFormat.format(element.createTime)
                if (date == s)
                    children.add(element)
            }
            groups.add(
                DocExpandableGroupEntity(
                    s,
                    true,
                    children
                )
            )
        }
        return groups
    }
}
