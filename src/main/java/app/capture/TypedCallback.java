/*
 * Serves as fragment-result listener, Task continuation, Function and activity-result callback for
 * four targets, and the constructor used fixes both kind and target. Only apply looks at kind.
 * then, onActivityResult and onFragmentResult cast target to one type outright, so an instance
 * must be registered only where its kind matches, or the cast throws ClassCastException. Any
 * throwable inside apply leaves through rethrow unchanged.
 */
package app.capture;

import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultCallback;
import androidx.arch.core.util.Function;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;

import ba.bilo.mc.BilobaMCApp;
import ba.bilo.mc.R;
import ba.bilo.mc.service.beans.Kid;
import ba.bilo.mc.service.beans.ext.USER_GUEST_STATUS;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.storage.StorageReference;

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
import app.giftcards.KidSharingController;
import lormelor.LormeLorViewModel;
import mediapicker.MediaPickerFragment;

/**
 * Shared callback implementation; {@code kind} selects which target and behaviour each instance uses.
 */
@SuppressWarnings({"rawtypes", "unchecked", "AccessStaticViaInstance"})
public final class TypedCallback
        implements FragmentResultListener,
        Continuation,
        Function,
        ActivityResultCallback {

    // Fixed by the constructor as 4, 5, 8 or 27 and never changed afterwards.
    public final int kind;
    // Held as Object; each callback recovers its type by casting, so the object's class decides
    // which callbacks can run.
    public final Object target;

    public TypedCallback(KidSharingController target) {
        this.kind = 4;
        this.target = target;
    }

    public TypedCallback(StorageReference target) {
        this.kind = 5;
        this.target = target;
    }

    public TypedCallback(LormeLorViewModel target) {
        this.kind = 8;
        this.target = target;
    }

    public TypedCallback(MediaPickerFragment target) {
        this.kind = 27;
        this.target = target;
    }

    // Kind 5: continues a Storage upload with the uploaded file's download URL.
    // A failed task whose exception is null is not rethrown. It continues into the lookup
    // as if it had succeeded.
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object then(Task task) throws Exception {
        StorageReference storageRef = (StorageReference) target;
        if (!task.isSuccessful()) {
            Exception exception = task.getException();
            if (exception != null) {
                // Recorded first, so the failure reaches Crashlytics even though the same
                // exception is thrown just below.
                FirebaseCrashlytics.getInstance().recordException(exception);
            }
            Exception exception2 = task.getException();
            if (exception2 != null) {
                throw exception2;
            }
        }
        // The caller gets a pending task that completes with the URL, not a value.
        return storageRef.getDownloadUrl();
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public Object apply(Object object) {
        try {
            switch (kind) {
                // Kind 8, and the landing case for any other kind, which fails the cast.
                default: {
                    LormeLorViewModel lormeLorViewModel = (LormeLorViewModel) target;
                    Kid kid = (Kid) object;
                    Resources resources2 = lormeLorViewModel.getApplication().getResources();
                    // The kid's first name fills the format argument of share_kid_info_label, read
                    // from the view model's application resources.
                    return resources2.getString(R.string.share_kid_info_label, kid.getFirstName());
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns; the throw keyword only gives the compiler an exit for this
            // path.
            throw rethrow(thrown);
        }
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void onActivityResult(Object object) {
        MediaPickerFragment mediaPickerFragment = (MediaPickerFragment) target;
        Map permissionResults = (Map) object;
        // Starts true, so an empty result map counts as all permissions granted and media loads.
        boolean allPerm = true;
        if (!permissionResults.isEmpty()) {
            Iterator entry = permissionResults.entrySet().iterator();
            while (entry.hasNext()) {
                Map.Entry m = (Map.Entry) entry.next();
                if (!(Boolean) m.getValue()) {
                    allPerm = false;
                    // The first false value decides; later entries are not read.
                    break;
                }
            }
        }
        // Granted: the permission card goes, the grid appears and loadMedia runs with the host
        // activity; requireActivity throws if the fragment is detached.
        if (allPerm) {
            MaterialCardView materialCardView = (MaterialCardView) mediaPickerFragment.loadingDialog.permissionsLayout.permissionsLayout;
            materialCardView.setVisibility(View.GONE);
            FrameLayout frameLayout = mediaPickerFragment.loadingDialog.gridLayout.gridLayout;
            frameLayout.setVisibility(View.VISIBLE);
            FragmentActivity fragmentActivity = mediaPickerFragment.requireActivity();
            mediaPickerFragment.loadMedia(fragmentActivity);
        } else {
            // Any denial shows the permission card instead of the grid and loads nothing.
            FrameLayout frameLayout = mediaPickerFragment.loadingDialog.gridLayout.gridLayout;
            frameLayout.setVisibility(View.GONE);
            MaterialCardView materialCardView = (MaterialCardView) mediaPickerFragment.loadingDialog.permissionsLayout.permissionsLayout;
            materialCardView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        KidSharingController kidSharingController = (KidSharingController) target;
        // Objects.equals lets a null requestKey or a missing result entry fall through as no
        // match; only a Boolean TRUE under result triggers the reload.
        if (Objects.equals(requestKey, "kid_add_request")) {
            if (Objects.equals(result.get("result"), Boolean.TRUE)) {
                HomeViewModel homeViewModel = kidSharingController.getActivity().authState;
                // A null authState skips the reload without notice.
                if (homeViewModel != null) {
                    homeViewModel.reloadKids();
                }
            }
        }
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException and the cast is erased, so the
        // checked exception escapes without a throws clause; the return type only lets callers
        // write throw rethrow(...).
        throw (T) thrown;
    }
}
