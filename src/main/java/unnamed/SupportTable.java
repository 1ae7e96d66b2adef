package unnamed;

import java.awt.Dimension;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * Table which displays a matrix of receiver types supported by Logback, Log4j 1.x and 2.x,
 * based on the availability of 3rd party JAR's.
 */
public final class SupportTable extends JTable {
	/** Model used in this JTable. */
	SupportTableModel model = null;

	private LoggerType selected = null;
	private static LoggerType tcpSerialized = new LoggerType("TCP - serialized", true, true, true);
	private static LoggerType tcpPattern = new LoggerType("TCP - pattern", false, false, true);
	private static LoggerType udpSerialized = new LoggerType("UDP - serialized", false, false, true);
	private static LoggerType udpPattern = new LoggerType("UDP - pattern", false, false, true);
	
	  
	/**
	 * Creates the table and marks which receiver types need additional JAR's.
	 */
	public SupportTable() {
		model = new SupportTableModel(new String[]{"", "Logback", "Log4j v1.x", "Log4j v2.x"});
		boolean l1 = LogEventDeserializer.isLog4jV1Available();
		boolean l2 = LogEventDeserializer.isLog4jV2Available();
		boolean lb = LogEventDeserializer.isLogbackAvailable();
		
		tcpSerialized.log4j1NeedsJars = !l1;
		tcpSerialized.log4j2NeedsJars = !l2;
		tcpSerialized.logbackNeedsJars = !lb;
		
		udpSerialized.log4j2NeedsJars = !l2;
		
		List<LoggerType> entries = Arrays.asList(tcpSerialized, tcpPattern, udpSerialized, udpPattern);
		model.setEntries(entries);
		
		this.selected = tcpPattern;
		setModel(model);

		setSurrendersFocusOnKeystroke(true);
		setRowHeight(25);
		//Disable lines between cells
		setShowGrid(false);
		setIntercellSpacing(new Dimension(0,0));

		//Custom renderer which highlights the selected row and shows support icons
		SupportCellRenderer renderer = new SupportCellRenderer(this);
		setDefaultRenderer(String.class, renderer);
		setDefaultRenderer(Boolean.class, renderer);

		getTableHeader().setReorderingAllowed(false);
		TableColumnModel columnModel = SupportTable.this.getColumnModel();
		columnModel.getColumn(0).setPreferredWidth(140);
		columnModel.getColumn(1).setPreferredWidth(80);
		columnModel.getColumn(2).setPreferredWidth(80);
		columnModel.getColumn(3).setPreferredWidth(80);

		addMouseListener(new SupportTableMouseListener(this));
	}
	
	/**
	 * Returns the selected type of receiver, whose row is highlighted
	 * with a background selection color.
	 */
	public final LoggerType getSelected() {
		return selected;
	}

	/** Selects the receiver type by transport (TCP or UDP) and format (serialized or pattern). */
	public final void selectType(boolean tcp, boolean seriaziable) {
		selected = tcp ?  (seriaziable ? tcpSerialized : tcpPattern) : 
						  (seriaziable ? udpSerialized : udpPattern);
		repaint();
	}
	
}
