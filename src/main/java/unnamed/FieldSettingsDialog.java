/*
 * Lets the user choose and order the fields shown for an entry, using a modal dialog built around
 * a FieldTable. The rows start with the configured fields marked true, followed by the file's
 * other user fields marked false. The move-before and move-after buttons share one
 * MoveFieldListener. updateButtons enables them from the current selection and is called by the
 * table's selection and drag listeners. showDialog blocks until the dialog closes and reports
 * whether it was cancelled.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Dialog to allow the user to select the fields to show on the "Entry details" window.
 */
public final class FieldSettingsDialog extends JDialog 
{

	FieldTable table = null ;
	JButton moveBeforeButton = new JButton(
			PreferencesDialog.hotDeleteIcon
			) ;
	private JButton moveAfterButton = new JButton(
			PreferencesDialog.hotAddIcon
			) ;
	private JButton okButton = null ;
	private JButton cancelButton = null ;
	/**
	 * Set by CloseDialogListener when the window is closed, and reset each time showDialog runs.
	 */
	boolean cancelled = false ;

	public FieldSettingsDialog()
	{
		super( MainWindow.getInstance() , "Entry details settings" , true ) ;
		
		// Create the dialog's buttons
		cancelButton = new JButton( new FieldSettingsCancelAction( this , "Cancel" ) ) ;
		
		okButton = new JButton( "OK" ) ;
		okButton.addActionListener( new FieldSettingsOkAction( this ) ) ;
		
		// Build a field table
		List< ColumnKey > allFields = 
			new ArrayList< ColumnKey >( 
					Application.userFieldsOfFile( MainWindow.getInstance().getCurrentTab() ) );
		
		List< ExportRow > rows = new ArrayList< ExportRow >() ;
		// The configured fields come first, in configured order, and are removed from allFields so
		// they are not added twice. For configured [B] and user fields [A, B, C], the rows become
		// B(true), A(false), C(false).
		for( ColumnKey k : AppConfig.entryDetailsFields )
		{
			allFields.remove( k ) ;
			rows.add( new ExportRow( k , true ) ) ;
		}
		
		// The remaining user fields follow, unselected, in the order the file listed them.
		for( ColumnKey k : allFields )
			rows.add( new ExportRow( k , false ) ) ;
		
		this.table = new FieldTable( this ) ;
		table.setRows( rows ) ;
		table.refreshColumns() ;
		
		// Set up the buttons and root panel
		
		moveBeforeButton.setToolTipText( "Move field before" ) ;
		moveAfterButton.setToolTipText( "Move field after" ) ;
		
		// Add the same listener to both buttons
		MoveFieldListener listener = new MoveFieldListener( this ) ;
		moveBeforeButton.addActionListener( listener ) ;
		moveAfterButton.addActionListener( listener ) ;
		
		JPanel buttonPanel = new JPanel(
				new BorderLayout() ) ;
		
		JPanel tmp1 = new JPanel( new GridLayout( 2 , 1 ) ) ;
		tmp1.add( moveBeforeButton ) ;
		tmp1.add( moveAfterButton ) ;
		buttonPanel.add( tmp1 , BorderLayout.NORTH ) ;
		
		JPanel centralPanel = new JPanel(
				new BorderLayout( 7 , 5 ) ) ;
		
		centralPanel.add( new JLabel( "Fields to display:" ) , BorderLayout.NORTH ) ;

		centralPanel.add( new JScrollPane( table ) , BorderLayout.CENTER ) ;
		centralPanel.add( buttonPanel , BorderLayout.EAST ) ;
		centralPanel.setBorder( new EmptyBorder( 6 , 8 , 6 , 8 ) ) ;
		
		JPanel bottomPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ) ) ;
		bottomPanel.add( okButton ) ;
		bottomPanel.add( cancelButton ) ;
		bottomPanel.setBorder( new EmptyBorder( 0 , 0 , 3 , 4 ) ) ;
		
		getContentPane().add( centralPanel , BorderLayout.CENTER ) ;
		getContentPane().add( bottomPanel , BorderLayout.SOUTH ) ;
		
		addWindowListener( new CloseDialogListener( this ) ) ;
		
		// Must run after the table is built, because it reads the table's selection. With nothing
		// selected yet, both move buttons start disabled.
		updateButtons() ;
		okButton.setDefaultCapable( true ) ;
		getRootPane().setDefaultButton( okButton ) ;
		// Escape triggers the Cancel button's own action. That action has to be an AbstractAction
		// for this cast to work.
		UiHelper.bindEscapeAction( 
				this.getRootPane() , 
				(AbstractAction)  cancelButton.getAction() ) ;
		setSize( 300 , 350 ) ;
		
		GuiUtils.centerOver( this , MainWindow.getInstance() ) ;
	}
	
	/**
	 * Enables each move button only when exactly one row is selected and the move stays inside the
	 * list.
	 */
	public final void updateButtons()
	{
		int tableRow = table.getSelectedRow() ;
		// With the table in single-selection mode this is false only when nothing is selected. In
		// that case getSelectedRow returns -1.
		boolean hasFilterSelected = table.getSelectedRows().length == 1 ? true : false ;
		
		moveBeforeButton.setEnabled( hasFilterSelected && tableRow > 0 ) ;
		// For a table of 5 rows, selecting row 4 disables this button and selecting row 0 disables
		// move-before.
		moveAfterButton.setEnabled(  
		        hasFilterSelected && 
		        tableRow != table.getModel().getRowCount() - 1 ) ;

	}
	
	/**
	 * Displays the dialog to the user.
	 * @return true if OK was clicked, false if the user clicked Cancel or closed the window.
	 */
	public final boolean showDialog()
	{
		// Because the dialog is modal, setVisible blocks until it is hidden. The cancelled flag is
		// cleared first so an earlier cancellation does not carry over.
		cancelled = false ;
		this.setVisible( true ) ;
		if( ! cancelled )
			return true ;
		else
			return false ;
	}	

}
