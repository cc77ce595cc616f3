/*
 * An unchecked exception that wraps a failure raised while a component is constructed or created.
 */
package app.startup;

public class InitializationException extends RuntimeException {
    public InitializationException(Throwable cause) {
        super(cause);
    }

    public InitializationException(String message, int kind) {
        super(message);
    }
}
