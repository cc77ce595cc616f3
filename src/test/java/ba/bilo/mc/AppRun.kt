package ba.bilo.mc

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import backend.BackendStandIn
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.revenuecat.purchases.BillingStandIn
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Runs the app under Robolectric as a device would, against the stand-ins of stubs/: shared by the start command and the tests. */
object AppRun {

    /**
     * Fresh stand-in state and the backend on a loopback port (its start sets biloba.api.host), then MainActivity.
     * The server stays up from one test to the next, on the same port, since the app's API client outlives a test.
     */
    fun launch(): MainActivity {
        reset()
        return start()
    }

    /**
     * As [launch], with a user already signed in by phone through the Auth stand-in and registered with the
     * backend stand-in (null [firstName]: signed in, not registered). Gives the user's uid; the app starts with [start].
     */
    fun signIn(phone: String = "+33612345678", firstName: String? = "Alice", lastName: String = "Martin",
               email: String? = "alice@example.org"): String {
        reset()
        return signInKeeping(phone, firstName, lastName, email)
    }

    /** As [signIn], keeping the stand-ins' state: another user of the same test, e.g. one the first invited. */
    fun signInKeeping(phone: String, firstName: String?, lastName: String = "Martin", email: String? = null): String {
        var verificationId: String? = null
        PhoneAuthProvider.verifyPhoneNumber(PhoneAuthOptions.newBuilder(FirebaseAuth.getInstance()).setPhoneNumber(phone)
            .setTimeout(60L, TimeUnit.SECONDS).setActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
            .setCallbacks(object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
                override fun onVerificationCompleted(credential: PhoneAuthCredential) {}
                override fun onVerificationFailed(exception: FirebaseException) = throw exception
                override fun onCodeSent(id: String, token: PhoneAuthProvider.ForceResendingToken) { verificationId = id }
            }).build())
        settle(2000) { verificationId != null }
        FirebaseAuth.getInstance().signInWithCredential(PhoneAuthProvider.getCredential(verificationId!!, FirebaseAuth.lastIssuedCode(phone)))
        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        if (firstName != null) BackendStandIn.addUser(uid, firstName, lastName, email)
        return uid
    }

    /**
     * Fresh stand-ins. Robolectric makes a new Application for each test, but the lifecycle library keeps the first
     * one it saw in its static AndroidViewModelFactory, so the app's view models would take their services from an
     * earlier test's application: it is forgotten, as a new process would.
     */
    fun reset() {
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        BackendStandIn.reset()
        BillingStandIn.reset()
        FirebaseAuth.resetForTests()
        FirebaseFirestore.resetForTests()
        FirebaseRemoteConfig.resetForTests()
        BackendStandIn.start()
    }

    /** MainActivity, started as the launcher starts it (an [intent] for a link or a push), on stand-ins as they stand. */
    fun start(intent: Intent? = null): MainActivity {
        val activity = build(intent).setup().get()
        settle()
        return activity
    }

    /** MainActivity's controller, not yet created, for a test that drives the activity's lifecycle itself. */
    fun build(intent: Intent? = null): ActivityController<MainActivity> {
        createProviders()
        return Robolectric.buildActivity(MainActivity::class.java, intent)
    }

    /** Creates the content providers that the manifest lists, as a device does for the app's process (Robolectric doesn't). */
    private fun createProviders() {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            Robolectric.setupContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java), it.authority)
        }
    }

    /** Runs the main looper (its clock moves 50 ms a step) while the stand-ins answer on their threads, until [done] or [millis] of real time. */
    fun settle(millis: Long = 1000, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        } while (!done() && System.currentTimeMillis() < end)
    }

    /** Waits (up to 10 s) until the nav host shows a [T], and gives it; fails if it never does. */
    inline fun <reified T> MainActivity.waitFor(millis: Long = 10_000): T {
        settle(millis) { screen(this) is T }
        val screen = screen(this)
        assertTrue("on ${screen?.javaClass?.simpleName}, expected ${T::class.simpleName}", screen is T)
        return screen as T
    }

    /**
     * Taps [view] as a finger would, a frame after what came before: it must be shown and enabled (performClick alone
     * runs a disabled view's listener).
     */
    fun tap(view: View) {
        settle(0)
        assertTrue("not shown: $view", view.isShown)
        assertTrue("not enabled: $view", view.isEnabled)
        view.performClick()
    }

    /** The fragment that the nav host shows. */
    fun screen(activity: MainActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** The texts of the TextViews (buttons included) that are shown. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Writes the window as a PNG (Robolectric's native graphics draw it). */
    fun png(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
