/*
 * Clears the owner's pending flag, then refreshes its state with false, in that order.
 */
package app.provider;

public class FlagResetTask implements Runnable {
    public final SessionManager owner;

    public FlagResetTask(SessionManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.pending.set(false);
        owner.refreshState(false);
    }
}
