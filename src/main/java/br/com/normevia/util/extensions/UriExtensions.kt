/*
 * Turns an image Uri into a file path: file Uris give their path directly, and others are looked
 * up in the provider's DATA column.
 */
package br.com.normevia.util.extensions

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * The file path behind a gallery image Uri, or null when the provider gives none.
 */
fun getImagePath(uri: Uri, ctx: Context): String? {
    if (uri.scheme == "file") return uri.path
    // use closes the cursor even on the early return; a null cursor or an empty result gives null.
    ctx.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
        if (it.moveToFirst()) return it.getString(it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
    }
    return null
}
