/*
 * Draws every cell of a SupportTable. Column 0 shows the receiver type's name; columns 1 to 3 show
 * a bullet icon and tooltip for Logback, Log4j v1.x and v2.x support. The row's LoggerType comes
 * from model column -1. The highlight follows the table's own selected type rather than the JTable
 * selection, so isSelected and hasFocus are ignored.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import com.tortaria.logmx.util.gui.GuiUtils;

/** TableCellRenderer used by the {@link SupportTable} class */
public final class SupportCellRenderer extends DefaultTableCellRenderer {
	/** Table this renderer belongs to */
	private final SupportTable table;

	/**
	 * Creates cell-renderer for use with a {@link SupportTable} instance passed.
	 */
	public SupportCellRenderer(SupportTable table) {
		this.table = table;
		setOpaque(true);
	}

	@Override
	public final Component getTableCellRendererComponent(JTable aTable,
			 Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Column -1 makes the model return the row's LoggerType itself instead of a cell value.
		LoggerType entry = (LoggerType) aTable.getValueAt(row, -1);

		// Reference comparison with the type chosen through SupportTable.selectType.
		if (entry == table.getSelected()) {
			setBackground(table.getSelectionBackground());
		} else {
			setBackground(table.getBackground());
		}

		if (column == 0) {
			// Name column: text only
			setHorizontalAlignment(SwingConstants.RIGHT);
			setText(entry.name);
			//No icons
			setIcon(null);
			setToolTipText(null);
		} else {
			//One of the library columns
			setHorizontalAlignment(SwingConstants.CENTER);
			//No text
			setText(null);

			boolean supported = false;
			boolean needsJar = false;
			String headerName = null;
			if (column == 1) {
				//Logback
				supported = entry.logbackSupported;
				needsJar = entry.logbackNeedsJars;
				headerName = "Logback";

			} else if (column == 2) {
				//Log4j v1.x
				supported = entry.log4j1Supported;
				needsJar = entry.log4j1NeedsJars;
				headerName = "Log4j v1.x";

			} else if (column == 3) {
				//Log4j 2.x
				supported = entry.log4j2Supported;
				needsJar = entry.log4j2NeedsJars;
				headerName = "Log4j v2.x";

			} else {
				System.err.println("Unkown STC:" + column);
			}

			String tt = null;
			// OK bullet when supported with no JARs needed, warning bullet when supported but JARs
			// are missing, KO bullet when unsupported; only the JAR cases tell the user to click,
			// which the table's mouse listener answers with help.
			if (supported) {
				if (!needsJar) {
					setIcon(GuiUtils.BULLET_OK_ICON);
					tt = "Supported";

				} else {
					setIcon(GuiUtils.BULLET_WARN_ICON);
					tt = "Supported, but needs JAR(s) to work, click for more info";
				}

			} else {
				setIcon(GuiUtils.BULLET_KO_ICON);

				if (!needsJar) {
					tt = "Not supported";
				} else {
					tt = "Not supported, and needs JAR(s) to work, click for more info";
				}
			}
			// E.g. a supported entry named X that needs no JARs, in column 1, gets "Supported
			// [Logback, X]".
			setToolTipText(tt + " [" + headerName + ", " + entry.name + "]");
		}

		return this;
	}
}
