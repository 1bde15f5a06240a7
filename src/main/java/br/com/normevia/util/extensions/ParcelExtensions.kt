/*
 * Reads a parcelled list into a new ArrayList, resolving elements with the given class loader.
 */
package br.com.normevia.util.extensions

import android.os.Parcel

inline fun <reified T> Parcel.readArrayList(classLoader: ClassLoader): ArrayList<T> {
    val list = ArrayList<T>()
    readList(list, classLoader)
    return list
}
