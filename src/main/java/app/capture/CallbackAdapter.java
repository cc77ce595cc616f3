/*
 * Adapts one target object to many callback interfaces from camera, crop, DRM, media, persistence,
 * dependency and task libraries, so one small object can be passed wherever any of those callbacks
 * is expected. Each constructor stores the target and a kind code. Most methods ignore the code,
 * cast the target to the type they need and forward to it. Only apply and attachCompleter switch
 * on the code to pick a branch. A method whose cast does not match the stored target fails with
 * ClassCastException, so callers must use an instance only through the interface its target fits.
 */
package app.capture;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.camera.view.PreviewView;
import androidx.fragment.app.FragmentResultListener;

import authapi.AuthProvider;
import authcredentials.AuthCredentials;
import callbacks.ValueSink;
import cameracore.CameraRuntime;
import checks.NavigationHelper;
import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import components.ComponentHandler;
import components.DeferredComponent;
import components.EmptyComponent;
import concurrent.ObservableFuture;
import contexts.AppContexts;
import cropping.CropPermissions;
import drm.DrmEvents;
import drm.DrmManager;
import drm.DrmManagerProvider;
import executors.ExecutorSupply;
import functional.Mapper;
import futures.FutureAdapter;
import futureutils.FutureChains;
import injection.Deferred;
import injection.ValueProvider;
import interop.CaptureRequestControl;
import interop.RequestOptionsTask;
import lambdas.BinaryCallback;
import lambdas.UnaryCallback;
import logging.StoreLogger;
import media.LoadTarget;
import media.MediaEntry;
import media.MediaLoader;
import model.StoredDocument;
import persistence.EventStore;
import proxies.ComponentProxy;
import remote.ActivationContinuation;
import scheduling.StartupScheduler;
import seeking.BinarySeeker;
import seeking.StreamMetadata;
import synchronization.Guard;
import transport.DeliveryContext;

import io.intercom.android.sdk.UnreadConversationCountListener;

import java.util.Objects;

public final class CallbackAdapter implements
    FutureAdapter.Resolver,
    Mapper,
    FragmentResultListener,
    UnreadConversationCountListener,
    ActivityResultCallback,
    Guard.CriticalSection,
    EventStore.Query,
    MediaLoader.Callback,
    ValueSink,
    BinarySeeker.TimeConverter,
    DrmManagerProvider,
    com.google.android.exoplayer2.source.rtsp.c_2.a_2,
    DeferredComponent,
    Continuation,
    Deferred.Handler,
    SuccessContinuation {

  /**
   * The object every method casts to its expected type; it is set once by a constructor and never
   * replaced.
   */
  public final Object target;
  /**
   * Branch code read only by apply and attachCompleter; the other callbacks ignore it.
   */
  public final int kind;

  @Override
  public void accept(Object param) {
    // The target must be an Exception here; it is handed unchanged to the dispatcher the caller
    // supplies.
    Exception e = (Exception) target;
    ((DrmEvents.Dispatcher) param).dispatchError(e);
  }

  @Override
  public long convertTime(long positionUs) {
    // Delegates the microsecond position straight to the metadata's own mapping, with no
    // arithmetic here.
    return ((StreamMetadata) target).mapTime(positionUs);
  }

  @Override
  public Object apply(Object param) {
    // Kind 5 configures a camera holder and kind 6 signals preview streaming. Any other kind
    // treats the target as SQL text and runs it against the supplied database.
    switch (kind) {
    case 5:
      Context context = (Context) target;
      CameraRuntime cameraRuntime = (CameraRuntime) param;
      // Writes into the shared static instance g rather than a new object, so every kind 5 call
      // overwrites the runtime and context seen by all other users of g and returns that same
      // instance.
      androidx.camera.lifecycle.d_2 instance = androidx.camera.lifecycle.d_2.g;

      instance.e = cameraRuntime;
      instance.f = AppContexts.applicationOf(context);
      return instance;
    case 6:
      androidx.camera.view.a_2 view = (androidx.camera.view.a_2) target;
      // Reports the STREAMING state to the target view; the callback returns no value.
      view.a(PreviewView.StreamState.STREAMING);
      return null;
    default:
      String sql = (String) target;
      SQLiteDatabase db = (SQLiteDatabase) param;

      StoreLogger logger = EventStore.LOGGER;
      // Runs the target statement first, then removes events whose num_attempts has reached 16. A
      // row with 15 attempts stays and a row with 16 is deleted.
      db
      .compileStatement(sql)
      .execute();
      db
      .compileStatement("DELETE FROM events WHERE num_attempts >= " + 16)
      .execute();
      return null;
    }
  }

  @Override
  public void onActivityResult(Object param) {
    CropImageActivity activity = (CropImageActivity) target;
    Uri uri = (Uri) param;

    int requestCode = CropImageActivity.m;
    // A null Uri is routed to activity.i() and skips the rest.
    if (uri == null) activity.i();
    if (uri != null) {
      // The Uri is stored on the activity before either branch, so it is kept whether a permission
      // request with code 201 follows or not.
      activity.h = uri;
      if (CropPermissions.isReadPermissionRequired(activity, uri)) {
        activity.requestPermissions(
            new String[] { "android.permission.READ_EXTERNAL_STORAGE" },
            201);
      } else {
        CropImageView cropImageView = activity.j;
        // The crop view may not exist yet; in that case the Uri is only stored and no image load
        // starts.
        if (cropImageView != null) {
          cropImageView.setImageUriAsync(activity.h);
        }
      }
    }
  }

  @Override
  public void onFragmentResult(String p0, Bundle p1) {
    // Forwards the request key and result bundle unchanged to the wrapped two-argument callback.
    BinaryCallback invoke = (BinaryCallback) target;
    invoke
    .invoke(p0, p1);
  }

  @Override
  public void handle(ValueProvider p0) {
    AuthCredentials holder = (AuthCredentials) target;
    // Holding the credentials' monitor makes storing the provider, the token-change notification
    // and the listener registration one step for other code synchronized on the same object. The
    // provider is assigned first because the registration reads holder.authProvider.
    synchronized (
        holder) {
      holder.authProvider = (AuthProvider) p0.get();
      holder.onTokenChanged();
      holder.authProvider.addTokenListener(holder.tokenListener);
    }
  }

  @Override
  public void whenAvailable(ComponentHandler callback) {
    ComponentProxy holder = (ComponentProxy) target;
    synchronized (
        holder) {
      // While the EmptyComponent placeholder is current, the handler is also queued in
      // pendingHandlers. In every case it is then passed to the current component.
      if (holder.current instanceof EmptyComponent)
      {
        holder.pendingHandlers.add(callback);
      }

      holder.current.whenAvailable(callback);
    }
  }

  @Override
  public Object attachCompleter(FutureAdapter.Completer completer) {
    // Each branch stores or schedules the completer and returns a label naming the operation.
    // Kinds 0 to 3 select the target type, and any other kind treats the target as an
    // ObservableFuture.
    switch (kind) {
    case 0:
      FocusController holder = (FocusController) target;

      // Completion happens later in ControlTask on the holder's executor, not on the calling
      // thread.
      holder
      .executor
      .execute(new ControlTask(holder, completer, 1));
      return "triggerAf";
    case 1:
      PrescriptionService session = (PrescriptionService) target;
      synchronized (session.lock) {
        // Precondition: no release completer may be pending, so a second call before the field is
        // cleared fails this check. The lock keeps the check and the assignment together.
        NavigationHelper.checkState(session.releaseCompleter == null, "Release completer expected to be null");
        session.releaseCompleter = completer;
        return "Release[session=" + session + "]";
      }
    case 2:
      StreamingSession streamingSession = (StreamingSession) target;
      // Stored without a lock or null check, so the latest call's completer replaces any earlier
      // one.
      streamingSession.startStreamingCompleter = completer;
      return "StartStreamingFuture[session=" + streamingSession + "]";
    case 3:
      CaptureRequestControl requestControl = (CaptureRequestControl) target;
      requestControl.executor.execute(new RequestOptionsTask(requestControl, completer, 0));
      return "addCaptureRequestOptions";
    default:
      ObservableFuture future = (ObservableFuture) target;
      // Links the future to the completer through the identity mapping on a direct executor, so
      // results pass through on whichever thread completes the future.
      FutureChains.propagate(false, future, FutureChains.IDENTITY, completer, ExecutorSupply.directExecutor());
      return "nonCancellationPropagating[" + future + "]";
    }
  }

  @Override
  public Task then(Object p0) {
    com.google.firebase.remoteconfig.a_2 holder = (com.google.firebase.remoteconfig.a_2) target;
    Void ignored = (Void) p0;

    // Both tasks are started before any waiting. whenAllComplete finishes once both tasks finish,
    // whether they succeeded or failed, and ActivationContinuation then runs on executor holder.b
    // with both tasks to inspect.
    Task<com.google.firebase.remoteconfig.internal.b_2> fetch = holder.c.b();
    Task<com.google.firebase.remoteconfig.internal.b_2> fetchAndActivate = holder.d.b();
    return Tasks.whenAllComplete(fetch, fetchAndActivate).continueWithTask(
        holder.b, // Executor
        new ActivationContinuation(holder, fetch, fetchAndActivate));
  }

  @Override
  public void onCountUpdate(int count) {
    UnaryCallback invoke = (UnaryCallback) target;
    invoke
    .invoke(count);
  }

  @Override
  public Object then(Task task) {
    com.google.firebase.firestore.a_2 holder = (com.google.firebase.firestore.a_2) target;
    // Fails with NullPointerException if no holder was supplied.
    Objects.requireNonNull(holder);
    // getResult throws if the task failed, so only successful lookups reach the construction
    // below.
    StoredDocument doc = (StoredDocument) task.getResult();
    // A null result counts as a document that does not exist, so docExists is false instead of the
    // call crashing.
    boolean docExists = doc != null && doc.exists();
    return new com.google.firebase.firestore.b_2(
                          holder.b, holder.a, doc, true, docExists);
  }

  @Override
  public Object execute() {
    StartupScheduler holder = (StartupScheduler) target;

    // Each context the store reports as active is scheduled with the same argument 1; an empty
    // list schedules nothing.
    for (DeliveryContext item : holder.store.activeContexts()) {
      holder
      .scheduler
      .schedule(item, 1);
    }
    return null;
  }

  @Override
  public DrmManager getManager(MediaEntry entry) {
    // Ignores the entry: every media entry gets the same wrapped DrmManager.
    return (DrmManager) target;
  }

  /**
   * The constructors differ only in the target type and the kind code they record.
   */
  public CallbackAdapter(Context target) {
    kind = 5;
    this.target = target;
  }

  public CallbackAdapter(androidx.camera.view.a_2 target) {
    kind = 6;
    this.target = target;
  }

  public CallbackAdapter(StartupScheduler target) {
    kind = 10;
    this.target = target;
  }

  public CallbackAdapter(ObservableFuture target) {
    kind = 4;
    this.target = target;
  }

  public CallbackAdapter(CropImageActivity target) {
    kind = 9;
    this.target = target;
  }

  public CallbackAdapter(com.google.android.exoplayer2.source.rtsp.i_2.d_2 target) {
    kind = 16;
    this.target = target;
  }

  public CallbackAdapter(com.google.firebase.remoteconfig.a_2 target) {
    kind = 20;
    this.target = target;
  }

  public CallbackAdapter(LoadTarget target) {
    kind = 12;
    this.target = target;
  }

  public CallbackAdapter(UnaryCallback target) {
    kind = 8;
    this.target = target;
  }

  public CallbackAdapter(BinaryCallback target) {
    kind = 7;
    this.target = target;
  }

  public CallbackAdapter(DrmManager target) {
    kind = 15;
    this.target = target;
  }

  public CallbackAdapter(StreamMetadata target) {
    kind = 14;
    this.target = target;
  }

  public CallbackAdapter(AuthCredentials target) {
    kind = 19;
    this.target = target;
  }

  public CallbackAdapter(ComponentProxy target) {
    kind = 17;
    this.target = target;
  }

  public CallbackAdapter(FocusController target) {
    kind = 0;
    this.target = target;
  }

  public CallbackAdapter(PrescriptionService target) {
    kind = 1;
    this.target = target;
  }

  public CallbackAdapter(StreamingSession target) {
    kind = 2;
    this.target = target;
  }

  public CallbackAdapter(CaptureRequestControl target) {
    kind = 3;
    this.target = target;
  }
}
