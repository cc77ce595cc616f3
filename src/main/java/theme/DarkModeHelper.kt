package theme

import android.content.Context

/**
 * Holds the context whose configuration tells whether the night mode is on; AnalyticsTracker reads
 * context.resources.configuration.uiMode for each event's dark_mode flag.
 */
class DarkModeHelper(val context: Context)
