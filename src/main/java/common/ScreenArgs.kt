/*
 * Typed arguments for the image-tool screens: a saved file's path opens the photo preview, an
 * image Uri opens the crop screen.
 */
package common

import android.app.Activity
import android.content.Intent
import android.net.Uri
import unzip.shartine.mobile.feature.imagetools.sizer.PhotoPreviewActivity1

class PathIntentArgs(val path: String)

class UriIntentArgs(val uri: Uri)

fun Activity.startScreen(args: PathIntentArgs) =
    startActivity(Intent(this, PhotoPreviewActivity1::class.java).putExtra("path", args.path))

fun Activity.createScreenIntent(args: UriIntentArgs): Intent =
    Intent().setClassName(this, "unzip.shartine.mobile.feature.imagetools.crop.CropActivity").putExtra("cropUri", args.uri)
