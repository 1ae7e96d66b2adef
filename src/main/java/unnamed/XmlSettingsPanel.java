/*
 * Export panel for the XML format with two text fields, the output file and the date format. Both
 * fields share one document listener, so an edit in either reaches the same
 * DocumentChangeListener, and each field gets undo/redo. Values are loaded from AppConfig export
 * settings and the current tab's source path. saveDateFormat writes the date format back into an
 * ExportSettings.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;

import com.tortaria.logmx.AppConfig;

public final class XmlSettingsPanel extends FileExportPanel {
	
	JTextField fileField = null ;
	JTextField dateFormatField = null ;

	XmlSettingsPanel( ExportDialog owner) {
		super(owner);
        JPanel centerPanel = new JPanel(new BorderLayout(0, 0));
        add(centerPanel, BorderLayout.NORTH); 
		DocumentListener dcl = com.tortaria.logmx.util.gui.GuiUtils.toDocumentListener(
				new DocumentChangeListener(this) );
		
		fileField = new JTextField();
		fileField.getDocument().addDocumentListener(dcl);
		
		dateFormatField = new JTextField();
        dateFormatField.getDocument().addDocumentListener(dcl);
        
        com.tortaria.logmx.util.gui.GuiUtils.installUndoRedo(fileField) ;
        com.tortaria.logmx.util.gui.GuiUtils.installUndoRedo(dateFormatField) ;
        
        JButton resetDateFormatButton = new JButton(
        		"Default" , com.tortaria.logmx.util.gui.GuiUtils.DEFAULT_BUTTON_ICON);
        resetDateFormatButton.addActionListener(new DefaultActionListener(this));
        
        JButton fileButton = new JButton(
        		"Browse...", com.tortaria.logmx.util.gui.GuiUtils.FOLDER_ICON);
        fileButton.addActionListener(new BrowseActionListener(this));
        
        JPanel p = new JPanel();
        centerPanel.add(p, BorderLayout.CENTER);
        
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets( 2, 2, 2, 2);
        c.fill = GridBagConstraints.HORIZONTAL ;
        
        JLabel fileLabel = new JLabel( "XML file to write: ", SwingConstants.RIGHT );
        JLabel dfLabel = new JLabel( " Date format: ", SwingConstants.RIGHT );
        
        JLabel dateFormatTips = createDateFormatHelpLabel();
        JPanel dateFormatLabelPanel = new JPanel( new FlowLayout(
          FlowLayout.RIGHT, 0, 0) );
        dateFormatLabelPanel.add(dateFormatTips);
        
        dateFormatLabelPanel.add(dfLabel);
        
        
        // Lays out two rows of label, field and button; the date-format label is a right-aligned
        // panel so the help label can sit before it.
        UiHelper.layoutGrid(p, new Component[][] {
          { fileLabel, fileField, fileButton } ,
          { dateFormatLabelPanel, dateFormatField, resetDateFormatButton } },
          1, c);
	}

	@Override
	final ExportFormat getType() {
		return ExportFormat.XML;
	}

	@Override
	final boolean isInputValid() {
		// Both fields must hold something other than whitespace; a date format of "   " makes the
		// input invalid.
		if (fileField.getText().trim().length() != 0
        		&& dateFormatField.getText().trim().length() != 0) {
        	return true ;
        }
		return false ;
	}

	final void loadDateFormat() {
        ExportSettings settings = AppConfig.exportSettings ;
        dateFormatField.setText( settings.dateFormat );
    }

	final void saveDateFormat( ExportSettings settings) {
        settings.dateFormat = dateFormatField.getText();
    }
	
	final void loadFilePath() {
		String tabTitle = MainWindow.getInstance().getCurrentTab().getSourcePath() ;
		// The file name is derived from the current tab's source path with an xml extension, then
		// passed through the dialog's resolveExportPath before it is shown.
		String f = buildFileName( tabTitle, "xml" ) ;
		f = owner.resolveExportPath( f ) ;
		fileField.setText( f );
	}

	final String getFilePath() {
		return fileField.getText();
	}

	@Override
	final boolean isAppendSelected() {
		// This format always reports append as off.
		return false;
	}

	// Lets the user pick the XML file to write
	static void browseForFile( XmlSettingsPanel panel ) {
		String path = panel.chooseExportFile( "xml", new XmlFileFilter( panel ) ) ;
		// A null result leaves the field text unchanged.
		if (path != null) {
			panel.fileField.setText( path ) ;
		}
	}
}
