package app.ui.compat

import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Reads an empty string as a null int; any other string is parsed as an int.
 */
class NullableIntAdapter : TypeAdapter<Int?>() {
    override fun write(out: JsonWriter, value: Int?) {
        out.value(value as Number?)
    }
    override fun read(`in`: JsonReader): Int? {
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return null
        }
        return try {
            val str = `in`.nextString()
            // An empty string reads as null. Text such as "12x", or a value outside the Int range,
            // fails toInt and is rethrown as JsonSyntaxException.
            if ("" == str) null else str.toInt()
        } catch (e: NumberFormatException) {
            throw JsonSyntaxException(e)
        }
    }
}
