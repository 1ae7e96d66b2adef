/*
 * Hosts three cards (merged files, tail settings and encoding) above a strip holding a tab
 * selector and a click area. Tabs call setModeEnabled to record which modes are on and showCard to
 * open a panel. setModeEnabled also rejects invalid combinations: tail on a manager without
 * auto-refresh, and tail together with merge. applyConfig and loadConfig move a MergeSettings
 * object through the three card panels. updateButtons tells the ViewListener whether enough files
 * are listed.
 */
package unnamed;

import com.tortaria.logmx.business.EncodingSettings;
import com.tortaria.logmx.mgr.AutoRefreshManager;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

public final class EncodingSourcePanel extends JPanel {

    private final JDialog dialog;
    private final boolean collapsible;
    private final ViewListener listener;
    
    // The current log source
    private ManagerSelectorPanel logSource = null;
    
    // Main card layout (files, tail settings or encoding)
    private CardLayout cards = new CardLayout();

    // Panels
    private JPanel cardPanel = null;
    private MergePanel filePanel = null;
    private TailSettingsPanel modePanel = null;
    private EncodingPanel encodingPanel = null;
    
    // Selector
    private TabStripPanel modeSelector = null;
    
	final private static Border topBorder = new EmptyBorder(6,5,5,2);
	final private static Border bottomBorder = new EmptyBorder(4,5,5,2);

    
    // ---------------------------
    // Init
    // ---------------------------

    private JPanel clickArea = null;
    
    public EncodingSourcePanel(JDialog dialog, ManagerSelectorPanel logSource, boolean collapsible, ViewListener listener) {
        
        this.dialog = dialog;
        this.logSource = logSource;
        this.collapsible = collapsible;
        this.listener = listener;

        // The CardLayout names each card after its mode index, so showCard(n) looks up the card
        // "n".
        cardPanel = new JPanel(cards);
        
        filePanel = new MergePanel(this, collapsible);
        modePanel = new TailSettingsPanel(this);
        encodingPanel = new EncodingPanel(this);
        
        // CardLayout for the dynamic panel
        cardPanel.add(filePanel, Integer.toString(0));
        cardPanel.add(modePanel, Integer.toString(1));
        cardPanel.add(encodingPanel, Integer.toString(2));
        // The card area starts hidden, so only the selector strip shows until a card is opened.
        cardPanel.setVisible(false);
        
        modeSelector = new TabStripPanel(this);
        clickArea = new JPanel();
        clickArea.setBorder(topBorder);

        // A press on the empty part of the strip calls setMode(-1).
        clickArea.addMouseListener(new PanelPressListener(this));
        
        // Selector panel
        JPanel selectorPanel = new JPanel(new BorderLayout(0,0));        
        selectorPanel.add(modeSelector, BorderLayout.WEST);
        selectorPanel.add(clickArea,  BorderLayout.CENTER);
        
        this.setLayout(new BorderLayout(0,0));
        this.add(cardPanel,     BorderLayout.CENTER);
        this.add(selectorPanel, BorderLayout.SOUTH);
    }

    // ---------------------------
    // Logic
    // ---------------------------
    
    public void setModeEnabled(int selectedMode, boolean enabled) {

        // modeSelector is built after the child panels, so calls that arrive while those panels
        // are being constructed find it null and are ignored.
        if(modeSelector==null) {
            return;
        }

        modeSelector.setTabSelected(selectedMode, enabled);
        // Turning a mode off needs no checks; only turning one on can create a forbidden
        // combination.
        if(!enabled)
    		return;
        
        checkTailSupport();     
        
        boolean mergeMode = modeSelector.isTabSelected(0);
        boolean tailChecked = modeSelector.isTabSelected(1);

        // Merge plus tail is refused: the upgrade message appears and the change that caused the
        // clash is undone. Example: enabling mode 0 while tail is on calls selectNoMerge, and
        // enabling mode 1 while merge is on calls deselectMonitor.
        if (mergeMode && tailChecked) {
            // Only in evaluation version!
            try {
                throw new ValidationException();
            }
            catch(Exception ex) {
                AppUtils.showUpgradeMessage(dialog, "Feature not available in this evaluation version (Tail mode on merged files).");
	            if(selectedMode==0) {        
	            	filePanel.selectNoMerge();
	            }
	            else if(selectedMode==1) {        
	            	modePanel.deselectMonitor();	            	
	            }
            }
        }
    }
    
    public void setMode(int selectedMode) {    	
    	modeSelector.selectTab(selectedMode);
    }
    
    public void showCard(int mode) {
    	
    	// Gere le passage par null
    	boolean show = mode >= 0;	
    	// A negative mode means "no card". A collapsible panel ignores it and keeps its current
    	// card, while a non-collapsible one hides the card area.
    	if(!show && collapsible)
    		return;
    	
    	// The encoding card is refreshed each time it is shown.
    	if(mode==2)
    		encodingPanel.refresh();

		cards.show(cardPanel, Integer.toString(mode));
		cardPanel.setVisible(show);
		
		modeSelector.setHovering(show);
		
		// When a card is open, the click area gets a top separator plus the lower padding. When it
		// is closed, it goes back to the plain top padding.
		clickArea.setBorder(show ? new CompoundBorder(GuiUtils.topBorder(), bottomBorder) : topBorder);
    }        
    
    public void setFilesEnabled(boolean enabled) {
        this.filePanel.setWithCurrentEnabled(enabled);
    }
        
    /**
     * Each card writes its own part into the same MergeSettings: merge options, then tail
     * settings, then the encoding filter.
     */
    public void applyConfig(MergeSettings ms) {

		filePanel.fillMergeSettings(ms);
        modePanel.applySettings(ms);
        encodingPanel.saveConfig(ms);
    }
    
    /**
     * A null configuration resets the encoding to the system default and clears the monitoring
     * selection, leaving the file options untouched.
     */
    public void loadConfig(MergeSettings ms) {

        if(ms == null) {
        	encodingPanel.resetSelection();
            modePanel.resetMonitor();

        } else {
	    	// STEP 1 - Selection of original log source
	    	filePanel.selectMergeOptions(ms.mergeType, ms.mergeSubtype);
	    	// The encoding is restored from the filter field that applyConfig fills through
	    	// EncodingPanel.saveConfig.
	    	applyLogFormat(ms.filter);	    	
	    	// STEP 2 - Files to monitor and settings
	     	modePanel.loadSettings(ms.timeMerge, ms.sizeLimit, ms.paths);
        }
    }

    /**
     * Check if currently selected LogManager allows "tail" feature.
     */
    public void checkTailSupport() {

        // With no log source, or no manager selected in it, there is nothing to check.
        if(logSource==null)
            return;
        
        LogFileManager fm = logSource.getSelectedManager();
        
        if(fm==null)
            return;
        
        // Only an enabled tail tab matters: if the selected manager cannot auto-refresh, the user
        // is told and monitoring is switched off.
        if(modeSelector.isTabSelected(1)) {
            if(!AutoRefreshManager.supportsAutoRefresh(fm)) {

                DialogUtils.showInfo("Selected LogManager ("+ fm.getName() +") doesn't support Tail," +
                        "\nplease use another LogManager to use the Tail mode.", dialog);
                
                modePanel.deselectMonitor();
            }
        }
    }
    
    public Dimension getMinimumSize() {
    	Dimension d = super.getMinimumSize();
		// Caps the minimum height at 150 pixels. Example: a preferred minimum of 220 is reported
		// as 150, while 90 stays 90.
		if(d.height > 150)
			d.height = 150;
    	return d;
    }
    

    // ---------------------------
    // Messages passed to children
    // ---------------------------

	public void applyLogFormat(EncodingSettings encodingSettings) {
		encodingPanel.setLogFormat(encodingSettings);
	}
	
    public void setFilesSelectable(boolean selectable) {
    	filePanel.setSpecifiedFilesEnabled(selectable);
    }
    
    public void setFileRowsHighlighted(boolean highlighted) {
    	filePanel.setMergeEnabled(highlighted);
    } 


    public JPanel getClickArea() {
		return clickArea;
	}
    
    public JDialog getDialog() {
		return dialog;
	}
    
    public ManagerSelectorPanel getLogSource() {
		return logSource;
	}
    
    public void setLogSource(ManagerSelectorPanel logSource) {
		this.logSource = logSource;
	}
    
	public List<UrlEntry> getSelectedFiles() {
		return filePanel.getFiles();
	}
	
	public void setFiles(List<UrlEntry> files) {
		filePanel.setFiles(files);
		updateButtons();
	}
	
	public MergePanel getFileList() {
		return filePanel;
	}
	
	public void updateButtons() {		
		// The listener is enabled only from two files upward. Example: one file gives false and
		// two give true.
		listener.onEnabledChanged(filePanel.getFiles().size() >= 2);
	}
	
	public boolean isCollapsible() {
		return collapsible;
	}
	
	public int getCardHeight() {
		return cardPanel.getHeight();
	}
	
	public ViewListener getListener() {
		return listener;
	}
}
