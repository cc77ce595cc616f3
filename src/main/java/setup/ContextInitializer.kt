package setup

import android.content.Context
import com.jakewharton.threetenabp.AndroidThreeTen

/**
 * Loads the time-zone data of the org.threeten.bp classes (AgeFormatter). Called by the application and by
 * MainActivity; the library initializes once and ignores later calls.
 */
object ContextInitializer {

    @JvmStatic
    fun init(context: Context) {
        AndroidThreeTen.init(context)
    }
}
