package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.HoverIconLabel;
import com.tortaria.logmx.util.gui.ProgressBarPanel;

/**
 * Panel showing the progress of a file load, with a button to abort it.
 *
 */
public final class LoadProgressPanel extends JPanel {

    /**
     * The progress bar
     */
    private final ProgressBarPanel progressBar;

    /**
     * The stop image.
     */
    private final JLabel abortButton;

    /**
     * The icon for the abort button
     */
    private final static ImageIcon stopIcon = new ImageIcon(UiHelper.picPath("gfx_stop.png"));

    /**
     * The rollover icon for the abort button
     */
    private final static ImageIcon stopHotIcon = new ImageIcon(UiHelper.picPath("gfx_stop_hot.png"));

    /**
     * Constructor of the class.
     */
    public LoadProgressPanel() {
        super(new BorderLayout(0, 0));
        final Dimension dim = new Dimension(100, 10);

        // Create progress bar...
		this.progressBar = new ProgressBarPanel();
		this.progressBar.setBorder(null);
		this.progressBar.enableText(true);
		this.progressBar.disableBorder(false);
		this.progressBar.setForeground(new Color(0x9E, 0xC8, 0xE8));
		this.progressBar.setMaximumSize(dim);
		this.progressBar.setMinimumSize(dim);
		this.progressBar.setPreferredSize(dim);

        // Create abort load button...
		this.abortButton = new HoverIconLabel(stopIcon, stopHotIcon,
						"Abort file load", new AbortLoadTask(this));

		final MatteBorder border = BorderFactory
						.createMatteBorder(0, 1, 0, 0,
										GuiUtils.darken(getBackground(), 0.8f));
        final CompoundBorder buttonBorder = new CompoundBorder(border, new EmptyBorder(1, 3, 0, 3));
        this.abortButton.setBorder(buttonBorder);

        add(this.progressBar, BorderLayout.CENTER);
        add(this.abortButton, BorderLayout.EAST);
    }

	/**
	 * Sets the cursor of the abort button
	 */
	public final void setWaitCursor() {
		this.abortButton.setCursor(GuiUtils.DEFAULT_CURSOR);
	}

    /**
     * Sets the percent to be shown in the progress bar.
     * 
     * @param percent the percent of complete completion
     */
    public final void setProgress(final int percent) {
		this.progressBar.setPercent(percent);
    }
}
