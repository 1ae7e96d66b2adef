package unnamed;

/**
 * Opening the first time dialog window
 */
final class OpenDialogTask implements Runnable {

	/** Outer class (the {@link Application} instance) */
	private Application owner;

	/**
	 * MAIN - Constructor of the class
	 * 
	 * @param owner the {@link Application} instance
	 */
	OpenDialogTask(final Application owner) {
		this.owner = owner;
	}

	/**
	 * From java.lang.Runnable:<br/>
	 * Override the run method to open the dialog.
	 */
	public final void run() {
		new FirstUseTipsDialog(this.owner.owner);
	}
}
