/*
 * Gson deserializer that turns a JSON date into a Date. It tries each pattern in formats in order,
 * using SimpleDateFormat with the default locale and time zone. If no pattern parses, it reads the
 * element as epoch milliseconds, and it returns Date(Long.MIN_VALUE) when that also fails or the
 * element is null.
 */
package br.com.normevia.widget

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date

class DateDeserializer : JsonDeserializer<Date> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Date {
        for (format in formats) {
            return try {
                SimpleDateFormat(format).parse(json?.asString)
            } catch (e: Exception) {
                continue
            }
        }
        return try {
            Date(json?.asLong ?: Long.MIN_VALUE)
        } catch (e: Exception) {
            Date(Long.MIN_VALUE)
        }
    }

    companion object {

        /**
         * SimpleDateFormat.parse ignores trailing text, so the pattern without milliseconds would
         * accept a millisecond string and drop the fraction; the longer pattern must come first.
         */
        val formats = arrayListOf("yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss")
    }
}
