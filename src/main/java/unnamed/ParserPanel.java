/*
 * A preferences tab that lists the configured log parsers in a table, with buttons to edit,
 * duplicate, add, delete, reorder, import and export them. Button listeners and dialog threads
 * work directly on the panel's package-visible table, editor and buttons, and they set the
 * modified flag after a change. resetParsers fills the table from clones of the saved
 * configuration and saveParsers writes the list back. instantiateParsers loads Java class parsers
 * after the list changes. updateButtonStates and updateDescription keep the buttons and
 * description label in step with the selection.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.CommandLine;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.mgr.FileFlusher;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.NumericField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableModel;

/**
 * This {@link BasePanel} allows to configure the registered {@link LogParser}s.
 */
public final class ParserPanel
  extends BasePanel {

  /**
   * Edits the currently selected parser.
   */
  private JButton	editButton				= new FixedSizeButton(PreferencesDialog.editIcon);

  /**
   * Duplicates the currently selected parser.
   */
  private JButton	duplicateButton			= new FixedSizeButton(PreferencesDialog.duplicateIcon);

  /**
   * Adds new parsers at the top of the table.
   */
  private JButton	addButton				= new FixedSizeButton(PreferencesDialog.addIcon);

  /**
   * Removes the selected parsers from the table.
   */
  private JButton	deleteButton			= new FixedSizeButton(PreferencesDialog.deleteIcon);

  /**
   * Moves the currently selected parser up to become higher priority.
   */
  JButton			moveUpButton			= new FixedSizeButton(PreferencesDialog.hotDeleteIcon);

  /**
   * Moves the currently selected parser down to become lower priority.
   */
  private JButton	moveDownButton			= new FixedSizeButton(PreferencesDialog.hotAddIcon);

  /**
   * Exports parsers.
   */
  JButton			exportButton			= new FixedSizeButton(PreferencesDialog.exportIcon);

  /**
   * Imports parsers.
   */
  private JButton	importButton			= new FixedSizeButton(PreferencesDialog.importIcon);

  /**
   * The parsers are listed in a table.
   */
  ParserListTable		parserTable				= null;

  /**
   * Shows parser full description.
   */
  private JLabel	descriptionLabel		= new JLabel();

  /**
   * Set to true by the listeners and dialog threads after they change the table, and read through
   * isModified.
   */
  boolean			modified				= false;

  /**
   * If checked, then each time we load a Java parser, then we instantiate it again.
   */
  private JCheckBox	reloadCheckBox			=
												new JCheckBox(
														"Reload Java Parser class for each file load");

  /**
   * Switch parser when no log entry found within this number of lines in file.
   */
  private NumericField	switchLinesField		= new FixedWidthField(
															this,
															50,
															6,
															false,
															false,
															false,
															false,
															false,
															null
														);

  /**
   * Created by the dialog threads on first use and then reused across edits.
   */
  NewParserDialog	parserEditor			= null;

  ImportDialog		settingsDialog			= null;

  /**
   * The export updater is attached to the model here, before any layout, so it follows every later
   * change to the rows.
   */
  public ParserPanel(
      PreferencesDialog w ) {
    super( w );
    parserTable = new ParserListTable( this );
    parserTable.getModel()
        .addTableModelListener( new ExportButtonUpdater( this ) );
  }

  public final void
      buildLayout() {
    setLayout( new BorderLayout( 2, 2 ) );

    JPanel buttonPanel = new JPanel( new GridLayout( 8, 1, 2, 2 ) );
    buttonPanel.add( editButton );
    buttonPanel.add( duplicateButton );
    buttonPanel.add( addButton );
    buttonPanel.add( deleteButton );
    buttonPanel.add( moveUpButton );
    buttonPanel.add( moveDownButton );
    buttonPanel.add( exportButton );
    buttonPanel.add( importButton );

    JPanel buttonContainer = new JPanel( new BorderLayout( 0, 0 ) );
    // Placing the eight-row button grid at NORTH keeps the buttons at their natural height instead
    // of stretching them to the panel's height.
    buttonContainer.add( buttonPanel, BorderLayout.NORTH );

    // Setup buttons
    editButton.setFocusPainted( false );
    duplicateButton.setFocusPainted( false );
    addButton.setFocusPainted( false );
    deleteButton.setFocusPainted( false );
    moveUpButton.setFocusPainted( false );
    moveDownButton.setFocusPainted( false );
    exportButton.setFocusPainted( false );
    importButton.setFocusPainted( false );
    editButton.setToolTipText( "Edit parser" );
    duplicateButton.setToolTipText( "Duplicate parser" );
    addButton.setToolTipText( "Add parser(s)" );
    deleteButton.setToolTipText( "Delete parser(s)" );
    moveUpButton.setToolTipText( "Move parser up (more priority)" );
    moveDownButton.setToolTipText( "Move parser down (less priority)" );
    exportButton.setToolTipText( "Export parser(s)..." );
    importButton.setToolTipText( "Import parser(s)..." );

    // moveUp, moveDown buttons listener
    MoveParserListener mpl = new MoveParserListener( this );
    // One listener serves both move buttons and tells the direction by comparing the event source
    // with moveUpButton, which is why that field is package-visible.
    moveUpButton.addActionListener( mpl );
    moveDownButton.addActionListener( mpl );

    // remove / new parser button listener
    deleteButton
        .addActionListener( new DeleteParserListener( this ) );
    addButton.addActionListener( new AddParserListener( this ) );
    editButton.addActionListener( new EditParserListener( this ) );
    duplicateButton.addActionListener( new DuplicateRowListener( this ) );

    importButton
        .addActionListener( new LoadParserListener( this ) );
    exportButton
        .addActionListener( new ExportParsersListener( this ) );

    // setup switch after no-match panel
    JPanel configPanel = new JPanel();
    configPanel.setBorder( BorderFactory.createEmptyBorder( 14, 4, 9, 4 ) );
    UiHelper.layoutRow(
        configPanel,
        new Component[] {
            new JLabel( "Switch to next parser when no entry found after " ),
            switchLinesField, new JLabel( " lines in file" ) },
        2 );

    JButton parserOptionsButton = new JButton( "Parsers options..." );
    parserOptionsButton
        .addActionListener( new OptionsButtonListener( this ) );

    // Gather down controls in box
    JPanel bottomPanel = new JPanel( new BorderLayout( 0, 0 ) );
    bottomPanel.add( reloadCheckBox,
        BorderLayout.WEST );
    bottomPanel.add( parserOptionsButton,
        BorderLayout.EAST );
    bottomPanel.setBorder( new EmptyBorder( 0, 0, 3, 0 ) );

    JPanel boxPanel = new JPanel( new BorderLayout( 0, 0 ) );
    boxPanel.add( descriptionLabel, BorderLayout.NORTH );
    boxPanel.add( configPanel, BorderLayout.CENTER );
    boxPanel.add( bottomPanel,
        BorderLayout.SOUTH );

    JPanel tableContainer = new JPanel( new BorderLayout( 0, 0 ) );
    tableContainer.add( new JScrollPane( parserTable ), BorderLayout.CENTER );
    tableContainer.add( boxPanel, BorderLayout.SOUTH );

    JPanel legend = new JPanel( new FlowLayout( FlowLayout.LEFT, 2, 0 ) );
    legend.add( new JLabel( "Installed parsers:   (" ) );
    legend.add( new JLabel(
        "= Valid parser,  ", PreferencesDialog.okStatusIcon,
        JLabel.LEFT ) );
    legend.add( new JLabel(
        "= Class not a parser,  ",
        PreferencesDialog.warningStatusIcon, JLabel.LEFT ) );
    legend.add( new JLabel(
        "= Class not found/loadable)",
        PreferencesDialog.errorStatusIcon, JLabel.LEFT ) );
    add( legend, BorderLayout.NORTH );
    add( tableContainer, BorderLayout.CENTER );
    add( buttonContainer, BorderLayout.EAST );

    int height = legend.getPreferredSize().height - 1;
    legend.setMaximumSize( new Dimension( 2000, height ) );
    legend.setPreferredSize( new Dimension( 2000, height ) );

    // update moveUp, moveDown, edit, remove buttons status
    updateButtonStates();
    // Starts the label on its N/A placeholders until a single parser is selected.
    updateDescription( null );
  }

  /**
   * Enables "move", "edit", "remove" buttons as appropriated from selection.
   */
  protected final void
      updateButtonStates() {
    // getSelectedRow gives the first selected row, or -1 with no selection.
    int selRow = parserTable.getSelectedRow();
    int selCount = parserTable.getSelectedRows().length;
    int rowCount = parserTable.getModel().getRowCount();
    boolean singleSelection = ( selCount == 1 );

    editButton.setEnabled( singleSelection );
    duplicateButton.setEnabled( singleSelection );
    // Example with 5 rows: selecting row 0 disables up and selecting row 4 disables down. A
    // multiple selection disables both, while delete stays enabled for any non-empty selection.
    moveUpButton.setEnabled(
        singleSelection && ( selRow > 0 ) );
    moveDownButton.setEnabled(
        singleSelection && ( selRow != rowCount - 1 ) );
    deleteButton.setEnabled( selCount > 0 );

    if ( singleSelection ) {
      updateDescription( parserTable.getSelectedEntry() );
    } else {
      updateDescription( null );
    }
  }

  /**
   * Edits the selected parser in a modal dialog, in a separate thread.
   */
  protected final void
      showNewParserDialog() {
    NewParserDialogThread t =
        new NewParserDialogThread( this,
            "LogMX_NewParserModalDialog" );
    t.start();
  }

  /**
   * Shows the description and supported files of the given parser item.
   * 
   * @param entry
   *            The current parser item, may be <code>null</code>
   */
  private void
      updateDescription(
          final ParserDescriptor entry ) {
    // These defaults remain when there is no entry, when the parser is of another type, or when a
    // Java parser has no instance.
    String descr = "<FONT color=\"red\">N/A</FONT>"; //$NON-NLS-1$
    String supportedFormats = "<FONT color=\"red\">N/A</FONT>"; //$NON-NLS-1$
    String versionInfo = ""; //$NON-NLS-1$

    if ( entry != null ) {
      LogParser parser = entry.parser;
      if ( parser instanceof JavaClassLogParser ) {
        LogFileParser p =
            entry.logFileParser;
        if ( p != null ) {
          descr = p.getParserName();
          supportedFormats =
              p.getSupportedFileType();
          String vText = p.getVersionInfo();
          // The version text is appended unescaped and in italics, only when the parser reports
          // one.
          if ( vText != null ) {
            versionInfo =
                " &nbsp;<I>(" + vText + ")</I>"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
          } else {
            versionInfo = ""; //$NON-NLS-1$
          }
        }
      } else if ( parser instanceof Log4jPatternLogParser ) {
        Log4jPatternLogParser p =
            (Log4jPatternLogParser) parser;
        descr =
            "Log4j pattern \"" //$NON-NLS-1$
                + p.getPattern() + "\""; //$NON-NLS-1$
        supportedFormats =
            "Log files following a Log4j Pattern";

      } else if ( parser instanceof SimpleLogParser ) {
        SimpleLogParser p =
            (SimpleLogParser) parser;
        descr =
            "Format \"" //$NON-NLS-1$
                + p.getPattern() + "\""; //$NON-NLS-1$
        supportedFormats =
            "Log files using specified format";
      } else if ( parser instanceof RegexLogParser ) {
        RegexLogParser p =
            (RegexLogParser) parser;
        descr =
            "Regex \"" //$NON-NLS-1$
                + p.getPattern() + "\""; //$NON-NLS-1$
        supportedFormats =
            "Log files following a regex format";
      }
    }

    // Escape parser name and supported format to allow syntax like <something>
    if ( !"<FONT color=\"red\">N/A</FONT>".equals( descr ) ) {
      // The placeholder is matched by value, so its own red markup stays intact while real text is
      // escaped.
      descr = AppUtils.escapeHtml( descr );
    }
    if ( !"<FONT color=\"red\">N/A</FONT>".equals( supportedFormats ) ) {
      supportedFormats =
          AppUtils.escapeHtml( supportedFormats );
    }

    // Built as HTML so the label renders bold headings and a line break between the description
    // and the supported files.
    descriptionLabel.setText( "<HTML><B>Description: </B>" + descr + versionInfo + "<BR><B>Supported files: </B>"
        + supportedFormats + "</HTML>" );
  }

  /**
   * Configure the {@link LogParser}s.
   * 
   * The configuration status is updated in the entry status.
   */
  protected final void
      instantiateParsers() {
    Class< ? > parserClazz = null;
    LogFileParser logParser = null;
    String className = null;

    // Only Java class parsers are touched here, and other parser types keep their state. Each
    // one's instance and selected flag are cleared first, so a failed load leaves them null and
    // false.
    List<ParserDescriptor> entries = parserTable.getEntries();
    for ( ParserDescriptor item : entries ) {
      LogParser parser = item.getParser();
      if ( parser instanceof JavaClassLogParser ) {
        className = parser.getPattern();

        item.logFileParser = null;
        item.selected = false;

        parserClazz = null;
        try {
          // If loading throws, an error dialog is shown and parserClazz stays null, so no instance
          // is attempted for that entry.
          parserClazz = CommandLine.loadParserClass( className, null, false, parent, true );
          // The selected flag records only that the class loaded, not that an instance was made.
          item.selected = ( parserClazz != null );

          if ( parserClazz == null ) {
            continue;
          }

        } catch ( Exception ee ) {
          DialogUtils.showError(
              "Error while instantiating parser \"" + className + "\":\n\n"
                  + AppUtils
                      .describeException( ee ),
              parent );
        }

        if ( parserClazz != null ) {
          // An instance is created only when the class passes the parser-class check. Any
          // throwable from construction or naming leaves logFileParser null without a message.
          if ( FileFlusher.isParserClass( className, parent ) ) {
            try {
              logParser =
                  (LogFileParser) parserClazz.newInstance();
              // The new instance is named after the descriptor's description.
              FileFlusher.setParserName( logParser, parser.describe() );
              // good parser
              item.logFileParser = logParser;
            } catch ( Throwable t ) {
              // parser stays unset for this item
            }
          }
        }
      }
    }
  }

  final void
      addParserByName( String name ) {
    // Returns as soon as the thread starts, and the table changes happen later on that thread.
    AddParserByNameThread t =
        new AddParserByNameThread( this,
            "LogMX_NewParserModalDialog", name );
    t.start();
  }

  /**
   * Selects the installed parser whose name is the GUI name of the given parser, then opens the editor on it.
   * 
   * @param parser
   *            The parser to look for
   */
  final void selectParser( LogFileParser parser ) {
    // Names are compared exactly, so case matters, and the first matching row wins.
    String title = parser.getGUIName();

    TableModel tm = parserTable.getModel();
    ParserDescriptor item = null;
    for ( int i = 0; i < tm.getRowCount(); ++i ) {
      // Column -1 yields the row's ParserDescriptor, and rows without a parser are skipped.
      item = (ParserDescriptor) tm.getValueAt( i, -1 );
      if ( item.getParser() != null && item.getParser().getName().equals( title ) ) {
        parserTable.getSelectionModel().setSelectionInterval( i, i );
        showNewParserDialog();
        return;
      }
    }

    // Reached only when no row matched, and the selection is then left as it was.
    DialogUtils.showWarning( "Parser named \"" + title + "\" not found.", parent );
  }

  /**
   * Resets the parsers table to what's saved in the config.
   */
  public final void
      resetParsers() {
    // Entries are cloned, so editing the table does not change the saved configuration until
    // saveParsers runs. Java parsers are then instantiated for the fresh descriptors.
    parserTable.clearEntries();
    for ( ParserDescriptor item : AppConfig.registeredParsers ) {
      parserTable.addEntry( (ParserDescriptor) item
          .clone() );
    }
    parserTable.refreshLayout();
    instantiateParsers();
  }

  /**
   * Saves the parsers table to the config.
   */
  public final void
      saveParsers() {
    // The list is new, but it holds the same descriptor objects as the table.
    AppConfig.registeredParsers =
        new ArrayList<>( parserTable
            .getEntries() );
  }

  /**
   * Does nothing for this panel.
   */
  @Override
  public final void
      refresh() {
  }

  public final JCheckBox
      getReloadCheckBox() {
    return reloadCheckBox;
  }

  public final boolean
      isModified() {
    return modified;
  }

  public final void
      setModified( boolean modified ) {
    this.modified = modified;
  }

  public final NumericField
      getSwitchLinesField() {
    return switchLinesField;
  }
}
