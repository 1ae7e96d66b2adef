package com.tortaria.logmx.util.gui;

import javax.swing.JComponent;

/**
 * Used in conjunction with the {@link com.tortaria.logmx.util.gui.AlignedFlowLayout} layout, a spacer that 
 * is resized horizontally to take the width left over by the components that follow it.
 *
 * @see com.tortaria.logmx.util.gui.FixedSpacer
 * @see com.tortaria.logmx.util.gui.AlignedFlowLayout
 */
public final class FlexibleSpacer extends JComponent {
}
