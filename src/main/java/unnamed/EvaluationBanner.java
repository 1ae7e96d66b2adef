package unnamed;

import java.awt.CardLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Banner alternating an information text and an evaluation-expired text.
 */
public final class EvaluationBanner extends JPanel {

	/*
	 * The pane to show the informative text.
	 */
	final HtmlTextPane infoPane;

	/**
	 * The pane to show the "expired" text.
	 */
	private final HtmlTextPane expiredPane;

	/**
	 * Cards layout manager.
	 */
	final CardLayout cards = new CardLayout(0, 0);

	/**
	 * Context menu shown when right clicking on the banner.
	 */
	final FileInfoMenu popupMenu;

	/**
	 * The border for the compound panel.
	 */
	final Border compoundBorder;

	/**
	 * The bevel border of the panel.
	 */
	private final Border bevelBorder;

	/**
	 * Constructor for class.
	 */
	public EvaluationBanner() {
		super();

		final Color background = getBackground();
        this.bevelBorder = new BevelBorder(BevelBorder.LOWERED, background,
						background.brighter(), background.darker(), background);
        this.compoundBorder = new CompoundBorder(this.bevelBorder, new EmptyBorder(1, 2, 1, 2));

		this.infoPane = new HtmlTextPane(this);
		this.infoPane.addMouseListener(new BannerMouseAdapter(this));
        this.infoPane.addHyperlinkListener(new BannerLinkListener(this));

		this.expiredPane = new HtmlTextPane(this);
		this.expiredPane.setText("<B>Your 30-day evaluation period is over. Please purchase"
									+ " a license: <A href=\"http://www.vendor.example\">http://www.vendor.example</A></B>");
		this.expiredPane.addHyperlinkListener(new ExpiredLinkListener(this));

		this.popupMenu = new FileInfoMenu();

		setLayout(this.cards);
		add(this.infoPane, "0");
		add(this.expiredPane, "1");
		this.cards.show(this, "0");
	}

	/**
	 * Starts a thread that alternatively shows both texts.
	 */
	public final void startRotation() {
        final Thread thread = new BannerRotateThread(this, "LogMX_ProVersionBanner");
        thread.start();
	}

	/**
	 * Sets the text to be shown in the information pane.
	 * 
	 * @param text the text to be shown
	 */
	public final synchronized void setBannerText(final String text) {
		this.infoPane.setText(text);
	}

	public final Border getCompoundBorder() {
		return this.compoundBorder;
	}

	/**
	 * @return the bevelBorder
	 */
	public final Border getBevelBorder() {
		return this.bevelBorder;
	}
}
