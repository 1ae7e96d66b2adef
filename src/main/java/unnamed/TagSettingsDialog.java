/*
 * Non-modal dialog for editing per-tag Log4j parsing flags in a TagTable; it slides open beside
 * its owner dialog. Table edits run DialogRefreshTask, which recomputes the performance mark and
 * asks the parent panel to update its tags. Each collapsible help header re-lays out the content
 * through ContentRelayoutTask. showAnimated saves the owner's bounds in originalBounds before
 * resizing the owner, and hideWindow or DialogCloseTask restore them, so showAnimated must run
 * before either. Closing the window and pressing Escape both go through DialogCloseTask.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import com.tortaria.logmx.util.AppUtils;

/**
 * Log4j tags setup dialog.
 */
public final class TagSettingsDialog extends JDialog {
    private TagTable tagTable = null;
    /**
     * Dialog this one sits beside; showAnimated resizes and recenters it, and the close paths
     * restore it.
     */
    JDialog owner = null;
    /**
     * Copy of the owner's bounds taken by showAnimated; it stays null until then, and both
     * hideWindow and DialogCloseTask pass it back to the owner.
     */
    Rectangle originalBounds = null;
    /**
     * Right-aligned label under the table that shows the score computed by updatePerformanceMark.
     */
    private JLabel performanceLabel = new JLabel("", null, SwingConstants.RIGHT);
    // Content pane, hidden during the fade-in animation
    Component contentArea = null;

    /**
     * Bold 11-point variant of the default label font, also used for CollapsibleHeader titles.
     */
    static final Font labelFont = new JLabel().getFont().deriveFont(Font.BOLD, 11f);
    /**
     * CollapsibleHeader draws collapseIcon while expanded and expandIcon otherwise.
     */
    static final Image collapseIcon = new ImageIcon(UiHelper.picPath("gfx_collapse.png")).getImage();
    static final Image expandIcon = new ImageIcon(UiHelper.picPath("gfx_expand.png")).getImage();

    public TagSettingsDialog(Log4jPatternPanel parentPanel, JDialog owner, List<PatternConverter> initialRules) {
        // Create a non-modal dialog
        super(owner, "Log4j tags settings", false); // false for non-modal
        this.owner = owner;

        // Table edits run this task, which recomputes the mark and pushes the tags to the parent
        // panel.
        Runnable refreshTask = new DialogRefreshTask(this, parentPanel);
        tagTable = new TagTable(refreshTask);
        // add initial rules
        setTags(initialRules);
        updatePerformanceMark();

        // build main areas (CENTER, S)
        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBorder(new EmptyBorder(4, 7, 4, 7));
        mainPanel.add(new JScrollPane(tagTable), BorderLayout.CENTER);
        mainPanel.add(performanceLabel, BorderLayout.SOUTH);

        JPanel bottomPanel = new JPanel(new BorderLayout());
        JPanel mainPanel2 = new JPanel(new GridBagLayout());
        GridBagConstraints cons = new GridBagConstraints();
        cons.anchor = GridBagConstraints.NORTH;
        cons.fill = GridBagConstraints.BOTH;

        // One help text per tag flag; each pane starts hidden because its CollapsibleHeader starts
        // collapsed.
        JScrollPane ncPane = new HelpScrollPane(
                "- You can uncheck this flag if this field doesn't contain any whitespace (e.g. level such as INFO, WARNING,...).\n"+
                        "- You should uncheck this flag if your fields are separated by a whitespace (helps LogMX to parse lines such as \"MyThread My Message\" for format \"Thread Message\").\n"+
                        "- Unchecking this flag may improve parsing performance.\n"+
                        "- If LogMX is still not able to parse your file, consider using many different separators to write your logs (like \"|\", \"[]\", \"()\",...).");
        JScrollPane mmPane = new HelpScrollPane(
                "- Checking this flag will let LogMX match this field with the shortest string that can be matched. For example, if your format is \"Thread | Message\":\n"+
                        "    * if unchecked, the line \"MyThread | x=a|b\" could produce: Thread=\"MyThread | x=a\", and Message=\"b\"\n"+
                        "    * if checked on 'Thread' field, this line will produce: Thread=\"MyThread\", Message=\"x=a|b\"\n"+
                        "- Checking this flag will dramatically improve parsing performance.");
        JScrollPane iimPane = new HelpScrollPane(
                "- You can check this item to include this field in the entry's \"Message\" field. " +
                        "LogMX doesn't support all Log4j tags directly: unsupported tags like %X or %r will appear in red in this window so that you can see which tags you are about to 'lose'. " +
                        "Checking this flag will prevent losing this tag content.\n"+
                        "- Checking this flag for too many fields will make LogMX use more memory.");

        // create collapsible headers
        Runnable revalidateTask = new ContentRelayoutTask(this);
        // Each header toggles the pane placed directly below it, then re-lays out the content pane
        // so the space that pane gains or loses is applied.
        JComponent ncHeader = new CollapsibleHeader("Tag setting: May contain space(s)", ncPane, revalidateTask);
        JComponent mmHeader = new CollapsibleHeader("Tag setting: Match minimum characters", mmPane, revalidateTask);
        JComponent iimHeader = new CollapsibleHeader("Tag setting: Include in 'Message' field", iimPane, revalidateTask);

        // build layout
        UiHelper.layoutGrid(mainPanel2, new Component[][] {
                {ncHeader},
                {ncPane},
                {mmHeader},
                {mmPane},
                {iimHeader},
                {iimPane}
        }, -1, cons);

        // Placed at NORTH of the bottom panel, the help grid takes only its preferred height.
        bottomPanel.add(mainPanel2, BorderLayout.NORTH);

        // build final layout
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        getContentPane().add(bottomPanel, BorderLayout.SOUTH);
        // Kept so the slide-in can hide the whole content pane and show it again at the end.
        contentArea = getContentPane();

        // add close listener: revert the owner's bounds
        Runnable closeTask = new DialogCloseTask(this, parentPanel);
        // Window-close events and Escape run the same close task, which restores the owner's
        // bounds and tells the parent panel to hide the tags.
        addWindowListener(new CloseWindowAdapter(this, closeTask));
        UiHelper.bindEscapeAction(getRootPane(), new RunnableAction(this, closeTask));
    }

    /**
     * Replaces the table rows, then updates the column widths, which also fires a full data
     * change, and recomputes the mark; this can be called again after construction to reload the
     * rules.
     */
    public final void setTags(List<PatternConverter> initialRules) {
        // add initial rules
        tagTable.setTags(initialRules);
        tagTable.updateColumnWidths();
        updatePerformanceMark();
    }

    /**
     * Averages a per-tag score: each tag earns 30 when spaces are not allowed, 60 when included in
     * the message, and 10 when minimum match is off or greedy is set, so each tag scores from 0 to
     * 100. Example: tags scoring 40 and 0 give 40/2 = 20%, and integer division truncates, so
     * three tags totalling 100 give 33%. With no tags the mark is 100%.
     */
    final void updatePerformanceMark() {
        int mark = 0;
        List<PatternConverter> tags = tagTable.getTags();
        for (PatternConverter tag : tags) {
            ConverterOptions options = tag.getOptions();
            if (!options.matchesSpace)
                mark += 30; // NC
            if (options.required)
                mark += 60; // IIM
            if (!options.optional || options.allowEmpty)
                mark += 10; // MM
        }
        // calculate performance mark
        if (!tags.isEmpty())
            mark /= tags.size();
        else
            mark = 100;
        // update label
        performanceLabel.setText("Parser performance mark: "+mark+"%");
    }

    /**
     * Sizes things so the owner plus a 500-pixel dialog fit on the owner's screen and centers the
     * pair. It then opens this dialog at zero width at the owner's right edge, and
     * WindowFadeInThread widens it. Example: on a 1280-wide screen with a 900-wide owner, 900+500
     * exceeds 1280, so the owner shrinks to 780, the pair is 1280 wide, and x becomes the screen's
     * left edge.
     */
    public final void showAnimated() {
        Rectangle screenBounds;
        // Any failure while reading the owner's screen bounds falls back to the default screen
        // size at origin 0,0.
        try {
            screenBounds = owner.getGraphicsConfiguration().getBounds();
        } catch (Exception e) {
            // fall back to the default screen
            screenBounds = new Rectangle(AppUtils.getToolkit().getScreenSize());
        }

        // Make room for the dialog next to the owner
        int availW = screenBounds.width;
        Rectangle b = owner.getBounds();
        // Rectangle.getBounds returns a new Rectangle, so the later edits to b leave the saved
        // bounds unchanged.
        originalBounds = b.getBounds(); // keep origin bounds
        if (owner.getWidth() + 500 > availW) // not enough room on screen
            b.width = availW - 500;
        int newW = b.width + 500; // owner + dialog width
        b.x = screenBounds.x + (availW - newW) / 2; // center owner and dialog
        owner.setBounds(b);

        // open window: start at same height
        int ownerHeight = owner.getHeight();
        setSize(0, ownerHeight);
        // startW is the width the dialog actually has after setSize, which can exceed 0. The 20
        // steps then fall short of 500 by the division remainder. Example: startW 0 gives stepW 25
        // and a final width of 500, but startW 10 gives stepW 24 and a final width of 490.
        int startW = getWidth();
        final int stepCount = 20;
        final int stepW = (500 - startW) / stepCount; // width steps

        // hide components during animation
        contentArea.setVisible(false);

        // pop up with 0 width next to the owner
        setLocation(owner.getX()+owner.getWidth(), owner.getY());
        // The dialog is made visible before the resize thread starts, so each width step appears
        // on screen.
        setVisible(true);
        // animate to show dialog
        new WindowFadeInThread(this, "LogMX_WindowFadeIn", startW, stepW, ownerHeight).start();
    }

    /**
     * Hides the dialog and puts the owner back where showAnimated found it; it relies on
     * originalBounds having been saved there.
     */
    public final void hideWindow() {
        // hide, then revert owner bounds
        setVisible(false);
        owner.setBounds(originalBounds);
    }
}
