/*
 * Copies the device and session state callbacks, capture callbacks and options of the capture
 * config from config.l(null), when there is one, into the builder. It then adds the template type,
 * state callbacks, a wrapped capture callback, a stabilization value and u.f_2 options, all
 * obtained from config under the o.b_2 keys w to A. State callbacks enter builder.c and builder.d
 * only when absent, so repeated entries leave one copy each. The capture config's template is what
 * the later config.d call receives as its second argument.
 */
package app.capture;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

import java.util.List;

public final class CaptureConfigApplier implements androidx.camera.core.impl.d0_2.d_2 {

    /**
     * No fields, so one shared instance serves every caller.
     */
    public static final CaptureConfigApplier INSTANCE = new CaptureConfigApplier();

    @Override
    public void a(androidx.camera.core.impl.i0_2<?> config, androidx.camera.core.impl.d0_2.b_2 builder) {
        androidx.camera.core.impl.d0_2 captureConfig = config.l(null);
        androidx.camera.core.impl.q_2 implementationOptions = androidx.camera.core.impl.a0_2.w_3;
        int templateType = androidx.camera.core.impl.d0_2.a().f.c;

        if (captureConfig != null) {
            templateType = captureConfig.f.c;
            for (CameraDevice.StateCallback deviceStateCallback : captureConfig.b) {
                if (!builder.c.contains(deviceStateCallback)) {
                    builder.c.add(deviceStateCallback);
                }
            }
            for (CameraCaptureSession.StateCallback sessionStateCallback : captureConfig.c) {
                if (!builder.d.contains(sessionStateCallback)) {
                    builder.d.add(sessionStateCallback);
                }
            }
            final List<w.e_2> cameraCaptureCallbacks = captureConfig.f.d;
            builder.b.a(cameraCaptureCallbacks);
            implementationOptions = captureConfig.f.b;
        }

        androidx.camera.core.impl.o_2.a_2 captureBuilder = builder.b;

        // Assignment discards whatever builder.b.b held, so only implementationOptions carry over,
        // and those are a0_2.w_3 when there is no capture config.
        captureBuilder.b = androidx.camera.core.impl.z_2.B(implementationOptions);

        // The capture config's template, or the one from d0_2.a() without it, is passed as the
        // second argument under key w.
        templateType = config.d(o.b_2.w, templateType).intValue();
        builder.b.c = templateType;

        p.o0_2 deviceStateCallback = new p.o0_2();
        CameraDevice.StateCallback stateCallback =
                config.d(o.b_2.x, deviceStateCallback);

        if (!builder.c.contains(stateCallback)) {
            builder.c.add(stateCallback);
        }

        final p.m0_2 sessionStateCallback = new p.m0_2();

        CameraCaptureSession.StateCallback state =
                config.d(
                        o.b_2.y, sessionStateCallback);
        if (!builder.d.contains(state)) {
            builder.d.add(state);
        }

        p.d0_2 cameraCaptureCallbackProxy = new p.d0_2();

        CameraCaptureSession.CaptureCallback captureCallback =
                config.d(
                        o.b_2.z, cameraCaptureCallbackProxy);
        final p.s0_2 options = new p.s0_2(captureCallback);

        builder.a(options);

        androidx.camera.core.impl.z_2 quirk = androidx.camera.core.impl.z_2.A();
        o.d_2 videoStabilization =
                config.d(
                        o.b_2.A, o.d_2.d());
        // The stabilization value is stored under OPTIONAL priority in a fresh z_2, which
        // builder.b.c receives before options2.
        quirk.C(
                o.b_2.A,
                androidx.camera.core.impl.q_2.c_2.OPTIONAL,
                videoStabilization);
        builder.b.c(quirk);
        final u.f_2 options2 = u.f_2.a_2.d(config).c();
        builder.b.c(options2);
    }
}
