/*
 * Combo box of field types built from ParserTypePanel's label list; the last label gets code 100,
 * which FieldItemListener treats as a request to create a user-defined field. The resulting custom
 * item is inserted just before that last entry, so the model then holds one item more than labels.
 * findUserIndex and replaceUserDefinedItem use that size difference to find and replace the custom
 * item. lastIndex lets a cancelled dialog restore the previous choice.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public final class FieldComboBox extends JComboBox<FieldOption>
{
	public final LogColumn target;
	
	final RegexParserPanel host;
	
	/**
	 * Index of the last non-custom choice, which UserFieldRunnable restores when the user cancels.
	 */
	int lastIndex = 0;
	
	/**
	 * Filled lazily by FieldComboRenderer.
	 */
	Font italicFont = null;
	
	private final String[] labels;
	
	//---------------------------------------------------------------------
	
	public FieldComboBox(
		final RegexParserPanel aHost,
		final int kind,
		final LogColumn target)
	{
		super();
		
		host = aHost;
		
		labels = ParserTypePanel.buildClassNames("User-defined field...");
		
		setModel(new DefaultComboBoxModel<FieldOption>(createItems()));
		
		this.target = target;
		
		setAlignmentY(0.7f);
		
		setRenderer(new FieldComboRenderer(this));
		
		addItemListener(new FieldItemListener(this));
	}
	
	//---------------------------------------------------------------------
	
	public final void replaceUserDefinedItem(final FieldOption newItem)
	{
		final DefaultComboBoxModel<FieldOption> model = (DefaultComboBoxModel<FieldOption>) getModel();
		
		// Remove existing custom type
		final int index = findUserIndex();
		if (index >= 0)
		{
			model.removeElementAt(index);
		}
		
		// Insert/replace custom type
		final int insertIndex = Math.abs(index);
		// Example with 6 labels and no custom item: findUserIndex gives -5, nothing is removed,
		// and the item goes in at index 5, before the code-100 entry. A second call finds 5,
		// removes the old item and inserts at 5 again.
		model.insertElementAt(newItem, insertIndex);
		
		// Select new
		setSelectedIndex(insertIndex);
	}
	
	// Index of the user's custom item, or its negated insertion index if there is none
	final int findUserIndex()
	{
		final int userIndex = labels.length - 1;
		
		if (getModel().getSize() > labels.length)
		{
			return userIndex;
		}
		else
		{
			return -1 * userIndex;
		}
	}
	
	//---------------------------------------------------------------------
	
	private FieldOption[] createItems()
	{
		final FieldOption[] items = new FieldOption[labels.length];
		
		for (int i = 0; i < labels.length; ++i)
		{
			final String label = labels[i];
			
			// User field => code = 100
			final int code = (i == labels.length - 1) ? 100 : (i + 1);
			
			items[i] = new FieldOption(code, label);
		}
		
		return items;
	}
	
	//---------------------------------------------------------------------
	
	@Override
	public final Dimension getMaximumSize()
	{
		final Dimension d = super.getMaximumSize();
		// The width is fixed at 140 for both maximum and preferred size, so layouts neither
		// stretch the combo nor size it to its longest label.
		d.width = 140;
		
		return d;
	}
	
	@Override
	public final Dimension getPreferredSize()
	{
		final Dimension d = super.getPreferredSize();
		d.width = 140;
		
		return d;
	}
}
