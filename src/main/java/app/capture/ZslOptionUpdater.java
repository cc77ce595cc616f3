/*
 * Extends the base option unpacking for image capture configs with a zero-shutter-lag request
 * option. Capture mode 0 turns CONTROL_ENABLE_ZSL on and mode 1 turns it off, but only when the
 * quirk registry holds a ZslControlQuirk. Whatever was chosen is added to the builder as a fresh
 * option set, even when that set is empty.
 */
package app.capture;

import android.hardware.camera2.CaptureRequest;

import options.CaptureOptions;
import options.OptionKeys;
import quirks.QuirkRegistry;
import quirks.ZslControlQuirk;
import workarounds.ZslProvider;

import java.util.Objects;

/**
 * Updates capture request options with special handling for Zero-Shutter Lag.
 */
public final class ZslOptionUpdater extends BaseOptionUpdater {
  /**
   * Shared instance built with a new ZslProvider, for callers that need no custom provider.
   */
  public static final ZslOptionUpdater DEFAULT = new ZslOptionUpdater(new ZslProvider());
  public final ZslProvider zslProvider;

  public ZslOptionUpdater(ZslProvider zslProvider) {
    this.zslProvider = zslProvider;
  }

  /**
   * Adds the ZSL request option that matches the configured capture mode.
   */
  @Override
  public void unpack(androidx.camera.core.impl.i0_2<?> config, androidx.camera.core.impl.o_2.a_2 builder) {
    // Base options are unpacked first, so an exception for a wrong config type is raised after the
    // builder already holds them.
    super.unpack(config, builder);

    if (!(config instanceof androidx.camera.core.impl.u_2)) {
      throw new IllegalArgumentException("config is not ImageCaptureConfig");
    }

    androidx.camera.core.impl.c0_2 imageCaptureConfig = (androidx.camera.core.impl.u_2) config;

    // A fresh option set that collects only the ZSL option. It stays empty when the mode is
    // absent, the quirk is missing, or the mode is neither 0 nor 1.
    androidx.camera.core.impl.z_2 aAndBConfig = androidx.camera.core.impl.z_2.A();
    androidx.camera.core.impl.q_2.a_2<Integer> modeOption = androidx.camera.core.impl.u_2.w_3;
    if (imageCaptureConfig.b(modeOption)) {
      ZslProvider zslProvider = this.zslProvider;
      int captureMode = imageCaptureConfig.a(modeOption).intValue();

      // Fails fast when the updater was built with a null provider.
      Objects.requireNonNull(zslProvider);

      ZslControlQuirk zslDisabler = (ZslControlQuirk) QuirkRegistry.get(ZslControlQuirk.class);
      if (zslDisabler != null) {
        switch (captureMode) {
        case 0:
          CaptureRequest.Key<Boolean> enableZsl = CaptureRequest.CONTROL_ENABLE_ZSL;

          Boolean value = true;

          androidx.camera.core.impl.q_2.a_2<Integer> moodBoardPatterns = CaptureOptions.INTEGER_OPTION;

          String id = "camera2.captureRequest.option.";

          // The option's name is derived from the CaptureRequest key combined with the prefix
          // string.
          String bundleKey = OptionKeys.keyName(enableZsl, android.support.v4.media.e_2.a(id));

          androidx.camera.core.impl.q_2.a_2<Object> captureRequestOption =
              new androidx.camera.core.impl.a_2<>(bundleKey, Object.class, enableZsl);

          // Example: mode 0 with the quirk present stores true here, while mode 1 takes the branch
          // below and stores false under the same key.
          aAndBConfig.C(captureRequestOption, androidx.camera.core.impl.q_2.c_2.OPTIONAL, value);
          break;
        case 1:
          enableZsl = CaptureRequest.CONTROL_ENABLE_ZSL;

          value = false;

          moodBoardPatterns = CaptureOptions.INTEGER_OPTION;

          id = "camera2.captureRequest.option.";

          bundleKey = OptionKeys.keyName(enableZsl, android.support.v4.media.e_2.a(id));

          captureRequestOption =
              new androidx.camera.core.impl.a_2<>(bundleKey, Object.class, enableZsl);

          aAndBConfig.C(captureRequestOption, androidx.camera.core.impl.q_2.c_2.OPTIONAL, value);
          break;
        default:
        }
      }
    }

    // Reached on every path that does not throw, so the builder receives an option set even when
    // no ZSL entry was added, as with mode 2.
    builder.c(new CaptureOptions(androidx.camera.core.impl.a0_2.z(aAndBConfig)));
  }
}
