/*
 * Routes property changes of a JInternalFrame to its MXInternalFrameUI: the title, the main-frame
 * flag and the content pane each go to the matching UI method. Frames with any other UI are
 * ignored.
 */
package com.tortaria.logmx.gui.lnf.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JInternalFrame;

final class InternalFramePropertyListener implements PropertyChangeListener {

	public final void propertyChange(final PropertyChangeEvent evt) {

		final String prop = evt.getPropertyName();

		final JInternalFrame f = (JInternalFrame) evt.getSource();
		if (!(f.getUI() instanceof MXInternalFrameUI)) {
			return;
		}
		final MXInternalFrameUI ui = (MXInternalFrameUI) f.getUI();

		if (prop.equals(MXInternalFrameUI.TITLE_PROPERTY)) {
			final Object title = evt.getNewValue();
			// A null or non-String title is dropped, so the UI keeps the title it already shows.
			if (title instanceof String) {
				ui.updateTitle((String) evt.getNewValue());
			}

		} else if (prop.equals(MXInternalFrameUI.MAIN_FRAME_PROPERTY)) {
			final Object isMain = evt.getNewValue();
			// A null new value counts as false.
			if (isMain != null) {
				ui.setMainFrame((Boolean) evt.getNewValue());
			} else {
				ui.setMainFrame(false);
			}

		} else if (prop.equals("contentPane")) {
			// Content Pane change
			ui.updateContentPane(evt.getNewValue());
		}
	}

}
