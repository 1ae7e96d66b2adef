/*
 * Menu entry labelled with a filter set's name; choosing it hands the set's filters to the filter
 * bar panel that owns the enclosing menu.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

final class FilterSetMenuItem extends JMenuItem implements ActionListener {

	private FilterSet fs = null ;
	private FilterSetMenu owner ;

	public FilterSetMenuItem( FilterSetMenu owner, FilterSet fs) {
		super();
		this.owner = owner ;
		this.fs = fs ;
		setText( this.fs.getName() ) ;
		addActionListener( this );
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.owner.setFilters( fs.getEntries() ) ;
	}
}
