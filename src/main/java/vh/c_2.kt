@file:JvmName("c_2")

package vh

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

/**
 * Volatile so a value written on one thread is seen by others.
 */
@Volatile
private var choreographer: Choreographer? = null

// Null when the main-thread handler cannot be created
private val dispatcher: b_2? = runCatching {
    // Requests an async main-thread handler; any exception leaves dispatcher null.
    a_2(a(Looper.getMainLooper(), true), null, false)
}.getOrNull()

fun a(looper: Looper, async: Boolean): Handler =
    when {

        // Async handler requested -- reflectively use the hidden factory or constructor
        async -> when {
            // Only the older branch catches NoSuchMethodException; here it propagates.
            Build.VERSION.SDK_INT >= 28 -> {
                Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                ).invoke(null, looper) as Handler
            }
            else -> {
                // Falls back to a plain handler when the constructor is absent.
                try {
                    // No createAsync method, but async handlers are supported via a hidden constructor
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    ).newInstance(looper, null, true)
                } catch (e: NoSuchMethodException) {
                    // use normal method
                    Handler(looper)
                }
            }
        }
        // Common case -- just normal Handler
        else -> Handler(looper)
    }
