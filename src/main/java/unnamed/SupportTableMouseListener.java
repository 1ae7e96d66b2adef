package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SupportTableMouseListener extends MouseAdapter {
	private SupportTable table;
	
	SupportTableMouseListener(SupportTable table) {
		this.table = table;
	}


	@Override
	public final void mouseClicked(MouseEvent me) {
		int row = table.rowAtPoint(me.getPoint());
		int column = table.columnAtPoint(me.getPoint());

		LoggerType entry = (LoggerType) table.model.getValueAt(row, -1);
		if (column == 1) {
			if (entry.logbackNeedsJars) {
				// Show help for adding Logback JAR's
				LogEventDeserializer.showLogbackHelp();
			}
		} else if (column == 2) {
			if (entry.log4j1NeedsJars) {
				// Show help for adding Log4j v1.x JAR's
				LogEventDeserializer.showLog4jV1Help();
			}
		} else if (column == 3) {
			if (entry.log4j2NeedsJars) {
				// Show help for adding Log4j v2.x JAR's
				LogEventDeserializer.showLog4jV2Help();
			}
		}
	}
}
