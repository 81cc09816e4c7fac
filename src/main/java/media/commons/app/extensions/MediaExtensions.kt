package media.commons.app.extensions

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.BaseColumns
import android.provider.MediaStore
import java.io.File

/**
 * Id of the newest image in the collection (the highest id, as ids grow with each insert), or 0
 * when it holds none.
 */
fun Context.queryAnyMediaId(collection: Uri): Long {
    contentResolver.query(collection, arrayOf(BaseColumns._ID), null, null, "${BaseColumns._ID} DESC")?.use {
        if (it.moveToFirst()) return it.getLong(0)
    }
    return 0L
}

/**
 * Has the media scanner index the files, so the next MediaStore query finds them, and calls the
 * callback once, after the last of them is scanned.
 */
fun Context.scanPaths(paths: List<String>, callback: (() -> Unit)?) {
    var scanned = 0
    MediaScannerConnection.scanFile(this, paths.toTypedArray(), null) { _, _ ->
        if (++scanned == paths.size) callback?.invoke()
    }
}

/**
 * File path stored for a MediaStore content uri, or null when the uri has no row or no path.
 */
fun Context.getRealPathFromURI(uri: Uri): String? {
    contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
        if (it.moveToFirst()) return it.getString(0)
    }
    return null
}

/**
 * Opens the share chooser for one file. A path is shared by its MediaStore uri when it has one, so
 * the receiving app can read it; a content uri string is shared as it is.
 */
fun Activity.shareMediaFile(path: String, isVideo: Boolean, applicationId: String) {
    val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    val uri = if (path.startsWith(ContentResolver.SCHEME_CONTENT + "://")) {
        Uri.parse(path)
    } else {
        contentResolver.query(collection, arrayOf(BaseColumns._ID), "${MediaStore.MediaColumns.DATA} = ?", arrayOf(path), null)?.use {
            if (it.moveToFirst()) ContentUris.withAppendedId(collection, it.getLong(0)) else null
        } ?: Uri.fromFile(File(path))
    }
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = if (isVideo) "video/*" else "image/*"
        putExtra(Intent.EXTRA_STREAM, uri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    startActivity(Intent.createChooser(intent, "Share"))
}
