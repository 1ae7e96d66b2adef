/*
 * Tree UI that replaces the expand and collapse handles with two GIF icons loaded once for all
 * trees. It takes the line colour from UIManager's "Tree.line".
 */
package com.tortaria.logmx.gui.lnf.ui;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTreeUI;

import unnamed.UiHelper;

public final class MXTreeUI extends BasicTreeUI {

	private static final Icon expandedIcon = new ImageIcon(UiHelper.lnfPath("tree_sprite_expanded.gif"));
	private static final Icon collapsedIcon = new ImageIcon(UiHelper.lnfPath("tree_sprite_collapsed.gif"));

	private static Color hashColor = null;

	public static ComponentUI createUI(final JComponent c) {

		return new MXTreeUI();
	}

	public final Color getHashColor() {

		// The colour is looked up on the first call and cached in a static field for every tree. A
		// null result is looked up again on the next call.
		if (hashColor == null) {
			hashColor = UIManager.getColor("Tree.line");
		}
		return hashColor;
	}

	public final Icon getExpandedIcon() {

		return expandedIcon;
	}

	public final Icon getCollapsedIcon() {

		return collapsedIcon;
	}
}
