package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.LogLevels;
import com.tortaria.logmx.util.gui.GuiUtils;

/**
 * Summarizes errors, warnings, search results and marked entries
 * in a JPanel with horizontal stripes at their relative positions.
 */
public final class OutlinePanel extends JPanel {
    MainWindow owner = null;

    /** Entries shown as stripes, by kind */
    List<IndexedRecord> errors = new ArrayList<IndexedRecord>();
    List<IndexedRecord> warnings = new ArrayList<IndexedRecord>();
    List<IndexedRecord> found = new ArrayList<IndexedRecord>();
    List<IndexedRecord> marked = new ArrayList<IndexedRecord>();

    /** If true, entries of this kind will be shown */
    boolean showErrors = true;
    boolean showWarnings = true;
    boolean showFound = true;
    boolean showMarked = true;

    /** Last line entry indices added for a given kind */
    private int lastErrorLine = -1;
    private int lastWarningLine = -1;
    private int lastFoundLine = -1;
    private int lastMarkedLine = -1;

    /** Record under the mouse, if any */
    IndexedRecord hoveredMatch = null;

    /** The popup menu allowing to manage the displayed items */
    OutlineFilterMenu filterMenu = null;

    /** Transparency of the stripes and of the border */
    private static final AlphaComposite strongComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);
    private static final AlphaComposite weakComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.25f);

    /** Outline borders color */
    private static final Color borderColor = new Color(130, 130, 130);

    /** Lock needed to protect access to the search lists */
    public static final Object lock = new Object();

    /** Filter icon */
    private static final ImageIcon filterIcon = new ImageIcon(UiHelper.picPath("gfx_outline_filter.png"));

    /**
     * Constructor
     */
    public OutlinePanel(MainWindow owner) {
        super();

        this.setBorder(BorderFactory.createEmptyBorder(0,1,0,1));
        this.setOpaque(true);

        this.owner = owner;

        // filter menu
        this.filterMenu = new OutlineFilterMenu(this);

        // register listeners
        this.addMouseMotionListener(new OutlineMotionListener(this));
        this.addMouseListener(new OutlineClickListener(this));
    }

    /**
     * Clear errors and warnings entries
     */
    public final void clearErrorsAndWarnings() {
        this.errors.clear();
        this.warnings.clear();
        this.lastErrorLine = -1;
        this.lastWarningLine = -1;
    }

    /**
     * Clear searches entries
     */
    public final void clearFound() {
        this.lastFoundLine = -1;
        this.found.clear();
    }

    /**
     * Clear marked entries
     */
    public final void clearMarked() {
        this.lastMarkedLine = -1;
        this.marked.clear();
    }

    /**
     * Reset
     */
    public final void reset() {
        this.clearErrorsAndWarnings();
        this.clearFound();
        this.clearMarked();
        this.repaint();

        this.hoveredMatch = null;
    }

    /**
     * Add a new error entry
     */
    public final void addError(int lineIndex, LogEntry e) {
        if (this.lastErrorLine != lineIndex) {
            this.errors.add(new IndexedRecord(this, lineIndex, e));
            this.lastErrorLine = lineIndex;
        }
    }

    /**
     * Add a new warning entry
     */
    public final void addWarning(int lineIndex, LogEntry e) {
        if (this.lastWarningLine != lineIndex) {
            this.warnings.add(new IndexedRecord(this, lineIndex, e));
            this.lastWarningLine = lineIndex;
        }
    }

    /**
     * Add a new search entry
     */
    public final void addFound(int lineIndex, LogEntry e) {
        if (this.lastFoundLine != lineIndex) {
            this.found.add(new IndexedRecord(this, lineIndex, e));
            this.lastFoundLine = lineIndex;
        }
    }

    /**
     * Add a new marked entry
     */
    public final void addMarked(int lineIndex, LogEntry e) {
        if (this.lastMarkedLine != lineIndex) {
            this.marked.add(new IndexedRecord(this, lineIndex, e));
            this.lastMarkedLine = lineIndex;
        }
    }

    /**
     * Paint the component.
     *
     * @param g Graphics
     */
    @Override
    public final void paint(Graphics g) {
        super.paint(g);

        if (!AppConfig.entriesOutline || this.owner.isLoading()) {
            return;
        }

        g.drawImage(filterIcon.getImage(), 0, 5, null, null);

        Graphics2D g2 = (Graphics2D)g;
        Color besterror = null;

        /*
         * Small square showing the most severe kind of entry present
         * (Error, Warning, Found)
         */
        if (!this.errors.isEmpty()) {
            besterror = LogLevels.RED;

        } else if (!this.warnings.isEmpty()) {
            besterror = LogLevels.AMBER;

        } else if (!this.found.isEmpty()) {
            besterror = GuiUtils.BLUE;
        }

        if (besterror != null) {
            g2.setColor(besterror);
            g2.fillRect(2, 23, 7, 7);
            g2.setColor(besterror.darker());
            g2.drawRect(2, 23, 7, 7);
        }

        // the lists may be modified concurrently
        synchronized (lock) {
            int height = this.usableHeight();

            if (height > 0) {
                // semi-transparent stripes
                g2.setComposite(strongComposite);

                if (this.showWarnings) {
                    drawMarks(this.warnings.iterator(), LogLevels.AMBER, g2, height);
                }
                if (this.showErrors) {
                    drawMarks(this.errors.iterator(), LogLevels.RED, g2, height);
                }
                if (this.showFound) {
                    drawMarks(this.found.iterator(), GuiUtils.BLUE, g2, height);
                }
                if (this.showMarked) {
                    drawMarks(this.marked.iterator(), GuiUtils.GREEN, g2, height);
                }
            }
        }

        // border around the summary square
        g2.setComposite(weakComposite);
        g2.setColor(borderColor);
        g2.drawRect(-5, 19, 20, 15);
    }

    /**
     * Draw one stripe per record, its position scaled to the given height.
     */
    private final void drawMarks(Iterator<IndexedRecord> it, Color color, Graphics2D g2, final int height) {
        IndexedRecord record;
        int relativepos = 0;
        int key = 0;

        while (it.hasNext()) {
            record = it.next();
            relativepos = record.index;

            key = relativepos * height >> 9;
            g2.setColor(color);
            g2.fillRect(0, 34 + key, 10, 4);
            g2.setColor(color.darker());
            g2.drawRect(0, 34 + key, 10, 4);
        }
    }

    /**
     * Compute current usable pane height to scale entries.
     */
    final int usableHeight() {
        return this.getHeight() - 34 - 20;
    }
}
