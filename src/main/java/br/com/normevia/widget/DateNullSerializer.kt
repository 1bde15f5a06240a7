/*
 * Gson serializer for nullable Dates. A date becomes a string with milliseconds, in the device's
 * time zone and with no zone marker; a null date becomes JSON null.
 */
package br.com.normevia.widget

import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Same format as DateSerializer, but yields JSON null where it would write an empty string.
 */
class DateNullSerializer : JsonSerializer<Date?> {

    override fun serialize(src: Date?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return try {
            // A new formatter per call, because SimpleDateFormat is not thread safe.
            if (src != null) JsonPrimitive(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US).format(src)) else JsonNull.INSTANCE
        } catch (e: Exception) {
            // A formatting failure also gives null instead of breaking the whole serialization.
            JsonNull.INSTANCE
        }
    }
}
