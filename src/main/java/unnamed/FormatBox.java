/*
 * Base component for the draggable boxes in a `BoxPanel`. Each box draws itself as a rounded
 * rectangle with gradients, sizing its width to fit its label. A new box starts only 2 pixels
 * wide, and it gets its real width the first time it is painted. Drag and mouse listeners share
 * the package-private fields `panel`, `dragOrigin` and `originalLocation` with the box. While
 * `dragOrigin` is non-null, the box is painted half-transparent.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JLabel;

import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Base class for text, field and new-line boxes.
 */
public abstract class FormatBox extends JComponent {
	
	// the text to display in the formatting text box
	private String text="";
	
	// position of this box within the panel
	private int index=0;
	
	// the panel which contains this format box
	BoxPanel panel=null;
	
	// the Font used for the labels
	private final Font labelFont;
	
	// the components (start and end) of the fill colour
	private Color fillStart=null;
	private Color fillEnd=null;
	
	// the components (start and end) of the border colour
	private Color borderStart=null;
	private Color borderEnd=null;
	
	// screen point where the drag started, or null when the box is not being dragged
	Point dragOrigin=null;
	
	// used to restore the box to its original location if
	// an attempt to drag it outside the panel is cancelled
	Point originalLocation=null;
	
	// colors
	public static final Color BLUE_DARK=new Color(0x777aff);
	public static final Color BLUE_LIGHT=new Color(0xdbdcff);
	public static final Color RED_DARK=new Color(0xff7777);
	public static final Color RED_LIGHT=new Color(0xffd9d9);
	public static final Color GREEN_DARK=new Color(0x94eb8b);
	public static final Color GREEN_LIGHT=new Color(0xe1faDe);
	
	// painted over the box when it is selected
	private static Color SELECTED_OVERLAY=new Color(255,255,255,150);
	// used while the box is being dragged
	private static final Composite SELECTED_COMPOSITE=AlphaComposite.getInstance(AlphaComposite.SRC_OVER,0.5f);
	
	/**
	 * Creates a format box with the specified colour scheme.
	 * @param _fillStart starting colour of the fill gradient.
	 * @param _fillEnd ending colour of the fill gradient.
	 * @param _borderStart starting colour of the border gradient.
	 * @param _borderEnd ending colour of the border gradient.
	 */
	public FormatBox(Color _fillStart,Color _fillEnd,Color _borderStart,Color _borderEnd) {
		fillStart=_fillStart;
		fillEnd=_fillEnd;
		borderStart=_borderStart;
		borderEnd=_borderEnd;
		
		JLabel dummyLabel=new JLabel();
		// Labels use the default label font at 10 points.
		labelFont=dummyLabel.getFont().deriveFont(10f);
		
		setOpaque(false);
		setToolTipText("<HTML>Drag and drop this box to <B>move</B> or <B>delete</B> it</HTML>");
		setCursor(GuiUtils.BOX_HAND_CURSOR);
		// The drag listener moves the box, and the mouse listener handles selection and dropping.
		addMouseMotionListener(new BoxDragListener(this));
		addMouseListener(new BoxMouseListener(this));
		// A 2-pixel placeholder width; `paint` later replaces it with the measured text width.
		this.setSize(2,50);
	}

	@Override
	public void paint(Graphics g) {
		Graphics2D g2d=(Graphics2D)g;
		
		// Half-transparent painting marks a box that is being dragged.
		if(dragOrigin!=null) {
			g2d.setComposite(SELECTED_COMPOSITE);
		}
		
		String paintText;
		// Text boxes show their text in quotes, so an empty text still shows as "".
		if(this instanceof TextBox) {
			paintText="\""+text+"\"";
		}
		else if("User defined field".equals(text)) {
			// A user-defined field shows its own field name instead of the generic title.
			paintText="User field \""+((FieldBox)this).getFieldName()+"\"";
		}
		else {
			paintText=text;
		}
		
		// shorten long texts, keeping their start and end around an ellipsis
		if(paintText.length()>MAX_TEXT_LENGTH+1) {
			// With the limit of 40, a 50-character text gives hidden=10, preLength=20 and
			// postStart=30, so the first and last 20 characters are kept around "...". A text of
			// 41 characters or fewer is left as it is.
			int hidden=paintText.length()-MAX_TEXT_LENGTH;
			int preLength=(paintText.length()-hidden)/2;
			int postStart=preLength+hidden;
			String pre=paintText.substring(0,preLength);
			String post=paintText.substring(postStart);
			paintText=pre+"..."+post;
		}
		
		FontRenderContext frc=g2d.getFontRenderContext();
		g2d.setFont(labelFont);
		Rectangle2D dims=labelFont.getStringBounds(paintText,frc);
		
		// The width is the rendered text width plus 8 pixels of margin on each side, and it is set
		// during painting. `BoxPanel` therefore re-measures after painting its children.
		int width=(int)dims.getWidth()+16;
		setSize(width,50);
		g2d.setRenderingHints(GuiUtils.RENDERING_HINTS);
		
		GradientPaint labelBgGradient=new GradientPaint(
				0,0,fillStart,
				getWidth(),0,fillEnd,
				false
		);
		g2d.setPaint(labelBgGradient);
		// The fill is inset by 1 pixel so that the border drawn next encloses it; both use
		// 16-pixel arcs.
		g2d.fillRoundRect(1,1,getWidth()-2,getHeight()-2,16,16);
		
		GradientPaint borderGradient=new GradientPaint(
				0,0,borderStart,
				getWidth(),0,borderEnd,
				false
		);
		g2d.setPaint(borderGradient);
		g2d.drawRoundRect(0,0,getWidth()-1,getHeight()-1,16,16);
		g2d.setPaint(borderStart);
		// The text is centered horizontally and drawn at a fixed baseline of 28 inside the
		// 50-pixel height.
		g2d.drawString(paintText,(int)(getWidth()-dims.getWidth())/2,28);
		
		// `setPanel` must have been called before painting, because the selection check goes
		// through `panel`.
		if(panel.getSelected()==this) {
			g2d.setPaint(SELECTED_OVERLAY);
			g2d.fillRect(0,0,getWidth(),getHeight());
		}
	}
	
	// number of characters kept when a long text is shortened
	private static final int MAX_TEXT_LENGTH=40;
	
	/**
	 * Sets the text to display in the formatting text box
	 * @param _text text value.
	 */
	public final void setText(String _text) {
		// Null is stored as an empty string, so `paint` and `toString` never see null.
		if(_text==null) {
			_text="";
		}
		this.text=_text;
	}
	
	@Override
	public Dimension getPreferredSize() {
		// The height is fixed at 50, and min, max and preferred size all report the width last set
		// by `paint`.
		return new Dimension(this.getWidth(),50);
	}
	
	@Override
	public Dimension getMaximumSize() {
		return this.getPreferredSize();
	}
	
	@Override
	public Dimension getMinimumSize() {
		return this.getPreferredSize();
	}
	
	@Override
	public int getHeight() {
		// The height is always 50, whatever `setSize` was given.
		return 50;
	}
	
	/**
	 * Sets the BoxPanel containing this FormatBox.
	 * @param _panel the parent panel.
	 */
	public final void setPanel(BoxPanel _panel) {
		panel=_panel;
	}
	
	/**
	 * Retrieves the text within this box.
	 * @return the text.
	 */
	public final String getText() {
		return this.text;
	}
	
	@Override
	public final String toString() {
		return this.getClass().getSimpleName()+" \""+text+"\"";
	}
	
	/**
	 * Retrieves the zero-based index of this box.
	 * @return the index.
	 */
	public final int getIndex() {
		return index;
	}
	
	/**
	 * Specifies the zero-based index of this box.
	 * @param index the index.
	 */
	public final void setIndex(int index) {
		this.index = index;
	}
}
