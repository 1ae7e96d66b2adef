/*
 * Shows the file-encoding section as a white titled panel wrapped around an EncodingChooserPanel.
 * The chooser's system-encoding radio button reports its state back to the owning
 * EncodingSourcePanel. The chooser is filled first, then given AppConfig.encodingSettings as its
 * starting values. saveConfig and setLogFormat move settings out of and into the chooser.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.EncodingSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JRadioButton;

public final class EncodingPanel extends TitledPanel {
    
    private EncodingChooserPanel encodingChooser = null;
    
    public EncodingPanel(EncodingSourcePanel sourcePanel) {

        super(new BorderLayout(0,0), "File encoding settings");
        
        encodingChooser = new EncodingChooserPanel(true, emptyBorder, 30);
        encodingChooser.setBackground(Color.WHITE);
        encodingChooser.setOpaque(true);
        
        // Configuration of the "system default encoding" button
        JRadioButton sysEncBtn = encodingChooser.getSystemEncodingButton();
        
        // The button is selected before its listener is attached, so this first selection sends no
        // item event to the source panel.
        sysEncBtn.setSelected(true);
        sysEncBtn.addItemListener(
                new EncodingRadioListener(this, sourcePanel, sysEncBtn));                

        encodingChooser.populateEncodingCombo();
        
        // Default values
        encodingChooser.setEncodingSettings(AppConfig.encodingSettings);
        
        this.add(encodingChooser, BorderLayout.CENTER);
    }

    public void saveConfig(MergeSettings ms) {
        // The chosen encoding is kept in MergeSettings.filter, which loadConfig later hands back
        // to setLogFormat.
        ms.filter = encodingChooser.getEncodingSettings();
    }
    
    public synchronized void refresh() {
    }

    public void setLogFormat(EncodingSettings es) {
        encodingChooser.setEncodingSettings(es);
    }      
    
    public void resetSelection() {
    	encodingChooser.getSystemEncodingButton().setSelected(true);
    }
    
    public Dimension getMinimumSize() {
    	Dimension d = super.getMinimumSize();
    	// A zero minimum height lets the enclosing layout shrink this card completely.
    	d.height = 0;
    	return d;
    }
}
