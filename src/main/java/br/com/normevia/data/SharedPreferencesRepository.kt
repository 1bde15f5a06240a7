/*
 * Stores key-value settings in the private preferences file named prefs, keyed by each Key
 * constant's name. Renaming a constant therefore loses the value saved under the old name.
 */
package br.com.normevia.data

import android.content.Context
import android.content.SharedPreferences
import br.com.normevia.data.DataSource.SharedPreferencesDataSource

class SharedPreferencesRepository(context: Context) : SharedPreferencesDataSource {

    companion object {
        private const val sharedPreferencesName = "prefs"
    }

    private val preferences: SharedPreferences

    init {
        preferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE)
    }

    override fun putString(key: SharedPreferencesDataSource.Key, value: String) {
        // apply() writes to disk asynchronously, but reads see the new value right away.
        preferences.edit().putString(key.name, value).apply()
    }

    override fun putBoolean(key: SharedPreferencesDataSource.Key, value: Boolean) {
        preferences.edit().putBoolean(key.name, value).apply()
    }

    override fun remove(key: SharedPreferencesDataSource.Key) {
        preferences.edit().remove(key.name).apply()
    }

    /**
     * Returns null when the key is absent, for example after the token has been removed.
     */
    override fun getString(key: SharedPreferencesDataSource.Key): String? {
        return preferences.getString(key.name, null)
    }

    override fun contains(key: SharedPreferencesDataSource.Key): Boolean {
        return preferences.contains(key.name)
    }

    /**
     * A missing key reads as false, so use contains to tell an absent key from a stored false.
     */
    override fun getBoolean(key: SharedPreferencesDataSource.Key): Boolean {
        return preferences.getBoolean(key.name, false)
    }

    override fun clear() {
        preferences.edit().clear().apply()
    }

}
