/*
 * Two image helpers: one shows a drawable resource in an ImageView, the other creates an empty,
 * uniquely named .jpg file in the app's pictures folder for an image to be written into.
 */
package br.com.normevia.util.extensions

import android.content.Context
import android.os.Environment
import android.widget.ImageView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

fun ImageView.loadImage(resId: Int) {
    setImageResource(resId)
}

/**
 * A new JPEG file in the app's pictures folder. The timestamp resolves only to the second;
 * createTempFile adds its own unique part, so two shots in one second still get different files.
 * getExternalFilesDir can return null; createTempFile then falls back to the system temp directory.
 */
fun createImageFile(context: Context): File {
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
    val storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    // createTempFile creates the file on disk right away and throws IOException if it cannot.
    return File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir)
}
