/*
 * Records the output configurations of a capture session that is already open.
 */
package app.capture;

import camerasession.SessionOutputConfig;
import camerasession.SessionState;
import checks.NavigationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Opened state for {@link PrescriptionService}.
 */
public class OpenedCaptureSession implements SessionState {
  public final List<SessionOutputConfig> configs;

  public OpenedCaptureSession(PrescriptionService session, List<SessionOutputConfig> configs) {
    NavigationHelper.checkArgument(session.state == PrescriptionService.State.OPENED, "CaptureSession state must be OPENED. Current state:" + session.state);
    // Copies the list before wrapping it, so later edits to the caller's list never show through.
    this.configs = Collections.unmodifiableList(new ArrayList<>(configs));
  }
}
