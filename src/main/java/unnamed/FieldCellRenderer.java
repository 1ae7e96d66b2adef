/*
 * Draws the field table's cells. It is one reused label that gets reset on every call, and only
 * the second column shows text: the row's field id.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

final class FieldCellRenderer extends JLabel implements TableCellRenderer {

	public FieldCellRenderer( FieldTable owner )
	{
	    this.setOpaque( true ) ;
	}

	@Override
	public final Component getTableCellRendererComponent( 
			JTable table , 
			Object value , 
			boolean isSelected , 
			boolean hasFocus , 
			int row , 
			int column ) 
	{
		
		// Column -1 is asked for and the result is cast to ExportRow, so the model must return the
		// whole row object for that index.
		ExportRow logExport = 
			(ExportRow) table.getValueAt( row , - 1 ) ;
			
		setBackground( isSelected ? 
				table.getSelectionBackground() :
			    Color.WHITE
				) ;
		
		setHorizontalAlignment( SwingConstants.LEFT );
	
		// The label is reused for every cell, so text and tooltip are cleared first. Column 0 then
		// stays blank and no earlier row's value shows through.
		setText( "" ) ;
		setToolTipText( null ) ;
		
		switch( column )
		{
		case 0 : 
			break ;
		case 1 :
			setText( logExport.logField.getFieldId() ) ;
		    break ;
		}		

		return this ;

	}

}
