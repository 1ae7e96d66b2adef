/*
 * Builds the toolbar above the emitter tree: a label followed by sort, fold and show-all buttons.
 * The sort and fold toggles are bound to listeners that read their state into AppConfig flags and
 * refresh the trees, while show-all is bound to ShiftToggleListener. syncToggles goes the other
 * way, copying the current AppConfig flags into the two toggles. The window reference is kept so
 * those listeners can reach the current tab and all tabs.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.gui.AlignedFlowLayout;
import com.tortaria.logmx.util.gui.ExtendedToolBar;

import javax.swing.JLabel;

/**
 * Package tree toolbar.
 */
public final class PackageTreeToolbar extends ExtendedToolBar {
	/** Parent window. */
	MainWindow window = null;
	
	/** Fold toggle button. */
	MXToggleButton foldButton = new MXToggleButton(UiHelper.picPath("toggle_btn_fold.png"),
			UiHelper.picPath("toggle_btn_fold_hot.png"));
	
	/** Sort toggle button. */
	MXToggleButton sortButton = new MXToggleButton(UiHelper.picPath("toggle_btn_sort.png"),
			UiHelper.picPath("toggle_btn_sort_hot.png"));
	
	/** Show all button. */
	private RolloverButton showAllButton = new RolloverButton(
			UiHelper.picPath("btn_show_all.png"),
			UiHelper.picPath("btn_show_all_hot.png"));
		
	/** Class constructor. */
	public PackageTreeToolbar(MainWindow window) {
		super("Packages tree toolbar", ExtendedToolBar.HORIZONTAL);
		this.window = window;
		
		//create toolbar
		setLayout(new AlignedFlowLayout(0, 0, 0));
		// Floating is disabled, so the toolbar cannot be dragged out of its place.
		setFloatable(false);
		
		//add text
		add(new JLabel("Emitters  "));
				
		//add buttons
		add(sortButton);
		// The add order fixes the left-to-right order: label, sort, fold, show all.
		add(foldButton);
		add(showAllButton);
		
		//add tooltips
		sortButton.setToolTipText("Sort emitters by name");
		foldButton.setToolTipText("Fold empty emitter packages");
		showAllButton.setToolTipText("Show all emitters (<Shift> to also remove emitters log level filters)");
				
		//bind buttons
		sortButton.addActionListener(new SortToggleListener(this));
		foldButton.addActionListener(new FoldToggleListener(this));
		showAllButton.addActionListener(new ShiftToggleListener(this));
	}
	
	/** Syncs toggles state. */
	public final void syncToggles() {
		// Copies the AppConfig flags into the toggles, the reverse of what the sort and fold
		// listeners do when clicked.
		sortButton.setSelected(AppConfig.sortPacks);
		foldButton.setSelected(AppConfig.foldEmptyPacks);		
	}
}
