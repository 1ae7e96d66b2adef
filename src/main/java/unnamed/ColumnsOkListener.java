/*
 * OK listener for ColumnsDialog that marks it confirmed, stores the table's columns as the
 * entries-table columns in AppConfig and disposes it.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import com.tortaria.logmx.AppConfig;

final class ColumnsOkListener
	implements ActionListener
	{
	
	private ColumnsDialog dialog;
	
	ColumnsOkListener(ColumnsDialog dialog){this.dialog=dialog;}
	
	@Override
	public final void actionPerformed(ActionEvent e)
		{
		dialog.confirmed = true;
		// The new list is a copy, so later changes to the table's list leave AppConfig's
		// unchanged, while the column objects are shared.
		AppConfig.entriesTableColumns = new ArrayList<EntriesTableColumn>(dialog.columnsTable.getColumns());
		dialog.dispose();
		}
	}
