package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogLevel;
import com.tortaria.logmx.business.LogLevels;
import com.tortaria.logmx.business.SavedEntry;

/**
 * The "Levels redirections" tab: each redirection (a SavedEntry) maps a level read by
 * a parser (title = parser description or "&lt;all parsers&gt;", value = source level)
 * to another level (description = destination level).
 */
public final class LevelRedirectionPanel
		extends BasePanel implements ActionListener {

	/**
	 * Parser name matching every parser (see LogFileParser).
	 */
	public static final String ALL_PARSERS = "<all parsers>";

	private JButton editButton = new FixedSizeButton( PreferencesDialog.editIcon );
	private JButton addButton = new FixedSizeButton( PreferencesDialog.addIcon );
	private JButton deleteButton = new FixedSizeButton( PreferencesDialog.deleteIcon );

	/**
	 * The redirections table.
	 */
	LevelRedirectionTable table = null;

	/**
	 * Whether the user modified the redirections.
	 */
	private boolean modified = false;

	/**
	 * Constructor.
	 *
	 * @param owner The options dialog.
	 */
	public LevelRedirectionPanel( PreferencesDialog owner ) {

		super( owner );
	}

	/**
	 * Fills the given combos: parser descriptions (after "&lt;all parsers&gt;") and level names.
	 */
	public static void populateComboBoxes( JComboBox<String> parserCombo, JComboBox<String> sourceLevelCombo,
			JComboBox<String> destinationLevelCombo ) {

		parserCombo.removeAllItems();
		parserCombo.addItem( ALL_PARSERS );
		for ( ParserDescriptor item : AppConfig.registeredParsers ) {
			parserCombo.addItem( item.getDescription() );
		}
		sourceLevelCombo.removeAllItems();
		for ( LogLevel level : LogLevels.getAllLevels() ) {
			sourceLevelCombo.addItem( level.getName() );
		}
		destinationLevelCombo.removeAllItems();
		for ( LogLevel level : LogLevels.getAllLevels() ) {
			destinationLevelCombo.addItem( level.getName() );
		}
	}

	/**
	 * Build the UI.
	 */
	public final void buildLayout() {

		this.table = new LevelRedirectionTable( this );
		setLayout( new BorderLayout( 2, 2 ) );
		JPanel actionPanel = new JPanel( new GridLayout( 3, 1, 2, 2 ) );
		actionPanel.add( this.editButton );
		actionPanel.add( this.addButton );
		actionPanel.add( this.deleteButton );
		JPanel rightPanel = new JPanel( new BorderLayout( 0, 0 ) );
		rightPanel.add( actionPanel, BorderLayout.NORTH );
		this.editButton.setFocusPainted( false );
		this.addButton.setFocusPainted( false );
		this.deleteButton.setFocusPainted( false );
		this.editButton.setToolTipText( "Edit level redirection" );
		this.addButton.setToolTipText( "Add level redirection" );
		this.deleteButton.setToolTipText( "Delete level redirection" );
		this.editButton.addActionListener( this );
		this.addButton.addActionListener( this );
		this.deleteButton.addActionListener( this );
		updateButtonStates();
		add( new JLabel( "Current level redirections:" ), BorderLayout.NORTH );
		add( new JScrollPane( this.table ), BorderLayout.CENTER );
		add( rightPanel, BorderLayout.EAST );
	}

	@Override
	public final void actionPerformed( ActionEvent e ) {

		Object source = e.getSource();
		if ( source == this.addButton ) {
			SavedEntry redirection = new SavedEntry();
			if ( new LevelRedirectionDialog( this.parent, redirection ).showDialog() ) {
				this.table.addRedirection( redirection );
				this.table.refreshLayout();
				int row = this.table.getRowCount() - 1;
				this.table.getSelectionModel().setSelectionInterval( row, row );
				setModified( true );
			}
		} else if ( source == this.editButton ) {
			SavedEntry redirection = this.table.getSelectedRedirection();
			if ( redirection != null && new LevelRedirectionDialog( this.parent, redirection ).showDialog() ) {
				this.table.refreshLayout();
				setModified( true );
			}
		} else if ( source == this.deleteButton ) {
			this.table.removeSelectedRedirection();
			this.table.refreshLayout();
			setModified( true );
		}
		updateButtonStates();
	}

	/**
	 * Enables the edit and delete buttons only when a redirection is selected.
	 */
	public final void updateButtonStates() {

		boolean selected = this.table.getSelectedRow() != -1;
		this.editButton.setEnabled( selected );
		this.deleteButton.setEnabled( selected );
	}

	/**
	 * Shows copies of the configured redirections (edited until applied).
	 */
	public final void reloadRedirections() {

		List<SavedEntry> copies = new ArrayList<>( AppConfig.redirections.size() );
		for ( SavedEntry redirection : AppConfig.redirections ) {
			copies.add( (SavedEntry) redirection.clone() );
		}
		this.table.setRedirections( copies );
		this.table.refreshLayout();
		updateButtonStates();
	}

	/**
	 * Refills the cell editors' combos with the current parsers and levels.
	 */
	public final void refreshParserLists() {

		populateComboBoxes( this.table.getParserComboBox(), this.table.getLevelComboBox(),
				this.table.getLevelComboBox() );
	}

	/**
	 * Called after the options were applied: the table gets its own copies again.
	 */
	public final void reset() {

		reloadRedirections();
		refreshParserLists();
	}

	public final List<SavedEntry> getRedirections() {

		return this.table.getRedirections();
	}

	public final boolean isModified() {

		return this.modified;
	}

	public final void setModified( boolean modified ) {

		this.modified = modified;
	}

	@Override
	public final void refresh() {

		refreshParserLists();
	}
}
