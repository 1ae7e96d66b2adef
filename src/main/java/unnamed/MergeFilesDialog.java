package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Dialog which allows the user to choose a set of open
 * files which will be merged.
 * <p>
 */
public final class MergeFilesDialog
		extends
			JDialog
{
  // === ATTRIBUTS =====================================================

  //{{{attributes
  /** Button ok de validation des choix */
  private JButton okButton = null;
  /** Liste : affichee dans une scrollbar */
  JList<MergeListEntry> fileList = null;

  /** Les choix sont-ils valides ? */
  private boolean confirmed = false;
  /** Liste : contient les noms des fichiers */
  DefaultListModel<MergeListEntry> listModel = new DefaultListModel<>();

  /** Objet boite a cocher "Fusion entrelacee" */
  private javax.swing.JCheckBox interlacedCheckBox = new javax.swing.JCheckBox( "<HTML>Interlaced merge<BR>(sort entries by timestamp)</HTML>" );
  //}}}


	// === PUBLIC ========================================================

  //{{{public methods

  /**
   * Creer une nouvelle instance de MergeFileDialog avec la liste des fichiers ouverts
   */
  public MergeFilesDialog()
  {
    super( MainWindow.getInstance(), "Merge files...", true );

    //
    //  Construction de la liste des fichiers possibles
    //

    // Liste des onglets existants
    for (ViewModel logEntryApi : MainWindow.getInstance().getTabs())
    {
      final ViewModel currentFile = logEntryApi;
      if (currentFile != null)
      {
        MergeListEntry entry = new MergeListEntry( this, currentFile );
        if (currentFile.getSource() != null && currentFile.getSource().isTextBuffered())
        {
          entry.selectable = false;
          entry.label = "[raw-text] " + entry.label;
        }
        else if (currentFile.isInvalid())
        {
          entry.selectable = false;
          entry.label = "[invalid-file] " + entry.label;
        }
        listModel.addElement( entry );
      }
    }

    fileList = new JList<>( listModel );
    fileList.setCellRenderer( new MergeListCellRenderer( this ) );
    fileList.addMouseListener( new MergeListMouseAdapter( this ) );

	  //
	  //  Construction de la barre d'outils : selection / deselection
	  //

    final javax.swing.JPanel northPanel = new javax.swing.JPanel( new BorderLayout() );
    final javax.swing.JPanel fileVerbPanel = new javax.swing.JPanel( new FlowLayout( FlowLayout.LEFT,0,0 ) );
    final javax.swing.JPanel buttonVerbPanel = new javax.swing.JPanel();
    northPanel.add( fileVerbPanel, BorderLayout.WEST );
    northPanel.add( buttonVerbPanel, BorderLayout.EAST );

    final JButton selectButton = new JButton( "Select all" );
    final JButton deselectButton = new JButton( "Deselect all" );

    //Layout
    GridBagConstraints c = new GridBagConstraints();
    c.insets = new Insets( 0, 8, 0, 0 );
    UiHelper.layoutRow( buttonVerbPanel, new Component[] {selectButton, deselectButton}, -1, c );

    SelectAllListener selectAllListener = new SelectAllListener( this, selectButton );
    selectButton.addActionListener( selectAllListener );
    deselectButton.addActionListener( selectAllListener );

    fileVerbPanel.add( interlacedCheckBox );

    //
    //  Construction de l'interface
    //

    final javax.swing.JPanel content = new javax.swing.JPanel( new BorderLayout( 6, 6 ) );
    content.add( new JLabel( "Select the files to merge:" ), BorderLayout.NORTH );
		final JScrollPane scrollPane1 = new javax.swing.JScrollPane( fileList );
		content.add( scrollPane1, BorderLayout.CENTER );
    content.add( northPanel, BorderLayout.SOUTH );
    content.setBorder( new EmptyBorder( 6, 6, 6, 6 ) );

    //Action boutons
    okButton = new JButton( "OK" );
    okButton.addActionListener( new MergeFilesOkListener( this ) );
    MergeFilesCancelAction cancelAction = new MergeFilesCancelAction( this, "Cancel" );
    final JButton cancelButton = new JButton( cancelAction );

    //Layout boutons
    final JPanel buttons = new JPanel( new FlowLayout( FlowLayout.RIGHT, 6, 6 ) );
    buttons.add( okButton );
    buttons.add( cancelButton );

    //Layout de la boite
    getContentPane().setLayout(new BorderLayout(2,2));
    getContentPane().add( content, BorderLayout.CENTER );
    getContentPane().add( buttons, BorderLayout.SOUTH );

    //Etat des boutons
    setAllSelected( true );
		updateOkButton();

		interlacedCheckBox.setSelected( AppConfig.interlacedMerge );

    // Pre-selectionner le bouton ok
    okButton.setDefaultCapable( true );
    getRootPane().setDefaultButton( okButton );

    // Lier les raccourcis clavier aux action sur les boutons
    UiHelper.bindEscapeAction( getRootPane(), cancelAction );

    setSize( 450, 300 );
    GuiUtils.centerOver(this, MainWindow.getInstance());
  }
  //}}}

  //{{{getSelectedFiles
  /**
   * Renvoie la liste des fichiers selectionnes
   * <p>
   */
  public List<ViewModel> getSelectedFiles()
  {
    setVisible( true );

    if ( !confirmed ) return null;

		AppConfig.interlacedMerge = interlacedCheckBox.isSelected();

    List<ViewModel> selectedFiles = new ArrayList<>();
    for ( int i = 0; i < listModel.getSize(); ++i )
    {
			final MergeListEntry entry = listModel.get(i);
      if ( entry.selected ) selectedFiles.add( entry.file );
    }
    return selectedFiles;
  }
	//}}}

	//{{{getMergeType
	/**
	 * Renvoie le type de fusion choisi par l'utilisateur
	 * <p>
	 */
	public MergeType getMergeType()
	{
		// Si la case a cocher "Fusion entrelacee" est cochee
		if ( interlacedCheckBox.isSelected() ) return MergeType.MERGE_TYPE_INTERLACED;
		else return MergeType.MERGE_TYPE_APPEND;
	}
	//}}}

	
	//-- package : === ACTIONS GRAPHIQUES ==================================
	
	//{{{finish
	/**
	 * Termine la boite de dialogue
	 * 
	 * @param confirmed  Indique si la sortie est normale ou si l'utilisateur
	 *                   a annule la boite de dialogue. */
	protected final void finish( final boolean confirmed )
	{
		this.confirmed = confirmed;
		this.dispose();
	}
	//}}}

	//{{{setAllSelected
	final void setAllSelected( final boolean value )
	{
		for ( int i = 0; i < listModel.getSize(); ++i )
		{
			final MergeListEntry entry = listModel.get(i);
			entry.selected = ( entry.selectable ? value : false );
		}

		fileList.repaint();
		updateOkButton();
	}
	//}}}

	//{{{updateOkButton
	/**
	 * Methode qui est appelee une fois a l'initialisation pour que l'etat du bouton soit
	 * initialise correctement. Elle est egalement appelee apres une action utilisateur.
	 */
	final void updateOkButton()
	{
		int selectedCount = 0;
		for ( int i = 0; i < listModel.getSize(); ++i )
		{
			final MergeListEntry entry = listModel.get( i );
			if (entry.selected)
			{
				selectedCount++;
			}
		}

		okButton.setEnabled( selectedCount >= 2 );
	}
	//}}}

}
