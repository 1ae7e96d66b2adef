/*
 * Validates the dialog's directory field and shows the result by tinting it: white when the field
 * is empty or names an existing directory, the error color otherwise. It then refreshes the OK
 * button.
 */
package unnamed;

import java.awt.Color;
import java.io.File;

import com.tortaria.logmx.util.gui.GuiUtils;

final class DirectoryCheckTask implements Runnable {
	private BookmarkEditorDialog owner;

	DirectoryCheckTask(BookmarkEditorDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		boolean valid = true;
		String dir = owner.directoryField.getText().trim();
		// An empty field counts as valid, so it is never flagged.
		if (dir.length() != 0) {
			File fSelectedDir = new File(dir);
			valid = fSelectedDir.exists() && fSelectedDir.isDirectory();
		}
		owner.directoryField.setBackground(valid ? Color.WHITE : GuiUtils.ERROR_COLOR);
		// Updating the OK button
		owner.updateOkButton();
	}
}
