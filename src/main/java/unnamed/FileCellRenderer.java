/*
 * Renders every cell of the remote-file table from the whole RemoteFileEntry, which it fetches
 * through the model's column -1 instead of using the cell value. Rows alternate between two
 * shades, and the sorted column is one step darker. A special overflow row is drawn centred in
 * red, bold italic, and reports how many files are hidden. The name column shows the path, a link
 * target and an icon; the other columns show size, date or the raw value.
 */
package unnamed;

import com.tortaria.logmx.mgr.managers.RemoteFileEntry;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.SimpleDateFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class FileCellRenderer extends DefaultTableCellRenderer {

	private final FileTable context;

	final private static ImageIcon fileIcon = new ImageIcon(UiHelper.picPath("gfx_file.png"));
	final private static ImageIcon linkIcon = new ImageIcon(UiHelper.picPath("gfx_file_link.png"));

	/**
	 * A single formatter is shared by every renderer instance, so its use is locked below.
	 */
	final private static SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");

	private static final Color hiddenRowBackground = new Color(255, 200, 200);
	private static final Color evenRowBackground = new Color(248, 248, 248);
	private static final Color oddRowBackground = new Color(240, 240, 240);
	
	private final Font normalFont;
	private final Font italicFont;

	public FileCellRenderer(FileTable context) {
		super();
		this.context = context;
		this.setOpaque(true); // Otherwise the background is not colored
		normalFont = this.getFont();
		// The marker-row font is the normal font made both bold and italic.
		italicFont = normalFont.deriveFont(Font.BOLD | Font.ITALIC);
	}

	final public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focused,
			int row, int col) {

		Color background = null;

		// Hack to handle the last row ("hidden files...")
		RemoteFileEntry entry = (RemoteFileEntry) table.getValueAt(row, -1);
		// The marker row is recognised by identity with the shared FileBrowserPanel.overflowEntry
		// object.
		boolean hiddenMarkerRow = entry == FileBrowserPanel.overflowEntry;

		if (hiddenMarkerRow) {
			// For evaluation version
			background = hiddenRowBackground;
			setBackground(background);
			setHorizontalAlignment(CENTER);
			setFont(italicFont);

		} else {
			// Normal rows
			if(selected) {
				this.setBackground(table.getSelectionBackground());
			}
			else {
				// Even rows are a little bit greyer
				if(col == context.getSortColumn())
					background = row % 2 == 0 ? evenRowBackground : oddRowBackground;
				else
					background = row % 2 == 0 ? Color.WHITE : evenRowBackground;

				// Example: row 3 in the sorted column gets oddRowBackground (240 grey); in any
				// other column it gets evenRowBackground (248 grey). Selected rows take the
				// table's selection colour instead.
				this.setBackground(background);
			}
			
			// Columns other than the name column have their alignment to the right
			// (the owner/permissions columns are realigned below)
			setHorizontalAlignment(col == 0 ? LEFT : RIGHT);			
			setFont(normalFont);
		}

		// Text, icon and tooltip
		this.setToolTipText(null);

		if (col == 0) {
			
			Icon icon = null;

			if (hiddenMarkerRow) {
				// On the marker row, getSize() holds the number of hidden files, not a byte size.
				setText(entry.getSize() + " next file(s) are hidden in this eval version");
			} else {
				boolean link = entry.hasHeader();
				String linkUrl = link ? "  (->" + entry.getHeader() + ")" : "";
				setText(entry.getPath() + linkUrl);

				icon = entry.isHidden()        ? 
						(link ? GuiUtils.FOLDER_LINK_ICON  : 
							GuiUtils.FOLDER_ICON) :
								(link ? linkIcon : fileIcon);
			}

			this.setIcon(icon);

			// tooltip = file name
			this.setToolTipText(getText());
		}
		else if (col == 1) {

			// Entries flagged hidden that have a size of 0 show no size. All other rows show the
			// size formatted by AppUtils.formatBytes.
			if (hiddenMarkerRow || (entry.isHidden() && entry.getSize() == 0L))
				setText(null);
			else
				setText(AppUtils.formatBytes(entry.getSize(), true));

			this.setIcon(null);
		}
		else if (col == 2) {

			if (hiddenMarkerRow) {
				setText(null);
			} else
				synchronized (dateFormat) {
				// SimpleDateFormat keeps internal state, so calls on this shared static instance
				// are serialised.
				setText(dateFormat.format(entry.getLastModified()));
			}
			this.setIcon(null);
		}
		else {
			// Column 3 is centred and later columns are left-aligned; both use the cell value as a
			// String.
			setHorizontalAlignment(col==3 ? CENTER : LEFT);
			setText(hiddenMarkerRow ? null : (String) value);
			this.setIcon(null);
		}

		return this;
	}
}
