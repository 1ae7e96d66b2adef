/*
 * JTable for ColumnsDialog, built over a ColumnsTableModel. It wires up the listeners: model
 * changes update the dialog's total, and selection changes and mouse drags go to listeners that
 * hold the dialog. String and Float cells share one ColumnsCellRenderer that wraps the table's
 * original default renderers.
 */
package unnamed;

import java.util.List;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

	public final class ColumnsTable
		extends JTable
		{
		private ColumnsTableModel model = null;


		public ColumnsTable(final ColumnsDialog dialog)
			{
			this.model = new ColumnsTableModel(new String[]{"Visible", "Column name", "Size (%)"},dialog);
			
			// Registered before setModel, so every later model change recomputes the dialog total.
			model.addTableModelListener(new TableChangeListener(this, dialog));

			setModel(model);

			setSurrendersFocusOnKeystroke(true);
			setRowHeight(25);
			setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			// The stock renderers are fetched before setDefaultRenderer replaces them, so the
			// custom renderer wraps them rather than itself.
			TableCellRenderer trS = getDefaultRenderer(String.class)
				, trF = getDefaultRenderer(Float.class);
			ColumnsCellRenderer crr = new ColumnsCellRenderer(this, trS, trF);
			setDefaultRenderer(String.class, crr);
			setDefaultRenderer(Float.class, crr);

			getSelectionModel().addListSelectionListener(new ColumnsSelectionListener(this, dialog));

			addMouseMotionListener(new ColumnsDragListener(this, dialog));

			getTableHeader().setReorderingAllowed(false);
			}


		/**
		 * Clears, in place, the list the model currently holds, which is the same list getColumns
		 * hands out.
		 */
		public final void clearColumns()
			{
			model.getColumns().clear();
			}


		public final void refreshTable()
			{
			// The table is hidden while the data is reloaded and the first column's width is
			// reset, then shown again.
			setVisible(false);
			
			ColumnsTable outerInstance = this;
			model.fireTableDataChanged();
			
			TableColumnModel columnModel = outerInstance.getColumnModel();
			// Caps the Visible check-box column at 40 px.
			columnModel.getColumn(0).setMaxWidth(40);
			columnModel.getColumn(0).setPreferredWidth(40);
			
			setVisible(true);
			}


		/**
		 * Returns the live list, not a copy; MoveColumnListener reorders it directly.
		 */
		public final List<EntriesTableColumn> getColumns() { return model.getColumns(); }


		public final void setColumns(List<EntriesTableColumn> columns) { model.setColumns(columns); }

	}
