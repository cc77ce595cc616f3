/*
 * Packs one target object and a numeric kind into a Runnable that performs one fixed deferred
 * action when run. The actions cover camera capture cleanup and reopening, UI reveals and
 * tooltips, media playback refresh, cache scheduling and schema creation, stream restart after
 * backoff, and queued-task execution. Each public constructor accepts one target type and fixes
 * the kind, and the private constructor is the only writer of both properties. run() switches on
 * kind, casts target back to that constructor's type and acts on it. Several branches guard with a
 * flag or state check, so a repeated or late run either does nothing or fails an assertion instead
 * of acting twice.
 */
package app.capture

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.HandlerThread
import android.os.VibrationEffect
import android.os.Vibrator
import android.content.res.Resources
import android.util.TypedValue
import android.view.Surface
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import app.chat.ChatViewModel

import ba.bilo.mc.R
import ba.bilo.mc.ui.home.HomeFragment
import ba.bilo.mc.ui.kids.KidGenderFragment
import ba.bilo.mc.ui.messaging.chat.ChatFragment
import ba.bilo.mc.ui.messaging.chat.media.MediaValidationActivity
import ba.bilo.mc.ui.phonelogin.PhoneLoginFragment

import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.skydoves.balloon.Balloon

import compat.ContextHelper
import di.KeyboardUtils
import dimens.DimensionUtils
import playback.PlaybackSession
import processing.ProcessingSurface
import scheduling.TaskQueue
import session.SessionManager
import store.CacheStore
import store.GarbageCollector
import store.SqlSchema
import stream.BaseStream
import stream.StreamState
import tasks.GarbageCollectTask
import tooltip.BalloonShowTask
import util.StateChecks

import kotlin.math.roundToInt

/**
 * Runs one of several deferred actions; [kind] selects the action and [target] is the object it acts on.
 */
class DispatchTask : Runnable {
    /**
     * Kinds 0 to 27 are each produced by exactly one public constructor; run() matches 0 to 26
     * explicitly and lets 27 fall to else.
     */
    var kind: Int
        private set
    var target: Any
        private set

    constructor(param: CaptureTask) : this(kind = 0, target = param) {

    }

    /**
     * The set is stored as is; run() expects its elements to be Attachment instances.
     */
    constructor(param: LinkedHashSet<*>): this(kind = 1, target = param) {

    }

    constructor(param: androidx.camera.core.impl.r_2): this(kind = 2, target = param) {

    }

    constructor(param: CaptureSession): this(kind = 3, target = param) {

    }

    constructor(param: HandlerThread): this(kind = 4, target = param) {

    }

    constructor(param: ProcessingSurface): this(kind = 5, target = param) {

    }

    constructor(param: Surface): this(kind = 6, target = param) {

    }

    constructor(param: androidx.camera.core.impl.m_2.b_2) : this(kind = 7, target = param) {

    }

    constructor(param: HomeFragment) : this(kind = 8, target = param) {

    }

    constructor(param: KidGenderFragment) : this(kind = 9, target = param) {

    }

    constructor(param: () -> Unit) : this(kind = 10, target = param) {

    }

    constructor(param: ChatFragment) : this(kind = 11, target = param) {

    }

    constructor(param: ChatViewModel.DelayedActions) : this(kind = 12, target = param) {

    }

    constructor(param: MediaValidationActivity) : this(kind = 13, target = param) {

    }

    constructor(param: PhoneLoginFragment) : this(kind = 14, target = param) {

    }

    constructor(param: PlaybackSession) : this(kind = 15, target = param) {

    }

    constructor(param: SessionManager.Reference): this(kind = 16, target = param) {

    }

    constructor(param: DashMediaSource) : this(kind = 17, target = param) {

    }

    constructor(param: com.google.android.exoplayer2.source.hls.f_2) : this(kind = 18, target = param) {

    }

    constructor(param: com.google.android.exoplayer2.source.rtsp.i_2) : this(kind = 19, target = param) {

    }

    constructor(param: ld.k_2) : this(kind = 20, target = param) {

    }

    constructor(param: CacheStore): this(kind = 21, target = param) {

    }

    constructor(param: GarbageCollector.Scheduler): this(kind = 22, target = param) {

    }

    constructor(param: SqlSchema): this(kind = 23, target = param) {

    }

    constructor(param: BaseStream): this(kind = 24, target = param) {

    }

    constructor(param: TaskQueue.DelayedTask): this(kind = 25, target = param) {

    }

    constructor(param: com.google.firebase.storage.b_2): this(kind = 26, target = param) {

    }

    constructor(param: ImageView): this(kind = 27, target = param) {

    }

    /**
     * All public constructors delegate here, keeping kind and target paired for the object's
     * lifetime.
     */
    private constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    /**
     * Needed for the generic set cast and the function-type cast, which the runtime cannot check
     * down to element or signature types.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when(kind) {
            0 -> (target as CaptureTask).execute()
            1 -> {
                // The cast checks only that target is a LinkedHashSet, so an element of another
                // type fails with ClassCastException partway through the loop; each element is
                // detached by its own owner.
                for (entry in target as LinkedHashSet<Attachment>) {
                    entry.owner.detach(entry)
                }
            }
            // Removes the target from the shared heldSurfaces collection of ProcessingSession.
            2 -> ProcessingSession.heldSurfaces.remove(target as androidx.camera.core.impl.r_2)
            3 -> CaptureSession.release(target as CaptureSession)
            4 -> (target as HandlerThread).quitSafely()
            // The lock makes the released check and the closing steps atomic, so concurrent or
            // repeated runs close the reader and both surfaces only once, in this order, before
            // the flag is set.
            5 -> (target as ProcessingSurface)?.let {
                synchronized(it.lock) {
                    if (!it.released) {
                        it.inputReader.close()
                        it.inputSurface.release()
                        it.cameraSurface.close()
                        it.released = true
                    }
                }
            }
            6 -> (target as Surface).release()
            7 -> (target as CameraImpl.CameraAvailability).let {
                // Opening is retried only while the camera is still pending open; in any other
                // state the run leaves the camera untouched.
                if (it.camera.state == CameraImpl.InternalState.PENDING_OPEN) {
                    it.camera.tryOpen(false)
                }
            }
            8 -> {
                val home = (target as HomeFragment)
                // requireContext would throw on a detached fragment, so nothing happens unless it
                // is still added.
                if (home.isAdded) {
                    val discountLabel: TextView = home.binding.root.findViewById(R.id.discount_textview)
                    // Acts only on a non-empty, not yet visible label, so a repeated run does not
                    // vibrate or fade again; devices on API 26 and up get a 20 ms one-shot, older
                    // ones the 80 ms duration call.
                    if (discountLabel.text != null &&
                        discountLabel.text!!.isNotEmpty()
                        && discountLabel.visibility != View.VISIBLE) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            (home.requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
                                VibrationEffect.createOneShot(
                                    20,
                                    VibrationEffect.DEFAULT_AMPLITUDE
                                )
                            )
                        }
                        else {
                            (home.requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(80)
                        }
                        discountLabel.visibility = View.VISIBLE
                        discountLabel.startAnimation(AnimationUtils.loadAnimation(home.requireContext(), R.anim.fade_in))
                    }
                }
            }
            // Fades the birthday label and field from 1 to 0, swaps in the summary layout and
            // hides the gender option, then fades subtitle, title and summary from 0 to 1, passing
            // 600 as a fourth argument.
            9 -> {
                val fragment = target as KidGenderFragment
                fragment.animateAlphaList(
                    listOf(
                        fragment.binding.birthdayLabel,
                        fragment.binding.birthdayField.root
                    ), 1F, 0F
                )
                fragment.swapLayout(R.layout.kid_summary_fragment)
                fragment.hideGenderOption()
                fragment.animateAlphaList(
                    listOf(
                        fragment.binding.subtitleView,
                        fragment.binding.titleView,
                        fragment.binding.summaryLabel
                    ), 0F, 1F, 600
                )
            }
            10 -> (target as () -> Unit).invoke()
            11 -> (target as ChatFragment).let {
                it.scrollToBottom(true)
            }
            // Clearing the flag ends the typing state once this delayed task runs.
            12 -> (target as ChatViewModel.DelayedActions).let { actions ->
                actions.isTyping = false
            }
            13 -> (target as MediaValidationActivity).let { mediaInput ->
                val builder = Balloon.Builder(mediaInput).apply {
                    // pixelSize yields whole pixels and dimension a float; the label size divided
                    // by scaledDensity converts pixels to sp, so 42 px at scaledDensity 3.0 gives
                    // 14 sp.
                    j = DimensionUtils.pixelSize(S, R.dimen.margin_8dp)
                    // Label size is converted from pixels to scaled pixels
                    t = DimensionUtils.dimension(S, R.dimen.image_capture_crop_tooltip_label_size) /
                            S.resources.displayMetrics.scaledDensity
                    a = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        Int.MIN_VALUE.toFloat(),
                        Resources.getSystem().displayMetrics
                    ).roundToInt()
                    l = com.skydoves.balloon.b_2.ALIGN_ANCHOR
                    q = DimensionUtils.dimension(S, R.dimen.margin_8dp)
                    A = 1.0f
                    g = DimensionUtils.pixelSize(S, R.dimen.margin_8dp)
                    e = DimensionUtils.pixelSize(S, R.dimen.margin_8dp)
                    d = DimensionUtils.pixelSize(S, R.dimen.margin_16dp)
                    f = DimensionUtils.pixelSize(S, R.dimen.margin_16dp)
                    P = false
                    r = S.getString(R.string.camera_crop_tooltip)
                    s = ContextHelper.ColorAccess.getColor(S, R.color.black_on_white_bg)
                    p = ContextHelper.ColorAccess.getColor(S, R.color.white_on_dark_bg)
                    I = com.skydoves.balloon.c_2.FADE
                    F = F
                }
                // The balloon is constructed directly from the configured builder instead of
                // through a build call.
                val tooltip = Balloon(builder.S, builder)
                tooltip.i(2000L)
                mediaInput.binding.cropButton.let { view ->
                    // Show only when not already shown, the host is not finishing and the anchor is attached
                    if (!tooltip.l && !tooltip.m) {
                        val balloonContext = tooltip.q
                        if (!(balloonContext is Activity && balloonContext.isFinishing)) {
                            // A content view that already has a parent sits in a window, so the
                            // show is skipped in that case.
                            if (tooltip.j.contentView.parent == null && h1.y_2.g_2.b(view)) {
                                // Posting to the anchor view defers the show to that view's UI
                                // thread queue instead of showing it inside this run; both offsets
                                // are 0.
                                view.post(BalloonShowTask(tooltip, view, tooltip, view, 0, 0))
                            }
                        }
                    }
                }
            }
            14 -> (target as PhoneLoginFragment).let {
                if (it.isAdded) {
                    KeyboardUtils.showKeyboard(
                        it.requireContext(),
                        it.binding.phoneField
                    )
                }
            }
            15 -> (target as PlaybackSession).let {
                it.update()
            }
            16 -> (target as SessionManager.Reference).let {
                // The done flag makes release one-shot: the listener, which may be null, gets the
                // value at most once, and the reference leaves the owner's registrations at the
                // same time.
                if (!it.done) {
                    it.listener?.release(it.value)
                    it.owner.registrations.remove(it)
                    it.done = true
                }
            }
            17 -> (target as DashMediaSource).let {
                it.G()
            }
            18 -> (target as com.google.android.exoplayer2.source.hls.f_2).let {
                it.I = true
                it.C()
            }
            19 -> (target as com.google.android.exoplayer2.source.rtsp.i_2).let {
                com.google.android.exoplayer2.source.rtsp.i_2.a(it)
            }
            20 -> (target as ld.k_2).let {
                it.remove()
            }
            21 -> (target as CacheStore).let {
                it.scheduler.start()
            }
            22 -> (target as GarbageCollector.Scheduler).let {
                // Collection runs inside a transaction labelled "Collect garbage" and its result
                // is discarded; afterwards hasRun is set and the scheduler queues its next pass.
                it.cacheStore.persistence.runTransaction("Collect garbage", GarbageCollectTask(it.cacheStore, it.owner)).let { _ ->
                    it.hasRun = true
                    it.schedule()
                }
            }
            // None of the statements use IF NOT EXISTS, so running this branch on a database that
            // already has these tables makes execSQL throw; each index is created after its table.
            23 -> (target as SqlSchema).let {
                // Create table targets
                it.db.execSQL("CREATE TABLE targets (target_id INTEGER PRIMARY KEY, canonical_id TEXT, snapshot_version_seconds INTEGER, snapshot_version_nanos INTEGER, resume_token BLOB, last_listen_sequence_number INTEGER," + "target_proto BLOB)")
                // The index on canonical_id then target_id serves lookups of targets by canonical
                // id.
                it.db.execSQL("CREATE INDEX query_targets ON targets (canonical_id, target_id)")
                // Create table target_globals
                it.db.execSQL("CREATE TABLE target_globals (highest_target_id INTEGER, highest_listen_sequence_number INTEGER, "
                        + "last_remote_snapshot_version_seconds INTEGER, last_remote_snapshot_version_nanos INTEGER)")
                // Create table target_documents
                it.db.execSQL("CREATE TABLE target_documents (target_id INTEGER, path TEXT, PRIMARY KEY (target_id, path))")
                // target_documents is keyed by (target_id, path), so a pair can appear only once;
                // this index reverses the order to serve lookups by path.
                it.db.execSQL("CREATE INDEX document_targets ON target_documents (path, target_id)")
            }
            24 -> (target as BaseStream).let {
                // The stream must still be in Backoff when the delay ends; if something changed
                // its state meanwhile, the assertion fails instead of restarting it.
                StateChecks.hardAssert(
                    it.state === StreamState.Backoff,
                    "State should still be backoff but was %s",
                    it.state
                )
                // The state is reset to Initial before start(), and the second assertion requires
                // start() to have left the stream started.
                it.state = StreamState.Initial
                it.start()
                StateChecks.hardAssert(
                    it.isStarted(),
                    "Stream should have started")
            }
            25 -> (target as TaskQueue.DelayedTask)?.let {
                // Must run on the queue's own thread, which the owner verifies first.
                it.owner.verifyOnQueueThread()
                // The task body runs only while scheduledFuture is non-null, and markDone is
                // called before the body executes.
                if (it.scheduledFuture != null) {
                    it.markDone()
                    it.task.run()
                }
            }
            26 -> (target as com.google.firebase.storage.b_2).let {
                // The finally block makes b() run even when g() throws; the exception from g()
                // still propagates.
                try {
                    it.g()
                } finally {
                    it.b()
                }
            }
            else -> (target as ImageView).let {
                // Reached only for kind 27, so target is always the ImageView passed to its
                // constructor, and the run re-enables it.
                it.isEnabled = true
            }

        }
    }
}
