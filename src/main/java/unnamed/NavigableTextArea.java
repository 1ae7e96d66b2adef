package unnamed;

import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.JTextArea;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

/**
 * A read-only JTextArea in which "ctrl+right" and "ctrl+left" switch to the next and previous tab.
 */
public final class NavigableTextArea extends JTextArea {

    /**
     * Constructor
     */
    public NavigableTextArea() {
	super();
	this.setEditable(false);
	this.putClientProperty("MXText.noGradient", "true");
	clearContent();
    }

    /**
     * Removes the undoable edit listeners and the content of the document.
     */
    private void clearContent() {
	final AbstractDocument oDocument = (AbstractDocument) this.getDocument();
	final UndoableEditListener[] oListeners = oDocument.getUndoableEditListeners();
	int l = oListeners.length;
	for (int i = 0; i < l; i++) {
	    oDocument.removeUndoableEditListener(oListeners[i]);
	}

	final Document oPane = this.getDocument();
	try {
	    oPane.remove(0, oPane.getLength());
	} catch (Exception e) {
	    // ignore here
	}
    }

    /**
     * Filters the "ctrl+right" and "ctrl+left" key combinations to trigger tab navigation.
     */
    @Override
    public final void processKeyEvent(final KeyEvent e) {
	// tab navigation in place of default text navigation
	if (e.getID() == KeyEvent.KEY_PRESSED && e.isControlDown()) {
	    if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
		final Action oNextTabAction = MainWindow.getInstance().getWindowMenu()
		    .getNextAction();
		if (oNextTabAction.isEnabled()) {
		    oNextTabAction.actionPerformed(null);
		}
		e.consume();
	    } else if (e.getKeyCode() == KeyEvent.VK_LEFT) {
		final Action oPreviousTabAction = MainWindow.getInstance().getWindowMenu()
		    .getPreviousAction();
		if (oPreviousTabAction.isEnabled()) {
		    oPreviousTabAction.actionPerformed(null);
		}
		e.consume();
	    }
	}
	// fire only if not consumed yet
	if (!e.isConsumed()) {
	    super.processKeyEvent(e);
	}
    }
}
