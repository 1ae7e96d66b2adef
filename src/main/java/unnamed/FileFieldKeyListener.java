package unnamed;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class FileFieldKeyListener extends KeyAdapter {
	/** Owner text field. */
	private FileDragTextField textField = null;
	
	/** Class constructor. */
	FileFieldKeyListener(FileDragTextField textField) {
		super();
		this.textField = textField;
	}

	/** Manages ENTER to load the file and ESCAPE to restore the field state. */
	public final void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			textField.searchPanel.loadFile();
		}
		else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			textField.setText(textField.fileName);
			textField.placeholderVisible = false;
			textField.repaint();
			textField.window.getLogTable().requestFocus();
		}
	}
}
