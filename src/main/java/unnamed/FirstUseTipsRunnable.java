package unnamed;

/**
 * Opens the first use tips window on a dedicated thread.
 */
final class FirstUseTipsRunnable implements Runnable {
    final FirstUseTipsAction firstUseTipsAction;

    /**
     * Constructor
     * 
     * @param firstUseTipsActionParam the action that triggered this
     */
    FirstUseTipsRunnable(final FirstUseTipsAction firstUseTipsActionParam) {
        firstUseTipsAction = firstUseTipsActionParam;
    }

    @Override
    public final void run() {
	new AssistantWindowThread(this, "LogMX_AssistantWindow").start();
    }
}
