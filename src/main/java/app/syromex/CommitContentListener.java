package app.syromex;

import android.os.Bundle;

/**
 * Receives content that an input method commits into a view.
 */
public interface CommitContentListener {
    boolean commitContent(InputContent inputContent, int flags, Bundle bundle);
}
