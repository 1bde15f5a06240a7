/*
 * Wraps android.util.Log behind one on/off flag. Both methods tag with the package of
 * android.app.Application, that is android.app.
 */
package br.com.normevia

import android.app.Application
import android.util.Log

object AppLog {

    private var enabled = true

    fun debug(message: String) {
        if (enabled) {
            Log.d(Application::class.java.`package`.name,message)
        }
    }

    fun error(error: Throwable) {
        if (enabled) {
            Log.e(Application::class.java.`package`.name,"Error", error)
        }
    }
}
