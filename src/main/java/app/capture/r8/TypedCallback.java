/*
 * Implements many single-method callback interfaces in one class, and each constructor binds one
 * target and fixes kind. Methods h, then and apply switch on kind, each default branch taking
 * whatever kind remains. Every other method casts target at once, so it runs only for the kind
 * built with that type and fails with ClassCastException otherwise. h passes a completer on or
 * stores it, then continues Tasks for storage, crash-report cleanup, query results and config
 * activation, and apply formats strings, sends a gzip JSON POST, groups cursor rows or decodes
 * blobs. Checked exceptions in apply leave through rethrow.
 */
package app.capture;

import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import ba.bilo.mc.BilobaMCApp;
import ba.bilo.mc.R;
import ba.bilo.mc.service.beans.Kid;
import ba.bilo.mc.service.beans.ext.USER_GUEST_STATUS;

import com.google.android.exoplayer2.source.rtsp.RtspMediaSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.card.MaterialCardView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;

import ui.home.observers.HomeViewModel;
import ui.home.observers.KidsReloadCallback;
import app.giftcards.KidSharingController;
import lormelor.LormeLorViewModel;
import mediapicker.MediaPickerFragment;
import extensions.ViewExtensions;

/**
 * Shared callback implementation; {@code kind} selects which target and behaviour each instance uses.
 */
@SuppressWarnings({"rawtypes", "unchecked", "AccessStaticViaInstance"})
public final class TypedCallback
        implements m0.d_2.c_2,
        v.m0_2.k_2.b_2,
        androidx.fragment.app.e0_2,
        Continuation,
        m.a_2,
        e8.b_2.a_2,
        d8.j_2.d_2,
        d8.j_2.b_2,
        fa.p_2.a_2,
        i9.b0_2.a_2,
        com.google.android.exoplayer2.source.rtsp.i_2.c_2,
        l8.k_2,
        ga.l_2.b_2.a_2,
        qc.a_2,
        wd.a_2.a_3,
        td.k_2,
        sd.s_2.a_2,
        com.google.firebase.storage.c_2.a_2,
        androidx.activity.result.b_2 {

    // Each constructor sets a distinct value between 0 and 27; only h, then and apply read it.
    public final int kind;
    // Held as Object and cast back by whichever method runs, so its class must match the kind.
    public final Object target;

    public TypedCallback(p.u_2 target) {
        this.kind = 0;
        this.target = target;
    }

    public TypedCallback(u.c_2 target) {
        this.kind = 1;
        this.target = target;
    }

    public TypedCallback(v.m0_2 target) {
        this.kind = 2;
        this.target = target;
    }

    public TypedCallback(AtomicReference target) {
        this.kind = 3;
        this.target = target;
    }

    public TypedCallback(KidSharingController target) {
        this.kind = 4;
        this.target = target;
    }

    public TypedCallback(ie.h_2 target) {
        this.kind = 5;
        this.target = target;
    }

    public TypedCallback(HomeViewModel target) {
        this.kind = 6;
        this.target = target;
    }

    public TypedCallback(e3.a_2 target) {
        this.kind = 7;
        this.target = target;
    }

    public TypedCallback(LormeLorViewModel target) {
        this.kind = 8;
        this.target = target;
    }

    public TypedCallback(w7.b_2 target) {
        this.kind = 9;
        this.target = target;
    }

    public TypedCallback(d8.c_2 target) {
        this.kind = 10;
        this.target = target;
    }

    public TypedCallback(d8.n_2 target) {
        this.kind = 11;
        this.target = target;
    }

    public TypedCallback(Map target) {
        this.kind = 12;
        this.target = target;
    }

    public TypedCallback(h8.c0_2 target) {
        this.kind = 13;
        this.target = target;
    }

    public TypedCallback(m8.n_2 target) {
        this.kind = 14;
        this.target = target;
    }

    public TypedCallback(RtspMediaSource target) {
        this.kind = 15;
        this.target = target;
    }

    public TypedCallback(l8.i_2 target) {
        this.kind = 16;
        this.target = target;
    }

    public TypedCallback(ga.l_2 target) {
        this.kind = 17;
        this.target = target;
    }

    public TypedCallback(oc.a_2 target) {
        this.kind = 18;
        this.target = target;
    }

    public TypedCallback(pc.c_2 target) {
        this.kind = 19;
        this.target = target;
    }

    public TypedCallback(sc.m0_2 target) {
        this.kind = 20;
        this.target = target;
    }

    public TypedCallback(od.f0_2 target) {
        this.kind = 22;
        this.target = target;
    }

    public TypedCallback(od.i0_2 target) {
        this.kind = 23;
        this.target = target;
    }

    public TypedCallback(sd.v_2.c_2 target) {
        this.kind = 24;
        this.target = target;
    }

    public TypedCallback(com.google.firebase.remoteconfig.a_2 target) {
        this.kind = 25;
        this.target = target;
    }

    public TypedCallback(com.google.firebase.storage.b_2 target) {
        this.kind = 26;
        this.target = target;
    }

    public TypedCallback(MediaPickerFragment target) {
        this.kind = 27;
        this.target = target;
    }

    @Override
    public l8.i_2 g(h8.m0_2 mediaItem) {
        // Ignores mediaItem and returns the bound target for every item.
        return ((l8.i_2) this.target);
    }

    @Override
    public Object i() {
        // Kind 10 only; returns the target's k() result.
        return ((d8.c_2) this.target).k();
    }

    public Object j() {
        // Kind 11 only; hands back the target's writable database as Object.
        return ((d8.n_2) this.target).getWritableDatabase();
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object h(m0.d_2.a_2 completer) {
        // Each branch returns a fixed string naming its operation; the work itself is handed to
        // the target's executor or deferred.
        switch (kind) {
            case 0: {
                p.u_2 cameraController = (p.u_2) target;
                // The completer and 0 go into a p.n_2 run on the target's executor c; h itself
                // does not touch the completer.
                cameraController.c.execute(new p.n_2(cameraController, completer, 0));
                return "updateSessionConfigAsync";
            }

            case 1: {
                u.c_2 captureOptionsHolder = (u.c_2) target;
                // Same pattern as kind 0, with u.b_2 carrying the completer and 1 onto executor d.
                captureOptionsHolder.d.execute(new u.b_2(captureOptionsHolder, completer, 1));
                return "clearCaptureRequestOptions";
            }

            default: {
                AtomicReference completerRef = (AtomicReference) target;
                // Kind 3 and any other kind end here; the completer is only stored in the
                // reference and nothing is scheduled.
                completerRef.set(completer);
                return "startRecording";
            }
        }
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object then(Task task) throws Exception {
        switch (kind) {
            case 5: {
                ie.h_2 storageRef = (ie.h_2) target;
                if (!task.isSuccessful()) {
                    Exception exception = task.getException();
                    if (exception != null) {
                        // Builds an sc.t_2 from the controller, the current time in milliseconds,
                        // the exception and the calling thread, all captured now rather than when
                        // p.t_2.a acts on it with the controller's e.
                        final sc.r_2 crashlyticsController = oc.d_2.a().a.f;
                        final Thread thread = Thread.currentThread();
                        long l = System.currentTimeMillis();
                        p.t_2.a(
                                crashlyticsController.e,
                                new sc.t_2(crashlyticsController, l, exception, thread));
                    }
                    Exception exception2 = task.getException();
                    if (exception2 != null) {
                        // A failed task with no exception is not thrown; it falls through to the
                        // lookup like a success.
                        throw exception2;
                    }
                }
                // The caller receives this pending task; ie.d_2 gets both storageRef and source
                // and runs on executor ie.o_2.c.
                TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
                ie.o_2.c.execute(new ie.d_2(storageRef, source));
                return source.getTask();
            }

            case 20: {
                sc.m0_2 reportManager = (sc.m0_2) target;
                if (task.isSuccessful()) {
                    sc.b0_2 createReportEntry = (sc.b0_2) task.getResult();
                    // createReportEntry.b() supplies the session id, used both in the log line and
                    // to pick which files to delete.
                    String message = "Crashlytics report successfully enqueued to DataTransport: " + createReportEntry.b();
                    // Level 3 is Log.DEBUG, so the message is always built but logged only when
                    // debug logging is enabled for the tag.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", message, null);
                    }
                    xc.d_2 reportPersistence = reportManager.b;
                    String sessionId = createReportEntry.b();
                    xc.b_2 filenameFilter = new xc.b_2(sessionId);
                    // Collects files matching the session id from the three directories c, e and d
                    // of reportPersistence, then deletes each one.
                    List<File> list = (List<File>) xc.d_2.a(
                            xc.d_2.e(reportPersistence.c, filenameFilter),
                            xc.d_2.e(reportPersistence.e, filenameFilter),
                            xc.d_2.e(reportPersistence.d, filenameFilter));
                    Iterator<File> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        File file = iterator.next();
                        file.delete();
                    }
                    // True only on success; a failed enqueue logs the task's exception as a
                    // warning and returns false, deleting nothing.
                    return true;
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                    return false;
                }
            }

            case 21: {
                // Kind 21: task.getResult() throws when the task failed, so a failure propagates
                // instead of being wrapped.
                com.google.firebase.firestore.g_2 query = (com.google.firebase.firestore.g_2) target;
                return new com.google.firebase.firestore.i_2(
                        new com.google.firebase.firestore.g_2(query.a, query.b),
                        (nd.i0_2) task.getResult(),
                        query.b);
            }

            default: {
                // Kind 25: a failed task returns false with nothing cleared or logged.
                com.google.firebase.remoteconfig.a_2 remoteConfig = (com.google.firebase.remoteconfig.a_2) target;
                if (task.isSuccessful()) {
                    com.google.firebase.remoteconfig.internal.a_2 configsCache = remoteConfig.c;
                    // Setting configsCache.c to a completed null task and deleting configStorage's
                    // file b each happen under that object's own lock, c first, before the task
                    // result is read.
                    synchronized (configsCache) {
                        configsCache.c = Tasks.forResult(null);
                    }
                    he.e_2 configStorage = configsCache.b;
                    synchronized (configStorage) {
                        configStorage.a.deleteFile(configStorage.b);
                    }
                    com.google.firebase.remoteconfig.internal.b_2 activatedConfigs = (com.google.firebase.remoteconfig.internal.b_2) task.getResult();
                    // A null result is logged as an error but still returns true.
                    if (activatedConfigs != null) {
                        if (remoteConfig.a != null) {
                            // ABT and JSON failures are logged and swallowed, so the method still
                            // returns true.
                            try {
                                remoteConfig.a.c(com.google.firebase.remoteconfig.a_2.c(activatedConfigs.d));
                            } catch (ec.a_2 abtException) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", abtException);
                            } catch (JSONException jsonException) {
                                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", jsonException);
                            }
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                    }
                    return true;
                }
                return false;
            }
        }
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void a(Object object, Object object2) {
        com.google.firebase.storage.b_2 storageReference = (com.google.firebase.storage.b_2) target;
        OnFailureListener onFailureListener = (OnFailureListener) object;
        com.google.firebase.storage.b_2.a_2 snapshotBase2 = (com.google.firebase.storage.b_2.a_2) object2;
        // Kind 26: ie.n_2.c.a receives the reference before the listener is told, and the listener
        // gets the exception from the snapshot's a().
        ie.n_2.c.a(storageReference);
        onFailureListener.onFailure(snapshotBase2.a());
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object apply(Object object) {
        // Checked exceptions from the HTTP call are passed through unchanged.
        try {
            switch (kind) {
                case 6: {
                    HomeViewModel homeViewModel = (HomeViewModel) target;
                    USER_GUEST_STATUS guestStatus = (USER_GUEST_STATUS) object;
                    // Guest text unless the status is ACCOUNT_FEATURE_ALLOWED or
                    // ACCOUNT_FEATURE_ALLOWED_EXPIRING; an expiring account, for example, still
                    // sees the regular subscription message.
                    Resources resources = ((BilobaMCApp) homeViewModel.c).getResources();
                    return guestStatus != USER_GUEST_STATUS.ACCOUNT_FEATURE_ALLOWED && guestStatus != USER_GUEST_STATUS.ACCOUNT_FEATURE_ALLOWED_EXPIRING ? resources.getString(R.string.home_subscription_card_message_guest) : resources.getString(R.string.home_subscription_card_message);
                }

                case 8: {
                    LormeLorViewModel lormeLorViewModel = (LormeLorViewModel) target;
                    Kid kid = (Kid) object;
                    Resources resources2 = lormeLorViewModel.application.getResources();
                    // Formats share_kid_info_label with the kid's first name, using the view
                    // model's application resources.
                    return resources2.getString(R.string.share_kid_info_label, kid.getFirstName());
                }

                case 9: {
                    w7.b_2 firebaseInstallationServiceClient = (w7.b_2) target;
                    w7.b_2.a_2 request = (w7.b_2.a_2) object;
                    b3.o_2.c("CctTransportBackend", "Making request to: %s", request.a);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) request.a.openConnection();
                    // Connect timeout is a fixed 30000 ms, 30 seconds; the read timeout comes from
                    // the client's field g.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(firebaseInstallationServiceClient.g);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed here; a 301, 302 or 307 is returned to the caller
                    // with its Location URL instead.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    // Yields datatransport/3.0.0 android/ as the agent string.
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = request.c;
                    // The API key header is sent only when the request carries one.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         GZIPOutputStream gzipStream = new GZIPOutputStream(outputStream)) {
                        hd.a_2 jsonDataEncoder = firebaseInstallationServiceClient.a;
                        x7.o_2 requestBodyProto = request.b;
                        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipStream));
                        ((jd.d_2) jsonDataEncoder).a(requestBodyProto, writer);
                    } catch (ConnectException | UnknownHostException connectException) {
                        // Connect and host errors are caught in their own clause ahead of
                        // IOException, since both are IOException subclasses; they map to a
                        // synthetic 500, while other write or encode failures map to 400.
                        b3.o_2.e("CctTransportBackend", "Couldn't open connection, returning with 500", connectException);
                        return new w7.b_2.b_3(500, null, 0L);
                    } catch (hd.c_2 | IOException iOException) {
                        b3.o_2.e("CctTransportBackend", "Couldn't encode request, returning with 400", iOException);
                        return new w7.b_2.b_3(400, null, 0L);
                    }
                    // Failures from here on, such as from getResponseCode, are not caught locally
                    // and leave through rethrow.
                    int responseCode = httpURLConnection.getResponseCode();
                    b3.o_2.i("CctTransportBackend", "Status Code: " + responseCode);
                    b3.o_2.i("CctTransportBackend", "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
                    b3.o_2.i("CctTransportBackend", "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
                    // Redirect codes carry the parsed Location URL and a value of 0.
                    if (responseCode == 302 || (responseCode == 301 || responseCode == 307)) {
                        String headerField = httpURLConnection.getHeaderField("Location");
                        URL url = new URL(headerField);
                        return new w7.b_2.b_3(responseCode, url, 0L);
                    }
                    // Any other non-200 code returns with no URL and 0, without reading the body.
                    if (responseCode != 200) {
                        return new w7.b_2.b_3(responseCode, null, 0L);
                    }
                    // The body is gunzipped only when the response's Content-Encoding is exactly
                    // gzip; otherwise the raw stream is read.
                    try (InputStream inputStream = httpURLConnection.getInputStream();
                         InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                                 ? new GZIPInputStream(inputStream)
                                 : inputStream) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
                        // The parsed x7.m_2's a becomes the third field of the 200 result.
                        long responseValue = ((x7.m_2) x7.s_2.a(reader)).a;
                        return new w7.b_2.b_3(responseCode, null, responseValue);
                    }
                }

                case 12: {
                    Map map = (Map) target;
                    Cursor cursor = (Cursor) object;
                    // Groups the metadata rows by the id in the first column.
                    while (cursor.moveToNext()) {
                        // For example, rows (7, x, y) and (7, z, w) leave the map with key 7
                        // holding a set of two entries; the long is boxed to Long for both get and
                        // put, so lookups match.
                        long id = cursor.getLong(0);
                        Set set = (Set) map.get(id);
                        if (set == null) {
                            set = new HashSet<>();
                            map.put(id, set);
                        }
                        set.add(new d8.j_2.c_2(cursor.getString(1), cursor.getString(2), null));
                    }
                    // Returns null; the grouped result lives in the target map, and the cursor is
                    // left after its last row, not closed.
                    return null;
                }

                case 22: {
                    od.f0_2 decoder = (od.f0_2) target;
                    // Reads the current row only; column 0 as int and column 1 as blob go to the
                    // target's m.
                    return decoder.m(((Cursor) object).getInt(0), ((Cursor) object).getBlob(1));
                }

                default: {
                    od.i0_2 decoder = (od.i0_2) target;
                    // Kind 23 and any other kind: the blob in column 0 goes to the target's f.
                    return decoder.f(((Cursor) object).getBlob(0));
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void b(Object object) {
        MediaPickerFragment mediaPickerFragment = (MediaPickerFragment) target;
        Map permissionResults = (Map) object;
        // Starts true, so an empty map is treated as all granted and loads media.
        boolean allPerm = true;
        if (!permissionResults.isEmpty()) {
            Iterator entry = permissionResults.entrySet().iterator();
            while (entry.hasNext()) {
                Map.Entry m = (Map.Entry) entry.next();
                // Values unbox as Boolean; the first false ends the scan.
                if (!(Boolean) m.getValue()) {
                    allPerm = false;
                    break;
                }
            }
        }
        // On grant the card is hidden and the grid shown via ViewExtensions before loadMedia runs
        // with the activity; requireActivity throws if the fragment is detached.
        if (allPerm) {
            MaterialCardView materialCardView = (MaterialCardView) mediaPickerFragment.loadingDialog.permissionsLayout.permissionsLayout;
            ViewExtensions.hide(materialCardView);
            FrameLayout frameLayout = mediaPickerFragment.loadingDialog.gridLayout.gridLayout;
            ViewExtensions.show(frameLayout);
            FragmentActivity fragmentActivity = mediaPickerFragment.requireActivity();
            mediaPickerFragment.loadMedia(fragmentActivity);
        } else {
            // One denial shows the permissions card in place of the grid and skips loading.
            FrameLayout frameLayout = mediaPickerFragment.loadingDialog.gridLayout.gridLayout;
            ViewExtensions.hide(frameLayout);
            MaterialCardView materialCardView = (MaterialCardView) mediaPickerFragment.loadingDialog.permissionsLayout.permissionsLayout;
            ViewExtensions.show(materialCardView);
        }
    }

    @Override
    public void c(String requestKey, Bundle result) {
        KidSharingController kidSharingController = (KidSharingController) target;
        if (Objects.equals(requestKey, "kid_add_request")) {
            // Only a Boolean TRUE under result for kid_add_request reloads; a missing entry or
            // another key does nothing.
            if (Objects.equals(result.get("result"), Boolean.TRUE)) {
                HomeViewModel homeViewModel = kidSharingController.host.homeViewModel;
                if (homeViewModel != null) {
                    // Reloads by subscribing a KidsReloadCallback to the view model's kids source;
                    // a null homeViewModel skips it.
                    homeViewModel.getKidsSource().subscribe(new KidsReloadCallback(homeViewModel));
                }
            }
        }
    }

    @Override
    public void e(wd.b_2 component) {
        pc.c_2 analyticsEventLogger = (pc.c_2) target;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            // Level 3 is Log.DEBUG; the line is written only when debug logging is on for the tag.
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        // The component's get() result is cast to pc.a_2 and stored in the logger's b, replacing
        // whatever b held before.
        analyticsEventLogger.b.set((pc.a_2) component.get());
    }

    @Override
    public void invoke(Object object) {
        h8.z0_2.c_2 registrar = (h8.z0_2.c_2) object;
        h8.c0_2 customFrameLayout2 = (h8.c0_2) target;
        // Kind 13: the registrar from the argument receives the target's B; the target comes from
        // the constructor, the registrar from each call.
        registrar.l(customFrameLayout2.B);
    }

    public void d(Display display) {
        ga.l_2 videoFrameHelper = (ga.l_2) target;
        if (display != null) {
            // Frame period in nanoseconds: at 60 Hz, 1E9 / 60 truncates to 16666666.
            videoFrameHelper.k = (long) (1E9 / display.getRefreshRate());
            // 80 percent of k, multiplying before dividing so integer division loses little:
            // 16666666 * 80 / 100 = 13333332.
            videoFrameHelper.l = videoFrameHelper.k * 80 / 100;
        } else {
            Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
            // Without a display both fields get -9223372036854775807, which is Long.MIN_VALUE + 1,
            // instead of a computed period.
            videoFrameHelper.k = -9223372036854775807L;
            videoFrameHelper.l = -9223372036854775807L;
        }
    }

    @Override
    public void f(String dialogName, Bundle eventName) {
        oc.a_2 albumsFragment = (oc.a_2) target;
        // Kind 18: both arguments are forwarded unchanged to the target's b.f.
        albumsFragment.b.f(dialogName, eventName);
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the throw rethrow(...) call and the cast is erased,
        // so a checked Throwable escapes apply without being declared or wrapped.
        throw (T) thrown;
    }
}
