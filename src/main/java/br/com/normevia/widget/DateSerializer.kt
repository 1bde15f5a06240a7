/*
 * Gson serializer that writes a Date as a string with millisecond precision in the default time
 * zone, in the same shape as the first pattern the deserializers try; any formatting failure
 * yields an empty string.
 */
package br.com.normevia.widget

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateSerializer : JsonSerializer<Date> {

    /**
     * Locale.US keeps the written digits ASCII whatever the device locale is.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)

    override fun serialize(src: Date, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return try {
            JsonPrimitive(formatter.format(src))
        } catch (e: Exception) {
            JsonPrimitive("")
        }
    }
}
