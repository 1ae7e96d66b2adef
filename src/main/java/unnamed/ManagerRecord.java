package unnamed;

import javax.swing.Icon;

/**
 * One row of the managers table (Options > Managers): the manager class and
 * what ManagerListPanel.reloadManagers found out about it.
 */
public final class ManagerRecord {

	/** Fully qualified class name of the manager */
	public String className = null;

	/** Manager name, specification version and URL pattern (null until instantiated) */
	public String name = null;
	public String specVersion = null;
	public String urlPattern = null;

	/** File type icon of the manager */
	public Icon icon = null;

	/** True when the class could be loaded */
	public boolean loaded = false;

	/** True when the class is a valid, usable manager */
	public boolean available = false;

	/** Protocol name handled by the manager */
	public String protocol = null;

	/** Supported features, shown in the table columns */
	public boolean autoRefresh = false;
	public boolean encodingDetection = false;
	public boolean fileFlush = false;
	public boolean fileDeletion = false;
}
