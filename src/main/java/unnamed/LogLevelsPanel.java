/*
 * Builds the log levels tab: a LevelTree of levels grouped under group nodes, beside a column of
 * eight action buttons. Each button's listener gets this panel, works on levelList and sets
 * modified, which isModified exposes to callers. updateButtons enables buttons from the tree
 * selection and stores the selected node's entry in selectedGroup. The edit and duplicate actions
 * act on whatever entry was last stored there.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.tortaria.logmx.business.LogLevel;
import com.tortaria.logmx.business.LogLevels;

/**
 * The "Log Levels" tab.
 */
public final class LogLevelsPanel
		extends BasePanel {

	// Components
	/**
	 * The buttons in action panel.
	 */
	private JButton editButton = new FixedSizeButton( PreferencesDialog.editIcon );
    /**
     * Like the other action buttons, this is an icon-only FixedSizeButton, described only by the
     * tooltip set in buildUi.
     */
    private JButton duplicateButton = new FixedSizeButton( PreferencesDialog.duplicateIcon );
    private JButton addButton = new FixedSizeButton( PreferencesDialog.addIcon );
    private JButton deleteButton = new FixedSizeButton( PreferencesDialog.deleteIcon );
	/**
	 * Package-visible so MoveLevelListener can tell the up button from the down button by event
	 * source.
	 */
	JButton moveUpButton = new FixedSizeButton( PreferencesDialog.hotDeleteIcon );
    private JButton moveDownButton = new FixedSizeButton( PreferencesDialog.hotAddIcon );
    private JButton exportButton = new FixedSizeButton( PreferencesDialog.exportIcon );
    private JButton importButton = new FixedSizeButton( PreferencesDialog.importIcon );

	/**
	 * The levels tree.
	 */
	LevelTree levelList = new LevelTree( this );

	/**
	 * The level of the selected node.
	 */
	LogLevel selectedGroup = null;

	/**
	 * Whether the user modified the log levels.
	 */
	protected boolean modified = false;

	/**
	 * Created lazily by ImportLevelsListener and reused for later imports.
	 */
	ImportDialog levelChooser = null;

	/**
	 * Constructor.
	 *
	 * @param owner The GUI.
	 */
	public LogLevelsPanel( PreferencesDialog owner ) {

		super( owner );
	}

	/**
	 * Build the UI.
	 */
	public final void buildUi() {

		// Layout
		setLayout( new BorderLayout( 2, 2 ) );
		// Eight rows, one per action button added below.
		JPanel actionPanel = new JPanel( new GridLayout( 8, 1, 2, 2 ) );
		actionPanel.add( this.editButton );
		actionPanel.add( this.duplicateButton );
		actionPanel.add( this.addButton );
		actionPanel.add( this.deleteButton );
		actionPanel.add( this.moveUpButton );
		actionPanel.add( this.moveDownButton );
		actionPanel.add( this.exportButton );
		actionPanel.add( this.importButton );
		JPanel rightPanel = new JPanel( new BorderLayout( 0, 0 ) );
		rightPanel.add( actionPanel, BorderLayout.NORTH );
		// Buttons and fields
		this.editButton.setFocusPainted( false );
		this.duplicateButton.setFocusPainted( false );
		this.addButton.setFocusPainted( false );
		this.deleteButton.setFocusPainted( false );
		this.moveUpButton.setFocusPainted( false );
		this.moveDownButton.setFocusPainted( false );
		this.exportButton.setFocusPainted( false );
		this.importButton.setFocusPainted( false );
		this.editButton.setToolTipText( "Edit level" );
		this.duplicateButton.setToolTipText( "Duplicate level" );
		this.addButton.setToolTipText( "Add level to selected group" );
		this.deleteButton.setToolTipText( "Delete level" );
		this.moveUpButton.setToolTipText( "Move level up (more priority)" );
		this.moveDownButton.setToolTipText( "Move level down (less priority)" );
		this.exportButton.setToolTipText( "Export level(s)..." );
		this.importButton.setToolTipText( "Import level(s)..." );
		// Listeners
		ActionListener moveListener = new MoveLevelListener( this );
		// One MoveLevelListener serves both move buttons; up adds 1 to the level value and down
		// subtracts 1.
		this.moveUpButton.addActionListener( moveListener );
		this.moveDownButton.addActionListener( moveListener );
		this.deleteButton.addActionListener( new DeleteLevelListener( this ) );
		this.addButton.addActionListener( new AddLevelListener( this ) );
		this.duplicateButton.addActionListener( new DuplicateLevelListener( this ) );
		this.editButton.addActionListener( new EditLevelListener( this ) );
		this.importButton.addActionListener( new ImportLevelsListener( this ) );
		this.exportButton.addActionListener( new ExportLevelsListener( this ) );
		// States
		this.addButton.setEnabled( false );
		this.deleteButton.setEnabled( false );
		this.moveDownButton.setEnabled( false );
		this.moveUpButton.setEnabled( false );
		this.editButton.setEnabled( false );
		// updateButtons then recomputes the states from the current selection.
		updateButtons();
		// Compose
		add( new JLabel( "Current log levels:" ), BorderLayout.NORTH );
		add( new JScrollPane( this.levelList ), BorderLayout.CENTER );
		add( rightPanel, BorderLayout.EAST );
	}

	/**
	 * Enable and disable buttons depending on how many levels are selected, and depending on whether a group or a level
	 * is selected. Also, keep track of the selected group.
	 */
	public final void updateButtons() {

		LevelTreeNode selectedNode = this.levelList.getSelectedNode();

		// With no node selected, the six selection-based buttons are disabled; export and import
		// keep their state.
		if( selectedNode != null ) {
			List<LogLevel> levels = this.levelList.getSelectedLevels();
			// singleLevel is true only when exactly one level is selected; a null list counts as
			// none.
			boolean singleLevel = levels != null && levels.size() == 1;
			// True whenever the selected node is not a group node.
			boolean singleLevelOrGroup = ! selectedNode.isGroup();
			LogLevel entry = selectedNode.getEntry();
			// Stored even when a group is selected, so selectedGroup may then hold a group node's
			// entry or null.
			this.selectedGroup = entry;
			// The null check guards the name read; the level named "<NO_LEVEL>" cannot be deleted.
			boolean noLevel = entry != null && "<NO_LEVEL>".equals( this.selectedGroup.name );
			this.editButton.setEnabled( singleLevelOrGroup && singleLevel );
			this.duplicateButton.setEnabled( singleLevelOrGroup && singleLevel );
			// Enabled for any selection, though AddLevelListener still warns when no group is
			// selected.
			this.addButton.setEnabled( true );  // Can always add a level
			// Delete accepts several selected levels, unlike edit, duplicate and move, which need
			// exactly one.
			this.deleteButton.setEnabled( singleLevelOrGroup && ! noLevel );
			this.moveUpButton.setEnabled( singleLevelOrGroup && singleLevel );
			this.moveDownButton.setEnabled( singleLevelOrGroup && singleLevel );
			this.exportButton.setEnabled( true );
		}
		else {
			this.editButton.setEnabled( false );
			this.duplicateButton.setEnabled( false );
			this.addButton.setEnabled( false );
			this.deleteButton.setEnabled( false );
			this.moveUpButton.setEnabled( false );
			this.moveDownButton.setEnabled( false );
		}
	}

	/**
	 * Edit the level of the given node, unless it is a group.
	 *
	 * @param node The associated node.
	 */
	public final void onLevelSelected( LevelTreeNode node ) {

		// Group nodes are ignored; only a level opens the editor.
		if( ! node.isGroup() ) {
			editLevel();
		}
	}

	/**
	 * Open the level editor dialog, to edit the associated level.
	 */
	protected final void editLevel() {

		// The editor gets the selectedGroup object itself, not a copy. On validation the tab is
		// marked modified and the tree is redrawn so the changes show.
		LevelEditorDialog editorDialog = new LevelEditorDialog(
				this.parent, this.selectedGroup, LevelTree.getLevelMap() );
		boolean changesValidated = editorDialog.showDialog();

		if( changesValidated ) {
			this.modified = true;
			this.levelList.updateUI();
			this.levelList.repaint();
		}
	}

	@Override
	public final void refresh() {
	}

	public final LevelTree getLevelList() {

		return this.levelList;
	}

	public final boolean isModified() {

		return this.modified;
	}

	public final void setModified( boolean modified ) {

		this.modified = modified;
	}

	/**
	 * Reloads all levels into the tree.
	 */
	public final void refreshLevels() {

		// Replaces the tree content with the levels currently held by LogLevels, as after an
		// import.
		this.levelList.setLevels( LogLevels.getAllLevels(), true );
	}
}
