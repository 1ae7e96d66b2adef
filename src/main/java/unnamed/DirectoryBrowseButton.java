/*
 * Button whose preferred size keeps the width JButton computes but always reports a height of 24
 * pixels; the dialog argument is not used.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JButton;

final class DirectoryBrowseButton extends JButton {

	DirectoryBrowseButton(BookmarkEditorDialog dialog, String text, Icon icon) {
		super(text, icon);
	}

	@SuppressWarnings("synthetic-access")
	public final Dimension getPreferredSize() {
		Dimension dim = super.getPreferredSize();
		dim.height = 24;
		return dim;
	}
}
