/*
 * Runs the given callback whenever the sorter reports any change, such as new sort keys; the event
 * itself is ignored.
 */
package com.tortaria.logmx.util.gui;

import javax.swing.event.RowSorterEvent;
import javax.swing.event.RowSorterListener;

final class SortChangeListener implements RowSorterListener {

	private Runnable callback = null;

	SortChangeListener(ResettingRowSorter rowSorter, Runnable callback) {
		this.callback = callback;
	}
	
	public final void sorterChanged(RowSorterEvent e) {
		callback.run();
	}
}
