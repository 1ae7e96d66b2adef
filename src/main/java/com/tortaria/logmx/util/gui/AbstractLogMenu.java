package com.tortaria.logmx.util.gui;

import javax.swing.JMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import com.tortaria.logmx.util.AppUtils;

import unnamed.IconChangeMenuItem;
import unnamed.MainWindow;
import unnamed.MenuAction;

public abstract class AbstractLogMenu extends JMenu implements MenuListener {
	
	/** Window the menu acts on. */
	public MainWindow menuAction = null;

	/** Menu shortcut modifier. */
	protected final int shortcutMask;

	/** 
	 * Instantiates a new menu whose title is the given caption.
	 * 
	 * @param caption menu caption.
	 * @param mnemonic mnemonic key bound to the menu.
	 * @param menuAction window the menu acts on.
	 */
	public AbstractLogMenu(final String caption, final int mnemonic, final MainWindow menuAction) {
		super(caption);
		this.menuAction = menuAction;
        shortcutMask = AppUtils.getMenuShortcutModifier();
		
		setMnemonic(mnemonic);
		addMenuListener(this);
	}
	
	/** Populates the menu dynamically. */
	public abstract void populate();

	/** Populates the menu dynamically. */
	public void menuSelected(MenuEvent e) {
		populate();
	}

	/** Toggles opacity so that the menu is repainted. */
	public void menuDeselected(MenuEvent e) {
		setOpaque(true);
		setOpaque(false);
	}

	/** Has no effect. */
	public void menuCanceled(MenuEvent e) {}
	
	public static IconChangeMenuItem createMenuItem(MenuAction action, int shortcutMask) {
		final IconChangeMenuItem createdItem = new IconChangeMenuItem(action, shortcutMask, action.getIcon());
		createdItem.setAccelerator(action.getKeyStroke());
		return createdItem;
	}
}
