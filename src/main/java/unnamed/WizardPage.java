package unnamed;

import java.util.List;

import javax.swing.JPanel;

// Wizard page holding its state, a title, its parent page, its panel and its options
public final class WizardPage {
	public final PageState state;
	public final String title;
	public final boolean selectionRequired;
	public final WizardPage parent;
	public JPanel panel = null;
	public List<WizardOption> options = null;
	
	public WizardPage(PageState state, String title, boolean selectionRequired, WizardPage parent) {
		this.state = state;
		this.title = title;
		this.selectionRequired = selectionRequired;
		this.parent = parent;
	}
}
