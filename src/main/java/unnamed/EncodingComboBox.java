/*
 * Encoding combo box that refuses to select inactive header items and accepts plain encoding names
 * by wrapping them in active NamedItem objects.
 */
package unnamed;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

final class EncodingComboBox extends JComboBox<NamedItem> {
	private EncodingChooserPanel owner;
	EncodingComboBox(EncodingChooserPanel owner) {
		super();
		this.owner = owner;
	}
	public final void setSelectedIndex(int i) {
		ComboBoxModel<NamedItem> m = getModel();
		int size = m.getSize();
		NamedItem item = null;
		// Header items (not active) cannot be selected
		if(i >= 0 && i < size) {
			item = m.getElementAt(i);
			// Selecting an inactive item returns without any change, so the previous selection
			// stays. Indices outside the model, such as -1, go straight to the superclass.
			if(item != null && item.active == false) return;
		}
		super.setSelectedIndex(i);
	}
	public final void setSelectedItem(Object itemObject) {
		// Wrap a String into a NamedItem before selecting it
		if(itemObject != null && itemObject instanceof String) {
			String name = (String)itemObject;
			itemObject = new NamedItem(owner, name, true, null);
		} 
		super.setSelectedItem(itemObject);
	}
}
