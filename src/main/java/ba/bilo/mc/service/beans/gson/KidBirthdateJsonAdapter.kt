/*
 * Gson adapter that stores kid birthdates as whole seconds. Reading multiplies by 1000 into Date
 * milliseconds, and writing divides by 1000.
 */
package ba.bilo.mc.service.beans.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.util.Date

class KidBirthdateJsonAdapter : TypeAdapter<Date>() {

    override fun read(reader: JsonReader): Date {
        val sec = reader.nextLong()
        return Date(sec * 1000)
    }

    override fun write(writer: JsonWriter, value: Date) {
        // Integer division drops sub-second parts: 1500 ms is written as 1 and read back as 1000
        // ms.
        val sec = value.time / 1000
        writer.value(sec)
    }

}
