/*
 * Gson deserializer with the same pattern-then-milliseconds order as the non-null variant, but it
 * returns null instead of a sentinel date when the element is null or nothing parses.
 */
package br.com.normevia.widget

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date

class DateNullDeserializer : JsonDeserializer<Date?> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Date? {
        for (format in formats) {
            try {
                return SimpleDateFormat(format).parse(json?.asString)
            } catch (e: Exception) {
                continue
            }
        }
        return try {
            // A numeric element is taken as epoch milliseconds, for example 0 gives the epoch.
            if (json != null) Date(json.asLong) else null
        } catch (e: Exception) {
            null
        }
    }

    companion object {

        val formats = arrayListOf("yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss")
    }
}
