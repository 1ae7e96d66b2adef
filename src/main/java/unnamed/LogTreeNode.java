package unnamed;

import java.util.List;

import javax.swing.JPanel;

// Tree node holding a tagged key, a label, its parent and its panel
public final class LogTreeNode {
	public final TaggedValue key;
	public final String label;
	public final boolean selectable;
	public final LogTreeNode parent;
	public JPanel panel = null;
	public List<WizardOption> logs = null;
	
	public LogTreeNode(TaggedValue key, String label, boolean selectable, LogTreeNode parent) {
		this.key = key;
		this.label = label;
		this.selectable = selectable;
		this.parent = parent;
	}
}
