package com.tortaria.logmx.util.gui;

import static java.awt.FlowLayout.CENTER;
import static java.awt.FlowLayout.LEFT;
import static java.awt.FlowLayout.RIGHT;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JToolBar;

/**
 * A general-purpose layout manager for placing components sequentially, left to right, top to bottom. <br/>
 * Multiple alignment modes are supported, and the default is left. <br/>
 * <br/>
 * It is the responsibility of the container calling this class to decide on the final size of the container, i.e.:
 * after computing its internal layout, the container (e.g., instance of {@link JPanel}) shall
 * set its height properly in a method like {@link Component#getPreferredSize}.
 */
public final class AlignedFlowLayout implements LayoutManager {

    //
    //  Attributes
    //

    private int alignment = 0;
    private int hgap = 0;
    private int vgap = 0;

    //
    //  Constructor
    //

    public AlignedFlowLayout() {
        this(LEFT);
    }

    private AlignedFlowLayout(final int alignment) {
        this(alignment, 5, 5);
    }

    public AlignedFlowLayout(final int alignment, final int hgap, final int vgap) {
        this.alignment = alignment;
        this.hgap = hgap;
        this.vgap = vgap;
    }

    /**
     * Adds the specified component to the layout.
     *
     * @param name  name of the component
     * @param c     the component to be added
     */
    final public void addLayoutComponent(final String name, final Component c) {
        try {
            ((JToolBar) c).setOrientation(JToolBar.HORIZONTAL);
        } catch (final Exception e) {
        }
    }

    final public void removeLayoutComponent(final Component c) {
    }

    /**
     * This method does:
     *
     * <ol>
     *   <li> Gets component count and margins.
     *   <li> For each visible component to be laid out, gets its preferred size.
     *   <li> Adds the preferred size to the current row width, taking the container's margins and 
     *        filling gap into consideration.
     *   <li> Records the largest height.
     *   <li> If the current row has exceeded the container's width and the component isn't breaking the 
     *        row (i.e., it isn't the first one), we break the row.
     *   <li> Also records the container's width in preferredSize.
     *   <li> Reserves vertical space for the container, taking the container's margins and filling gap.
     *   <li>  Returns the desired size.
     * </ol>
     *
     * @param  container     the container to be laid out
     * @return preferredSize the preferred dimensions for a container
     */
    final public Dimension preferredLayoutSize(final Container container) {
        final Dimension preferredSize;
        synchronized (container.getTreeLock()) {
            preferredSize = new Dimension(0, 0);
            final int componentCount = container.getComponentCount();
            final Insets insets = container.getInsets();
            int row = 1;
            int rowWidth = insets.left + insets.right;
            final int rowMaxWidth = container.getSize().width;
            int rowHeight = 0;
            int rowComponentCount = 0;
            for (int i = 0; i < componentCount; ++i) {
                final Component component = container.getComponent(i);
                if (component.isVisible()) {
                    final Dimension componentSize = component.getPreferredSize();
                    rowHeight = Math.max(rowHeight, componentSize.height);
                    if (i > 0) rowWidth += this.hgap;
                    rowWidth += componentSize.width;
                    if ((rowWidth + this.hgap > rowMaxWidth) && rowComponentCount > 0) {
                        ++row;
                        rowWidth = insets.left + insets.right + componentSize.width;
                        rowComponentCount = 0;
                    }
                    ++rowComponentCount;
                }
            }
            preferredSize.width = rowMaxWidth;
            preferredSize.height = insets.top + insets.bottom + row * rowHeight + vgap * (row + 1);
        }
        return preferredSize;
    }

    /**
     * Computes the minimum layout dimensions for a container from the minimum sizes
     * of its visible components laid out in a single row; the resulting width is halved.
     *
     * @param  container     the container to be laid out
     * @return minimumSize   the minimum dimensions for a container
     */
    final public Dimension minimumLayoutSize(final Container container) {
        final Dimension minimumSize;
        synchronized (container.getTreeLock()) {
            minimumSize = new Dimension(0, 0);
            final int componentCount = container.getComponentCount();

            //  Requires the minimum size of each component.

            for (int i = 0; i < componentCount; ++i) {
                Component component = container.getComponent(i);
                if (component.isVisible()) {
                    final Dimension componentSize = component.getMinimumSize();
                    minimumSize.height = Math.max(minimumSize.height, componentSize.height);
                    if (i > 0) minimumSize.width += this.hgap;
                    minimumSize.width += componentSize.width;
                }
            }

            //   Adds the container's margins; hgap and vgap are added twice because the gap is around the components.

            final Insets insets = container.getInsets();
            minimumSize.width += insets.left + insets.right + this.hgap * 2;
            minimumSize.height += insets.top + insets.bottom + this.vgap * 2;
            minimumSize.width /= 2;
        }
        return minimumSize;
    }

    /**
     * This method lays out a row of components, depending on the current alignment.
     *
     * @param container     the container to be laid out
     * @param x             the row's X position
     * @param y             the row's Y position
     * @param freeSpace     the row's free space
     * @param rowHeight     the height of the row
     * @param firstC        the index of the first component of the row
     * @param lastC         the index after the last component of the row
     */
    private void layoutRow(
        final Container container, 
        int x, 
        final int y, 
        final int freeSpace, 
        final int rowHeight, 
        final int firstC, 
        final int lastC
    ) {
        synchronized (container.getTreeLock()) {
            switch (this.alignment) {
                case CENTER:
                    x += freeSpace / 2;
                    break;
                case RIGHT:
                    x += freeSpace;
                    break;
                case LEFT:
                default:
                    break;
            }
            for (int i = firstC; i < lastC; i++) {
                final Component component = container.getComponent(i);
                if (component.isVisible()) {
                    component.setLocation(x, y + (rowHeight - component.getSize().height) / 2);
                    x += this.hgap + component.getSize().width;
                }
            }
        }
    }

    /**
     * Lays out the container.
     *
     * @param c     the container to be laid out
     */
    final public void layoutContainer(final Container c) {
        synchronized (c.getTreeLock()) {
            final Insets insets = c.getInsets();
            final int maxwidth = c.getSize().width - (insets.left + insets.right + this.hgap * 2);
            final int componentCount = c.getComponentCount();

            /*  
             *  Y is the vertical position of the next row.
             *  RowH is the height of the current row; RowW is its width.
             */

            int y = insets.top + this.vgap;
            int rowH = 0;
            int rowW = 0;

            /*
             *  First is the component index at the beginning of the row, if it is !=i then 
             *  we have components to layout.
             */

            int i = 0;
            int first = 0;
            while (i < componentCount) {
                final Component component = c.getComponent(i);
                if (component.isVisible()) {
                    final Dimension unitD = component.getPreferredSize();
                    if (component instanceof FlexibleSpacer) {
                        int currentRowW = 0;
                        for (int j = i + 1; j < componentCount; j++) {
                            final Component component2 = c.getComponent(j);
                            if (component2.isVisible())
                                currentRowW += component2.getPreferredSize().width + this.hgap;
                        }
                        currentRowW = Math.max(0, maxwidth - currentRowW - rowW);
                        component.setSize(currentRowW, unitD.height);
                        rowW += currentRowW;
                        rowH = Math.max(rowH, unitD.height);
                    } else {
                        component.setSize(unitD.width, unitD.height);

                        /*  
                         *  The component does not fit in the current row: lay the row out
                         *  and start a new one (only if the row already holds something, rowW != 0).
                         */

                        if ((rowW != 0) && (rowW + unitD.width > maxwidth)) {
                            layoutRow(c, insets.left + this.hgap, y, maxwidth - rowW, rowH, first, i);
                            rowW = unitD.width;
                            y += this.vgap + rowH;
                            rowH = unitD.height;
                            first = i;
                        } else {
                            if (rowW > 0) rowW += this.hgap;
                            rowW += unitD.width;
                            rowH = Math.max(rowH, unitD.height);
                        }
                    }
                }
                i++;
            }
            layoutRow(c, insets.left + this.hgap, y, maxwidth - rowW, rowH, first, componentCount);
        }
    }

    final public String toString() {
        String alignmentInfo = "";
        switch (this.alignment) {
            case LEFT:
                alignmentInfo = ",align=left";
                break;
            case CENTER:
                alignmentInfo = ",align=center";
                break;
            case RIGHT:
                alignmentInfo = ",align=right";
                break;
            default:
                break;
        }
        return getClass().getName() + "[hgap=" + this.hgap + ",vgap=" + this.vgap + alignmentInfo + "]";
    }
}
