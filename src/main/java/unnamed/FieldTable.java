/*
 * Shows an ExportTableModel with a narrow first column and a "Field" column, in single-selection
 * mode. It reports selection changes and mouse drags to the owning dialog so its buttons stay
 * current. Callers replace or edit the rows and then call refreshColumns to redisplay them.
 */
package unnamed;

import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

/**
 * Decorated JTable that edits a list of Ex/Included-Fields pairs.
 */

public final class FieldTable extends JTable 
{
	
	private ExportTableModel model = null ;
	
	public FieldTable( FieldSettingsDialog dialog )
	{
		model = new ExportTableModel( new String[] { "" , "Field" } ) ;
		this.setModel( model ) ;
		this.setSurrendersFocusOnKeystroke( true ) ;
		this.setRowHeight( 25 ) ;
		this.setDefaultRenderer( String.class , new FieldCellRenderer( this ) ) ;
		// Single selection lets the dialog and MoveFieldListener work with one selected row index.
		this.setSelectionMode( ListSelectionModel.SINGLE_SELECTION ) ;
		
		getSelectionModel().addListSelectionListener( 
				new FieldSelectionListener( this , dialog ) ) ;
		
		this.addMouseMotionListener( new FieldDragListener( this , dialog ) ) ;
		this.getTableHeader().setReorderingAllowed( false ) ;

	}

	/**
	 * Tells the model its data changed and then sets column 0 back to 30 pixels. The table is
	 * hidden during the update and shown again afterwards.
	 */
	public final void refreshColumns() 
	{
		this.setVisible( false ) ;
		
		model.fireTableDataChanged() ;
		
		TableColumnModel columnModel = this.getColumnModel() ;
		// A maximum width of 30 keeps the first column narrow, so extra space goes to the Field
		// column.
		columnModel.getColumn( 0 ).setMaxWidth( 30 ) ;
		columnModel.getColumn( 0 ).setPreferredWidth( 30 ) ;

		this.setVisible( true ) ;
	}
	
	public final List< ExportRow > getRows()
	{
		return model.getRows() ;
	}
	
	public final void setRows( List< ExportRow > extractions )
	{
		model.setRows( extractions ) ;
	}
	
	

}
