/*
 * Plays a bundled welcome video in a silent-controls loop and reports how much of it was watched
 * when the user backs out. onCreate builds the player, attaches a listener and marks the video as
 * watched in preferences straight away, before any playback happens. The inner listener raises
 * watchedPercent to 100 once a loop completes. onBackPressed combines that with the current
 * position to log the closing event. onResume, onStop and onDestroy resume, pause and release the
 * same player.
 */
package ba.bilo.mc.ui.home.video

import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.account.AnalyticsTracker
import app.account.AnalyticsTracker.AnalyticsEvent
import app.context.AppComponent
import app.deeplink.ActionClickListener
import app.util.PreferenceStore
import ba.bilo.mc.BilobaMCApp
import ba.bilo.mc.R
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import databinding.VideoOverlayBindingBase
import androidx.appcompat.app.AppCompatActivity
import observers.CloseClickListener

class WelcomeVideoActivity : AppCompatActivity() {

    lateinit var player: SimpleExoPlayer
    lateinit var binding: VideoOverlayBindingBase
    @JvmField var playWhenReady = true
    private lateinit var sharedPrefs: PreferenceStore

    private var videoDurationMs = 1000L
    /**
     * Highest share of the video seen, from 0 to 100. The listener sets it to 100 once playback
     * wraps, and onBackPressed never lowers it.
     */
    private var watchedPercent = 0

    private val playerListener: Player.Listener = PlayerListener()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sharedPrefs = ((application as BilobaMCApp).injector as AppComponent).preferenceStoreProvider.get()
        AnalyticsTracker.logEvent(AnalyticsEvent.screenMedicalMessageShown)
        binding = DataBindingUtil.setContentView(this, R.layout.welcome_video_activity)
        player = SimpleExoPlayer.Builder(this).build()
        // With a single item on repeat, each restart reports a transition with REASON_REPEAT. That
        // is how PlayerListener learns that a full viewing happened.
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.addListener(playerListener)
        binding.videoPlayerView.player = player
        binding.videoPlayerView.useController = false
        val mediaItem = MediaItem.fromUri(Uri.parse("asset:///welcome.mp4"))
        player.setMediaItems(listOf(mediaItem), true)
        player.prepare()
        player.playWhenReady = true // video auto start
        binding.toggleSoundButton.setOnClickListener(ActionClickListener(this))
        binding.closeButton.setOnClickListener(CloseClickListener(this))
        // Set as soon as the screen is created, whether or not the video is watched at all.
        sharedPrefs.setWelcomeVideoWatched(true)
    }

    companion object {
        const val defaultIndex = 0
    }

    override fun onBackPressed() {
        val oldWatchedPercent = watchedPercent
        videoDurationMs = player.duration
        // Example: a position of 45000 ms in a 60000 ms video gives 75. maxOf keeps 100 if a loop
        // already finished, even though the position restarts at 0 after each loop.
        watchedPercent = maxOf(oldWatchedPercent, (100 * player.currentPosition / videoDurationMs).toInt())
        player.stop()
        AnalyticsTracker.logEvent(AnalyticsEvent.screenMedicalMessageClosed, Pair("watchedPercentage", watchedPercent.toString()) )
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        player.playWhenReady = true
    }

    override fun onStop() {
        super.onStop()
        // Pauses while the activity is hidden. onResume sets it back to true.
        player.playWhenReady = false
    }

    override fun onDestroy() {
        // Releases the player before the activity is torn down. No player call may follow this.
        player.release()
        super.onDestroy()
    }

    /**
     * An inner class, so the callbacks can write the activity's watchedPercent.
     */
    private inner class PlayerListener : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) watchedPercent = 100
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) watchedPercent = 100
        }
    }
}
