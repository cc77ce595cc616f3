package startup

import android.app.Application
import com.google.firebase.FirebaseApp
import io.github.inflationx.viewpump.ViewPump

/**
 * One-time process setup, run first in BilobaMCApp.onCreate: the default FirebaseApp (its options come from the
 * google_app_id/gcm_defaultSenderId/project_id/google_api_key resources) and the ViewPump used by HostActivity.
 */
class AppInitializer(app: Application) {

    init {
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app)
        }
        ViewPump.init(ViewPump.builder().build())
    }
}
