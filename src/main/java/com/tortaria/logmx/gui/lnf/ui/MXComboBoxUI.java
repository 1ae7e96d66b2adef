/*
 * Metal combo box whose arrow button is an OpaqueComboBoxButton, built from this UI, its combo,
 * popup list and renderer pane, a Metal arrow icon and the combo's editable flag at creation, with
 * a margin of 1 left and bottom and 3 right.
 */
package com.tortaria.logmx.gui.lnf.ui;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalComboBoxIcon;
import javax.swing.plaf.metal.MetalComboBoxUI;

public final class MXComboBoxUI extends MetalComboBoxUI {

    public static ComponentUI createUI(JComponent c) {
        return new MXComboBoxUI();
    }

    protected final JButton createArrowButton() {
        JButton button = new OpaqueComboBoxButton(this,
              comboBox,
              new MetalComboBoxIcon(),
              comboBox.isEditable(),
              currentValuePane,
              listBox);
        button.setMargin(new Insets(0, 1, 1, 3));
        return button;
    }
}
