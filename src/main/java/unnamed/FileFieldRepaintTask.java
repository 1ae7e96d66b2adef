package unnamed;

final class FileFieldRepaintTask implements Runnable {
	/** Owner text field. */
	private FileDragTextField textField = null;
	
	/** Class constructor. */
	FileFieldRepaintTask(FileDragTextField textField) {
		super();
		this.textField = textField;
	}

	/** Document changed, dim the icon and repaint. */
	public final void run() {
		textField.placeholderVisible = true;
		textField.repaint();
	}
}
