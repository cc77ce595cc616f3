package app.media.error;

/**
 * Unchecked exception with an optional detail message and cause.
 */
public class MediaException extends RuntimeException {
    /**
     * Creates an instance with no detail message.
     */
    public MediaException() {
        // Unchecked, so callers need no throws clause; both message and cause stay null here.
        super();
    }

    /**
     * Creates an instance with the given {@code message} and {@code cause}.
     *
     * @param message The detail message for this instance.
     * @param cause   The {@link Throwable} that caused this instance to be created.
     */
    public MediaException(final String message,
                          final Throwable cause) {
        // Keeping the cause lets getCause and stack traces show the underlying failure.
        super(message, cause);
    }

    /**
     * Creates an instance with the given {@code message}.
     *
     * @param message The detail message for this instance.
     */
    public MediaException(final String message) {
        super(message);
    }
}
