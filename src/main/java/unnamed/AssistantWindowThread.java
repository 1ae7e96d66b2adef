package unnamed;

final class AssistantWindowThread extends Thread {
    private FirstUseTipsRunnable tipsRunnable;

    /**
     * Constructor
     * 
     * @param firstUseTipsRunnable the runnable that started this thread
     * @param name the thread name
     */
    AssistantWindowThread(FirstUseTipsRunnable firstUseTipsRunnable, String name) {
	super(name);
	tipsRunnable = firstUseTipsRunnable;
    }

    @Override
    public final void run() {
	new FirstUseTipsDialog(tipsRunnable.firstUseTipsAction.helpMenu.menuAction);
    }
}
