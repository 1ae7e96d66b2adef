/*
 * Opens a directory-only file chooser that starts at the dialog's directory field, or at the
 * application default directory when that field is blank. When the user approves a choice, its
 * absolute path is written back into the field.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

final class BrowseAction implements ActionListener {
	private BookmarkEditorDialog owner;

	BrowseAction(BookmarkEditorDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		String sDir = owner.directoryField.getText().trim();
		// A blank or all-whitespace field falls back to the default directory's absolute path.
		sDir = sDir.length() == 0 ? Application.defaultDirectory().getAbsolutePath() : sDir;
		JFileChooser fc = new KeyAwareFileChooser(new File(sDir));
		fc.setDialogTitle("Choose a directory...");
		fc.setAcceptAllFileFilterUsed(false);
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setFileFilter(new DirectoryFilter(this));
		int r = fc.showDialog(owner, "OK");
		if (r == JFileChooser.APPROVE_OPTION) {
			File f = fc.getSelectedFile();
			owner.directoryField.setText(f.getAbsolutePath());
		}
	}
}
