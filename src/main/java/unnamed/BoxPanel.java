/*
 * Holds the format boxes in a horizontal row without a layout manager. It keeps them in a list
 * that gives their left-to-right order and their indexes. `doLayout` places the boxes 5 pixels
 * apart and sets the preferred width, which is read through the viewport. Painting runs that
 * layout unless a drag has set `layoutDone`. When a drop enables sorting, the list is reordered by
 * x position before the boxes are placed. Selection, the drop marker and removal are driven by the
 * box listeners and the Delete key.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Panel containing the draggable format boxes.
 */
public final class BoxPanel extends JPanel {
	
	// the format boxes are kept ordered by their position
	private final List<FormatBox> boxes=new LinkedList<FormatBox>();
	
	// reference to the container editor
	private FormatEditor editor=null;
	
	// x position of the drop marker
	private int dropIndex=-1;
	
	// whether the drop marker should be drawn
	private boolean dropVisible=false;
	
	// whether the boxes should be sorted by their horizontal position
	// This happens only when a box stops being dragged.
	private boolean sortEnabled=false;
	
	// true while a box is being dragged; painting then skips the automatic layout
	private boolean layoutDone=false;
	
	// keeps track of the currently selected FormatBox, or null if none selected
	FormatBox selected=null;
	
	// container viewport
	private JViewport viewport=null;
	
	/**
	 * Comparator which sorts the format boxes by their horizontal
	 * position from left-to-right
	 */
	private static final XPositionComparator X_ORDER=new XPositionComparator();
	
	// small font for the "Use buttons bellow..." label
	private final Font labelFont;

	/**
	 * Creates the panel.
	 * @param _editor parent editor.
	 */
	public BoxPanel(FormatEditor _editor) {
		editor=_editor;
		// No layout manager is used, because `doLayout` positions every box itself.
		setLayout(null);
		setBackground(Color.white);
		addMouseListener(new PanelMouseAdapter(this));
		setFocusable(true);
		addKeyListener(new PanelKeyAdapter(this));
		
		JLabel dummyLabel=new JLabel();
		labelFont=dummyLabel.getFont().deriveFont(11f);
	}
	
	/**
	 * Adds the specified FormatBox at the end of the layout.
	 * @param box the box to add.
	 * @param select whether the box should be selected.
	 */
	public final void addBox(FormatBox box,boolean select) {
		int index=boxes.size();
		insertBox(box,index,select);
	}
	
	/**
	 * Inserts the specified FormatBox at the specified position.
	 * @param box the box to add.
	 * @param index position at which the box is inserted.
	 * @param select whether the box should be selected.
	 */
	public final void insertBox(FormatBox box,int index,boolean select) {
		// The list and the child components are updated at the same index.
		boxes.add(index,box);
		add(box,index);
		box.setPanel(this);
		
		if(select) {
			// lay out and select the box later on the event thread
			SwingUtilities.invokeLater(new LayoutTask(this,box));
		}
	}
	
	/**
	 * Removes all the format boxes from this panel and clears
	 * the selection.
	 */
	public final void clearBoxes() {
		// The list, the child components and the selection are all cleared together.
		boxes.clear();
		removeAll();
		this.selected=null;
	}
	
	/**
	 * Puts the specified box in front of all the others.
	 * @param box the box to raise.
	 */
	public final void raiseBox(FormatBox box) {
		// Each other box goes to z-index 1 and the given box to 0. Since `paintChildren` paints
		// index 0 last, the raised box ends up on top.
		for(FormatBox b:boxes) {
			if(b==box) {
				setComponentZOrder(b,0);
			}
			else {
				setComponentZOrder(b,1);
			}
		}
	}
	
	@Override
	public final void doLayout() {
		super.doLayout();
		
		// sort the boxes by their horizontal position
		if(sortEnabled) {
			// `Collections.sort` is stable, so boxes with equal x keep their order.
			Collections.sort(boxes,X_ORDER);
		}
		
		// Example with zero insets and box widths 60 and 80: boxes are placed at x=5 and x=70, and
		// the preferred width becomes 155.
		int x=5+getInsets().left;
		int index=0;
		for(FormatBox box:boxes) {
			// set the index, starting at zero
			box.setIndex(index++);
			
			// position the box
			box.setLocation(x,5+getInsets().top);
			
			// move to the right end of the component
			x+=box.getWidth()+5;
		}
		
		// update the preferred width
		setPanelWidth(x+getInsets().right);
	}
	
	@Override
	public final void paint(Graphics g) {
		// paint the background
		paintComponent(g);

		// An empty panel shows the hint icon and text, then a translucent white wash, and skips
		// the rest.
		if(boxes.isEmpty()) {
			g.drawImage(GuiUtils.INFO_ICON.getImage(),20,getHeight()/2-9,BoxPanel.this);
			
			// paint text next to icon
			Graphics2D g2d=(Graphics2D)g;
			g2d.setRenderingHints(GuiUtils.RENDERING_HINTS);
			g.setFont(labelFont);
			g.setColor(MXTheme.primary3);
			g.drawString("Use buttons bellow to describe your format",40,getHeight()/2-9+13);
			g.setColor(new Color(255,255,255,100));
			g.fillRect(0,0,getWidth(),getHeight());
			
			return;
		}
		
		// This layout is skipped while a drag is in progress so that the dragged box stays where
		// the pointer put it.
		if(!layoutDone) {
			doLayout();
		}
		
		// paint text boxes
		paintChildren(g);
		
		if(!layoutDone) {
			// Box widths change while they paint, so the width is re-measured after
			// `paintChildren`.
			updateWidth();
		}
		
		// paint drop marker
		if(dropVisible) {
			g.drawImage(GuiUtils.DOWN_SMALL_ICON.getImage(),dropIndex,0,null);
		}
	}
	
	@Override
	protected final void paintChildren(Graphics graphics) {
		Graphics graphicsCopy=null;
		
		try {
			synchronized(getTreeLock()) {
				// Components are painted from last to first, so component 0 ends up on top.
				int i=getComponentCount()-1;
				if(i<0) {
					return;
				}
				
				graphicsCopy=(graphics==null) ? null : graphics.create();
				Rectangle tmpRectangle=new Rectangle();
				
				for(; i>=0; i--) {
					Component component=getComponent(i);
					if(component==null) {
						continue;
					}
					
					Rectangle rectangle=component.getBounds(tmpRectangle);
					// Each box gets graphics translated and clipped to its own bounds.
					Graphics elementGraphics=graphicsCopy.create(rectangle.x,rectangle.y,rectangle.width,rectangle.height);
					elementGraphics.setColor(component.getForeground());
					elementGraphics.setFont(component.getFont());
					try {
						// Every child is a format box, so the cast holds.
						JComponent jcomponent=(JComponent)component;
						jcomponent.paint(elementGraphics);
					}
					finally {
						elementGraphics.dispose();
					}
				}
			}
		}
		finally {
			if(graphicsCopy!=null) {
				graphicsCopy.dispose();
			}
		}
	}
	
	/**
	 * Updates the panel and the viewport width.
	 */
	private void updateWidth() {
		// Computes the same total width as `doLayout` but leaves the box positions alone.
		int x=5+getInsets().left;
		for(FormatBox box:boxes) {
			x+=box.getWidth()+5;
		}
		setPanelWidth(x+getInsets().right);
	}
	
	/**
	 * Updates the viewport width.
	 */
	private void setPanelWidth(int width) {
		// The height is fixed at 60. `setViewport` must have been called first, because the
		// viewport is revalidated here.
		setPreferredSize(new Dimension(width,60));
		viewport.revalidate();
	}
	
	/**
	 * Shows the drop marker at the specified position.
	 * @param x horizontal position of the dragged box.
	 * @param draggedBox the box being dragged.
	 */
	public final void showDropMarker(int x,FormatBox draggedBox) {
		// -100 marks "no slot found yet"; the check below treats anything under -10 as unset.
		dropIndex=-100;
		
		// find the appropriate position for the marker
		for(FormatBox box:boxes) {
			if(box==draggedBox)
				continue;
			
			int boxX=box.getLocation().x;
			if(boxX>x) {
				// The marker is placed 8 pixels left of the first other box whose x exceeds the
				// dragged box's x. For example, with boxes at 70 and 155 and a dragged x of 100,
				// the marker goes at 147.
				dropIndex=box.getLocation().x-5-3;
				break;
			}
		}
		
		// if no location was found, place at the end
		if(dropIndex<-10) {
			// A lone box marks position 5. Otherwise the marker goes 3 pixels inside the right
			// edge of the last box that is not being dragged.
			if(boxes.size()==1) {
				dropIndex=5;
			}
			else {
				FormatBox lastBox=boxes.get(boxes.size()-1);
				if(lastBox==draggedBox) {
					lastBox=boxes.get(boxes.size()-2);
				}
				dropIndex=lastBox.getLocation().x+lastBox.getWidth()-3;
			}
		}
		dropVisible=true;
		repaint();
	}
	
	/**
	 * Hides the drop marker.
	 */
	public final void hideDropMarker() {
		dropVisible=false;
		repaint();
	}
	
	/**
	 * Sets the selected format box, or null if none selected.
	 * @param box the selected format box.
	 */
	public final void setSelected(FormatBox box) {
		// The editor is always told about the new selection, including null.
		this.selected=box;
		repaint();
		
		editor.showField(box);
	}
	
	/**
	 * Specifies whether horizontal sorting should be performed on the
	 * format boxes when the layout is done.
	 * @param enabled whether to enable sort.
	 */
	public final void setSortEnabled(boolean enabled) {
		this.sortEnabled=enabled;
	}
	
	/**
	 * Asks the user for confirmation before removing the specified box.
	 * @param removedBox the box to remove.
	 * @return true if the user confirmed that the box should be removed.
	 */
	public final boolean confirmRemove(FormatBox removedBox) {
		// The result 0 means the user confirmed the removal.
		int input=DialogUtils.askWarning("Are you sure you want to remove this box?",editor.getDialog());
		// 0: the user confirmed
		if(input==0) {
			// Both the list and the component are removed, but nothing is re-laid out here;
			// callers run `doLayout` themselves.
			boxes.remove(removedBox);
			this.remove(removedBox);
			this.setSelected(null);
			editor.refreshState();
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the selected format box, or null if none selected.
	 * @return the selected box.
	 */
	public final FormatBox getSelected() {
		return this.selected;
	}
	
	/**
	 * Retrieves all the format boxes added to this panel.
	 * @return the list of boxes.
	 */
	public final List<FormatBox> getBoxes() {
		// Returns the live list itself, so any change a caller makes affects layout and indexes.
		return boxes;
	}
	
	/**
	 * Returns the editor containing this panel.
	 * @return the editor.
	 */
	public final FormatEditor getEditor() {
		return editor;
	}
	
	/**
	 * Specifies whether a box is being dragged, which suspends the
	 * automatic layout when painting.
	 */
	public final void setLayoutDone(boolean done) {
		// `BoxDragListener` sets this to true at drag start, and `BoxMouseListener` sets it back
		// to false on release.
		this.layoutDone=done;
	}
	
	/**
	 * Specify the viewport which contains this panel.
	 * @param _viewport viewport to use.
	 */
	public final void setViewport(JViewport _viewport) {
		// Must be set before any layout, because `setPanelWidth` revalidates this viewport.
		viewport=_viewport;
	}
}
