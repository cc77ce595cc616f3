package app.media.error;

import java.io.IOException;

/**
 * For type 1, thrown when a sample queue cannot be bound to a track group of the given
 * mime type; for any other type, the message is used as given.
 */
public final class SampleQueueException
        extends IOException {
    public SampleQueueException(final String message, int type) {
        super(type != 1 ?
                message :
                "Unable to bind a sample queue to TrackGroup with mime type " + message + ".");
    }
}
