/*
 * Builds the file options tab of the preferences dialog: check boxes, a default open directory
 * field with a browse button, two combo boxes and a grid of action buttons. The constructor only
 * stores the owner, so buildUi must be called afterwards to lay out the controls and attach the
 * listeners. Each listener receives this panel and reads or writes its package-visible fields. The
 * getters expose the controls so other code can load and read the setting values.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * UI of File Options.
 */
public final class FileOptionsPanel
		extends BasePanel {

	private JCheckBox detectChangesBox = new JCheckBox( "Enable file change detection" );
	private JCheckBox autoRefreshBox = new JCheckBox( "Always use Auto-refresh when possible" );
	private JCheckBox uncompressBox = new JCheckBox( "Uncompress files before parsing if needed" );
	/**
	 * Package-visible so ConfirmExitListener can read its state and toggle the box below.
	 */
	JCheckBox confirmExitBox = new JCheckBox( "Confirm exit" );
	/**
	 * Enabled only while confirmExitBox is selected; ConfirmExitListener keeps the two in step.
	 */
	JCheckBox onlyIfMultipleBox = new JCheckBox( "Only if more than one file is opened" );

	/**
	 * The button to show Windows Explorer integration tool.
	 */
	private JButton explorerButton = new FixedHeightButton2(
			"Windows Explorer integration...", new ImageIcon( UiHelper.picPath( "btn_windows.png" ) ) );
	/**
	 * The button to show IDE integration tools.
	 */
	private JButton ideButton = new FixedHeightButton2(
			"Eclipse/IntelliJ/NetBeans integration...",
			new ImageIcon( UiHelper.picPath( "btn_goto_source.png" ) ) );
	/**
	 * The button to show advanced options.
	 */
	private JButton advancedButton = new FixedHeightButton2(
			"Advanced options...", new ImageIcon( UiHelper.picPath( "btn_settings.png" ) ) );
	/**
	 * A button to browse for default open dir.
	 */
	private JButton browseButton = null;
	/**
	 * The combobox to choose what to do when a file is dropped on the app. By default, asks the user.
	 */
	private JComboBox<String> dropActionCombo = new JComboBox<String>(
			new String[]{"Ask me what to do", "Open file in new tab", "Merge file with current file"} );
	/**
	 * The default open directory field.
	 */
	JTextField defaultDirField = new JTextField( 25 );
	/**
	 * The combobox to choose when to save LogMX options to disk.
	 */
	private JComboBox<String> saveModeCombo = new JComboBox<String>(
			new String[]{"Options are modified", "LogMX is closed"} );

	private JButton exportButton = new FixedHeightButton2( "Export all options...", PreferencesDialog.exportIcon );
	private JButton importButton = new FixedHeightButton2( "Import options...", PreferencesDialog.importIcon );
	/**
	 * Created lazily by ImportOptionsListener on the first import and then reused for later
	 * imports.
	 */
	ImportDialog optionsChooser = null;

	/**
	 * Constructor.
	 *
	 * @param owner The GUI.
	 */
	public FileOptionsPanel( PreferencesDialog owner ) {

		// No controls are laid out here; buildUi does that.
		super( owner );
	}

	public final void buildUi() {

		// Built here with a height of 23 instead of the default 32. The default directory field is
		// later sized to 100 pixels wide and this button's height.
		this.browseButton = new FixedHeightButton2( "Browse...", GuiUtils.FOLDER_ICON, 23 );

		this.uncompressBox.setToolTipText( "If file extension matches a known compression method " +
				"(e.g. zip, gzip, ...), it will be decompressed using this method, for all Managers " +
				"(e.g. local file, SFTP, ...)" );

		// Pressing this help icon opens the compression information popup through
		// CompressionInfoListener.
		JLabel infoLabel = new JLabel( GuiUtils.HELP_ICON );
		infoLabel.setCursor( GuiUtils.HAND_CURSOR );
		infoLabel.setToolTipText( "Tell me more about file compression" );
		infoLabel.addMouseListener( new CompressionInfoListener( this ) );

		this.browseButton.addActionListener( new BrowseDirectoryListener( this ) );
		GuiUtils.installUndoRedo( this.defaultDirField );
		// Each edit to the field reruns DefaultDirFieldUpdater. It colors the background as an
		// error when non-empty text is not an existing directory; empty text counts as valid.
		this.defaultDirField.getDocument().addDocumentListener(
				GuiUtils.toDocumentListener( new DefaultDirFieldUpdater( this ) ) );
		// Layout
		setLayout( new BorderLayout( 0, 0 ) );
		JPanel innerPanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 2, 15 ) );
		// Seven rows in one column, matching the seven option rows added below. With the row count
		// fixed, an eighth component would make GridLayout add a second column.
		JPanel gridPanel = new JPanel( new GridLayout( 7, 1, 2, 4 ) );
		innerPanel.add( gridPanel );
		// Exit options
		JPanel detectPanel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 0 ) );
		detectPanel.add( this.confirmExitBox );
		detectPanel.add( this.onlyIfMultipleBox );
		gridPanel.add( detectPanel );
		// File change detection
		gridPanel.add( this.detectChangesBox );
		// Auto-refresh
		gridPanel.add( this.autoRefreshBox );
		// Uncompress option
		JPanel uncompressPanel = new JPanel( new FlowLayout( 0, 0, 5 ) );
		// The uncompress row's FlowLayout alignment argument 0 is FlowLayout.LEFT, with a 5 pixel
		// vertical gap around the box and icon.
		uncompressPanel.add( this.uncompressBox );
		uncompressPanel.add( infoLabel );
		gridPanel.add( uncompressPanel );
		// Default Directory
		JPanel panel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 2 ) );
		JLabel label = new JLabel( "Default Open directory: " );
		label.setBorder( new EmptyBorder( 0, 0, 0, 4 ) );
		panel.add( label );
		panel.add( this.defaultDirField );
		panel.add( this.browseButton );
		gridPanel.add( panel );
		// Drop file action
		panel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 2 ) );
		// The panel and label variables are reused for each labelled row.
		label = new JLabel( "When dropping an external file on LogMX: " );
		label.setBorder( new EmptyBorder( 0, 0, 0, 4 ) );
		panel.add( label );
		panel.add( this.dropActionCombo );
		gridPanel.add( panel );
		// Saving LogMX options
		panel = new JPanel( new FlowLayout( FlowLayout.LEFT, 0, 2 ) );
		label = new JLabel( "Saving LogMX options to disk when: " );
		label.setBorder( new EmptyBorder( 0, 0, 0, 4 ) );
		panel.add( label );
		panel.add( this.saveModeCombo );
		gridPanel.add( panel );
		// Buttons
		JPanel buttonsPanel = new JPanel( new GridBagLayout() );
		// The buttons form two grid rows: export and editor tools on the first, and import,
		// explorer integration and advanced options on the second.
		GridBagConstraints cnsts = new GridBagConstraints();
		cnsts.fill = GridBagConstraints.HORIZONTAL;
		cnsts.anchor = GridBagConstraints.WEST;
		cnsts.insets = new Insets( 5, 3, 1, 3 );
		cnsts.gridx = 0;
		cnsts.gridy = 0;
		buttonsPanel.add( this.exportButton, cnsts );
		cnsts.gridx = 1;
		buttonsPanel.add( this.ideButton, cnsts );
		cnsts.gridx = 0;
		cnsts.gridy = 1;
		buttonsPanel.add( this.importButton, cnsts );
		cnsts.gridx = 1;
		buttonsPanel.add( this.explorerButton, cnsts );
		cnsts.gridx = 2;
		buttonsPanel.add( this.advancedButton, cnsts );
		buttonsPanel.setBorder( new EmptyBorder( 0, 0, 0, 0 ) );
		JPanel buttonsPanel2 = new JPanel( new FlowLayout( FlowLayout.LEFT ) );
		buttonsPanel2.add( buttonsPanel );

		add( innerPanel, BorderLayout.CENTER );
		add( buttonsPanel2, BorderLayout.SOUTH );
		// The explorer integration button is enabled only when AppUtils reports a Windows OS.
		this.explorerButton.setEnabled( AppUtils.isWindowsOs() );
		// Listeners
		this.advancedButton.addActionListener( new AdvancedOptionsListener( this ) );
		this.ideButton.addActionListener( new EditorIntegrationListener( this ) );
		this.explorerButton.addActionListener( new ExplorerIntegrationListener( this ) );
		this.confirmExitBox.addChangeListener( new ConfirmExitListener( this ) );
		this.exportButton.addActionListener( new ExportOptionsListener( this ) );
		this.importButton.addActionListener( new ImportOptionsListener( this ) );
		// Force update of confirm exit check box
		this.confirmExitBox.setSelected( true );
		this.confirmExitBox.setSelected( false );
		// Dimension
		defaultDirField.setPreferredSize(
				new Dimension( 100, browseButton.getPreferredSize().height ) );
	}

	@Override
	public final void refresh() {
	}

	/**
	 * EditorIntegrationListener calls this with null.
	 */
	protected final void openLink(String what) {

		new IdePluginsDialog( this.parent ).open( what );
	}

	/**
	 * These accessors give callers outside the package the controls whose values hold the file
	 * settings.
	 */
	public final JCheckBox getDetectChangesBox() {
		return this.detectChangesBox;
	}

	public final JCheckBox getConfirmExitBox() {
		return this.confirmExitBox;
	}

	public final JCheckBox getOnlyIfMultipleBox() {
		return this.onlyIfMultipleBox;
	}

	public final JTextField getDefaultDirField() {
		return this.defaultDirField;
	}

	public final JComboBox<String> getDropActionCombo() {
		return this.dropActionCombo;
	}

	public final JCheckBox getAutoRefreshBox() {
		return this.autoRefreshBox;
	}

	public final JCheckBox getUncompressBox() {
		return this.uncompressBox;
	}

	public final JComboBox<String> getSaveModeCombo() {
		return this.saveModeCombo;
	}
}
