/*
 * The chat-app tabs that list the source app's videos, APKs and audio files.
 */
package unzip.shartine.mobile.feature.tencent.fragment

import dagger.hilt.android.AndroidEntryPoint
import unzip.shartine.mobile.core.filescan.model.FileCategory

@AndroidEntryPoint
class FragmentAppVideo : Hilt_FragmentAppVideo() {
    override val category = FileCategory.Video
}

@AndroidEntryPoint
class FragmentAppApk : Hilt_FragmentAppApk() {
    override val category = FileCategory.Apk
}

@AndroidEntryPoint
class FragmentAppAudio : Hilt_FragmentAppAudio() {
    override val category = FileCategory.Audio
}
