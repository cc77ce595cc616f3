package auth

/**
 * Outcome of a biometric authentication (BiometricHelper.authenticate).
 */
interface AuthFlow {

    interface Listener {
        /** The user was recognised. */
        fun onSuccess()

        /** A try was not recognised; the prompt stays open for another try. */
        fun onFailed()

        /** The prompt was cancelled or cannot be used. */
        fun onError()
    }
}
