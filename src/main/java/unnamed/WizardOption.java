/*
 * Clickable wizard option box: a title with an icon above two grey description lines, stacked in
 * one GridBagLayout column, plus hover state and a background fade. HoverClickListener receives
 * this panel, which also exposes the package-private hovered flag and the three colors. fadePaint
 * starts a new ColorFadeThread, so the fade runs off the caller's thread. midColor is computed
 * once, from the default background and the theme highlight.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * A wizard panel showing a title with an icon and two description lines.
 */
public final class WizardOption extends JPanel {
	final OpenLogsWizard owner;
	private final PageState info;
	private final JLabel titleLabel;
	private final JLabel line1Label;
	private final JLabel line2Label;
	boolean hovered=false;
	final Color baseColor;
	final Color midColor;
	/**
	 * A field initializer runs before the constructor body, so highlightColor is already set when
	 * midColor is computed from it.
	 */
	final Color highlightColor=MXTheme.primary3;
	
	/**
	 * Creates a new panel with the specified title and description lines.
	 * 
	 * @param logIcon
	 *            An icon displayed at the left of the title label.
	 * @param boxTitle
	 *            Title for the panel.
	 * @param boxDescrip
	 *            Text of the first description line.
	 * @param line2
	 *            Text of the second description line, may be null.
	 * @param inf
	 *            State object attached to this panel.
	 * @param ow
	 *            The wizard owning this panel.
	 */
	public WizardOption(Icon logIcon, String boxTitle, String boxDescrip,
	    String line2, PageState inf, OpenLogsWizard ow) {
		super(new GridBagLayout());
		info=inf;
		owner=ow;
		
		final GridBagConstraints c=new GridBagConstraints();
		
		setBorder(new EmptyBorder(0, 5, 5, 5));
		
		titleLabel=new JLabel(boxTitle);
		titleLabel.setIcon(logIcon);
		line1Label=new JLabel(boxDescrip);
		// A single space keeps the third row at full text height when line2 is null, so panels
		// with and without a second line have the same height.
		line2Label=new JLabel((line2 == null) ? " " : line2);
		
		c.fill=GridBagConstraints.BOTH;
		c.anchor=GridBagConstraints.WEST;
		// A non-zero weightx lets the labels take all extra width, and fill BOTH stretches them
		// across it.
		c.weightx=100;
		c.gridx=0;
		c.gridy=0;
		add(titleLabel, c);
		
		c.gridy=1;
		add(line1Label, c);
		
		c.gridy=2;
		add(line2Label, c);
		
		// Bold it and increase the font.
		Font font=titleLabel.getFont();
		
		// Bold and 1.2 times the size; for example, a 12 pt font becomes 14.4 pt.
		titleLabel.setFont(font.deriveFont(Font.BOLD)
		        .deriveFont(font.getSize() * 1.2f));
		titleLabel.setBorder(new EmptyBorder(5, 0, 5, 0));
		
		titleLabel.setForeground(new Color(70, 70, 70));
		line1Label.setForeground(new Color(100, 100, 100));
		line2Label.setForeground(new Color(100, 100, 100));
		
		// Read once from the default background at construction; a later setBackground does not
		// change it.
		baseColor=this.getBackground();
		// Each channel is the integer average of base and highlight; for example, 238 and 100 give
		// 169.
		midColor=
		        new Color((baseColor.getRed() + highlightColor.getRed()) / 2,
		                (baseColor.getGreen() + highlightColor.getGreen()) / 2,
		                (baseColor.getBlue() + highlightColor.getBlue()) / 2);
		
		addMouseListener(new HoverClickListener(this));
	}
	
	/*
	 * Fades the background from the highlight color back to normal.
	 */
	public final void fadeToBase() {
		// Passes 10 as secsKept to fade from the highlight back to the saved base color.
		fadePaint(highlightColor, baseColor, 10);
	}
	
	final void fadePaint(Color from, Color to, int secsKept) {
		// Each call starts a separate thread, so overlapping calls run their fades at the same
		// time.
		new ColorFadeThread(this, "LogMX_FadePaint", from, to, secsKept).start();
	}
	
	/**
	 * Returns true if this panel is currently hovered over.
	 * 
	 * @return true if this panel is currently hovered over.
	 */
	public final boolean isHovered() {
		return hovered;
	}
	
	/**
	 * Sets the panel's hovered flag.
	 * 
	 * @param hov
	 *            the new value of the flag
	 */
	public final void setHovered(boolean hov) {
		hovered=hov;
	}
	
	/**
	 * Returns the info field.
	 * 
	 * @return the state object attached to this panel.
	 */
	public final PageState getInfo() {
		return info;
	}
}
