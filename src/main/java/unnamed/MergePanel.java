/*
 * Builds the merge section of the open-log options in one of two layouts, chosen at construction.
 * In list mode it shows an editable table of files to merge, with add, remove and reorder buttons
 * and an interlace checkbox. Otherwise it shows two radio groups: one chooses which files to
 * merge, the other chooses interlacing or appending. selectMergeOptions, selectNoMerge, the enable
 * setters and fillMergeSettings branch on listMode, because each mode creates only its own
 * widgets. fillMergeSettings copies the visible choice into a MergeSettings and records the
 * interlace choice in the global AppConfig.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogURL;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.UrlPatterns;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.EmptyBorder;

public final class MergePanel extends TitledPanel {

    /**
     * Fixed at construction, this flag decides which widget set exists for the panel's whole life.
     */
    private final boolean listMode;
    /**
     * Options panel that owns this one; listeners reach the log source selector and the
     * updateButtons refresh through it.
     */
    final EncodingSourcePanel owner;

    /**
     * Each widget field is null in the mode that does not create it. The five radio buttons exist
     * only outside list mode; the table, checkbox, scroll pane and list buttons exist only in list
     * mode.
     */
    JRadioButton noMergeButton = null;
    private JRadioButton specifiedFilesButton = null;
    private JRadioButton withCurrentButton = null;
    JRadioButton interlacedButton = null;
    JRadioButton appendButton = null;

    /**
     * In list mode this holds the table of UrlEntry rows; RemoveFileListener edits it directly and
     * then calls refresh.
     */
    UrlTable fileTable = null;

    private JScrollPane fileListScroll = null;
    private JCheckBox interlaceCheckBox = null;

    private JButton addButton = null;
    private JButton removeButton = null;
    JButton moveUpButton = null;
    private JButton moveDownButton = null;

    public MergePanel(EncodingSourcePanel p, boolean listOnly) {
        // List mode uses a BorderLayout titled "Merge files". The settings mode uses a
        // left-aligned FlowLayout with a 5 px horizontal gap and no vertical gap, titled "Merge
        // settings".
        super(listOnly ? new BorderLayout() : new FlowLayout(FlowLayout.LEFT, 5, 0), listOnly ? "Merge files" : "Merge settings");
        owner = p;
        listMode = listOnly;

        if (listMode) {
            // List mode: an editable list of files to merge
            fileTable = new UrlTable(this);
            interlaceCheckBox = new JCheckBox("Interlace log entries (sort by date)");
            interlaceCheckBox.setOpaque(false);
            interlaceCheckBox.addItemListener(new InterlaceToggleListener(this));

            addButton = new JButton(new ImageIcon(UiHelper.picPath("gfx_add_13.png")));
            addButton.setToolTipText("Add the currently selected file(s) to the list of files to merge");
            removeButton = new JButton(new ImageIcon(UiHelper.picPath("gfx_del_small.png")));
            removeButton.setToolTipText("Remove the currently selected file from the list of files to merge");
            moveUpButton = new JButton(GuiUtils.UP_SMALL_ICON);
            moveUpButton.setToolTipText("Move the currently selected file up, in the list of files to merge");
            moveDownButton = new JButton(GuiUtils.DOWN_SMALL_ICON);
            moveDownButton.setToolTipText("Move the currently selected file down, in the list of files to merge");

            // The add listener gets the options panel only to parent its warning dialog; it
            // reaches the selector through this panel's owner.
            addButton.addActionListener(new AddFilesListener(this, p));
            removeButton.addActionListener(new RemoveFileListener(this));
            // One listener instance serves both move buttons.
            RowMoveListener orderListener = new RowMoveListener(this);
            moveDownButton.addActionListener(orderListener);
            moveUpButton.addActionListener(orderListener);

            // Font handed to the EmptyMessageViewport: bold italic at 1.4 times the remove
            // button's font size, so a 12 pt font becomes 16.8 pt.
            Font f = removeButton.getFont().deriveFont(Font.ITALIC | Font.BOLD, 1.4f * removeButton.getFont().getSize2D());
            JViewport vp = new EmptyMessageViewport(this, f);

            fileTable.setOpaque(false);
            fileListScroll = new JScrollPane();
            // The custom viewport is installed before the table is set as its view, so the table
            // is shown inside it rather than in the scroll pane's default viewport.
            fileListScroll.setViewport(vp);
            vp.setBackground(new Color(250, 250, 250));
            vp.setView(fileTable);

            // Four rows, one per button, stacked to the right of the table.
            JPanel buttonPanel = new JPanel(new GridLayout(4, 1));
            buttonPanel.add(addButton);
            buttonPanel.add(removeButton);
            buttonPanel.add(moveUpButton);
            buttonPanel.add(moveDownButton);
            buttonPanel.setOpaque(false);

            JPanel listPanel = new JPanel(new BorderLayout());
            listPanel.add(fileListScroll, BorderLayout.CENTER);
            listPanel.add(buttonPanel, BorderLayout.EAST);
            listPanel.setBorder(new EmptyBorder(2, 5, 0, 5));
            listPanel.setOpaque(false);

            JPanel checkboxPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            checkboxPanel.add(interlaceCheckBox);
            checkboxPanel.setOpaque(false);

            add(listPanel, BorderLayout.CENTER);
            add(checkboxPanel, BorderLayout.SOUTH);

            // Sets the initial button states; with no selected row, remove, up and down all start
            // disabled.
            updateButtonStates();
        } else {
            noMergeButton = new JRadioButton("No merge");
            specifiedFilesButton = new JRadioButton("Merge above files");
            withCurrentButton = new JRadioButton("Merge with opened file");
            interlacedButton = new JRadioButton("Interlaced (sort by date)");
            appendButton = new JRadioButton("Append files");

            // bgMain makes the three file-source choices mutually exclusive. bgSub does the same
            // for the interlaced/append choice, independently of bgMain.
            ButtonGroup bgMain = new ButtonGroup();
            bgMain.add(noMergeButton);
            bgMain.add(specifiedFilesButton);
            bgMain.add(withCurrentButton);
            noMergeButton.setBackground(Color.WHITE);
            noMergeButton.setBorder(emptyBorder);
            specifiedFilesButton.setBackground(Color.WHITE);
            specifiedFilesButton.setBorder(emptyBorder);
            withCurrentButton.setBackground(Color.WHITE);
            withCurrentButton.setBorder(emptyBorder);
            // Only the no-merge button gets this listener. Because Swing radio buttons fire item
            // events on deselection as well, it sees every change into or out of "No merge".
            noMergeButton.addItemListener(new MonitorToggleListener(this, p));
            // Defaults are "No merge" and "Interlaced". "Merge above files" stays disabled until
            // setSpecifiedFilesEnabled(true) is called.
            noMergeButton.setSelected(true);
            specifiedFilesButton.setEnabled(false);
            ButtonGroup bgSub = new ButtonGroup();
            bgSub.add(interlacedButton);
            bgSub.add(appendButton);
            interlacedButton.setBackground(Color.WHITE);
            interlacedButton.setBorder(emptyBorder);
            appendButton.setBackground(Color.WHITE);
            appendButton.setBorder(emptyBorder);
            interlacedButton.setSelected(true);

            JPanel left = new JPanel(new GridLayout(3, 1));
            left.add(noMergeButton);
            left.add(specifiedFilesButton);
            left.add(withCurrentButton);
            JPanel right = new JPanel(new GridLayout(2, 1));
            right.add(interlacedButton);
            right.add(appendButton);
            add(new JLabel("Files to merge: "));
            add(left);
            add(new JLabel("  "));
            add(new JLabel("Merge type: "));
            add(right);

            JLabel moreMergeLabel = new JLabel("<HTML><U>Need more merge options?</U></FONT>");
            moreMergeLabel.setForeground(Color.BLUE);
            moreMergeLabel.setIcon(GuiUtils.INFO_ICON);
            moreMergeLabel.setCursor(GuiUtils.HAND_CURSOR);
            // The hint label acts as a link, with a hand cursor, underlined blue text and a mouse
            // listener for clicks.
            moreMergeLabel.addMouseListener(new MergedViewHintListener(this));

            add(moreMergeLabel);
        }
    }

    /**
     * Applies stored options to the widgets. In list mode only the interlace checkbox is set.
     * Otherwise the sub-option radio is set first, then mergeType picks the main radio. Any value
     * other than NO_MERGE and SPECIFIED_FILES, including null, selects "Merge with opened file".
     */
    public final void selectMergeOptions(MergeMode mergeType, MergeType mergeSubtype) {
        boolean isInterlaced = (mergeSubtype == MergeType.MERGE_TYPE_INTERLACED);
        if (listMode) {
            interlaceCheckBox.setSelected(isInterlaced);
            return;
        }
        (isInterlaced ? interlacedButton : appendButton).setSelected(true);
        if (mergeType == MergeMode.NO_MERGE) {
            noMergeButton.setSelected(true);
        } else if (mergeType == MergeMode.SPECIFIED_FILES) {
            specifiedFilesButton.setSelected(true);
        } else {
            withCurrentButton.setSelected(true);
        }
    }

    /**
     * Enables or disables "Merge above files" and has no effect in list mode. Disabling it while
     * it is selected moves the selection to "No merge", so a disabled choice is never left
     * selected.
     */
    public final void setSpecifiedFilesEnabled(boolean enable) {
        if (listMode) {
            return;
        }
        specifiedFilesButton.setEnabled(enable);
        if (!enable && specifiedFilesButton.isSelected()) {
            noMergeButton.setSelected(true);
        }
    }

    /**
     * Applies the same fallback rule to "Merge with opened file".
     */
    public final void setWithCurrentEnabled(boolean enable) {
        if (listMode) {
            return;
        }
        withCurrentButton.setEnabled(enable);
        if (!enable && withCurrentButton.isSelected()) {
            noMergeButton.setSelected(true);
        }
    }

    /**
     * Writes the visible choice into target. List mode always yields SPECIFIED_FILES, with the
     * subtype taken from the checkbox. "No merge" sets only mergeType and leaves
     * target.mergeSubtype as it was. Otherwise mergeType follows the selected source radio.
     * Example: "Merge with opened file" plus "Append files" gives WITH_CURRENT and
     * MERGE_TYPE_APPEND.
     */
    public final void fillMergeSettings(MergeSettings target) {
        boolean isInterlaced = listMode ? interlaceCheckBox.isSelected() : interlacedButton.isSelected();
        if (listMode) {
            target.mergeType = MergeMode.SPECIFIED_FILES;
            target.mergeSubtype = isInterlaced ? MergeType.MERGE_TYPE_INTERLACED : MergeType.MERGE_TYPE_APPEND;
        } else if (noMergeButton.isSelected()) {
            target.mergeType = MergeMode.NO_MERGE;
        } else {
            target.mergeType = specifiedFilesButton.isSelected() ? MergeMode.SPECIFIED_FILES : MergeMode.WITH_CURRENT;
            target.mergeSubtype = isInterlaced ? MergeType.MERGE_TYPE_INTERLACED : MergeType.MERGE_TYPE_APPEND;
        }
        // The interlace choice is stored globally in every case, even when "No merge" is chosen.
        AppConfig.interlacedMerge = isInterlaced;
    }

    public final void selectNoMerge() {
        if (listMode) return;
        noMergeButton.setSelected(true);
    }

    /**
     * Turning merging off forces "No merge" first and then disables all three source radios,
     * including "No merge" itself. Enabling turns all three back on, including "Merge above
     * files", but does not restore an earlier choice.
     */
    public final void setMergeEnabled(boolean enable) {
        if (listMode) {
            return;
        }
        if (!enable) {
            noMergeButton.setSelected(true);
        }
        noMergeButton.setEnabled(enable);
        specifiedFilesButton.setEnabled(enable);
        withCurrentButton.setEnabled(enable);
    }

    /**
     * Recomputes which list buttons apply to the table selection; does nothing outside list mode.
     * Remove needs at least one selected row. Up and down need exactly one selected row, no active
     * sort, no interlacing and room to move. Example: with 3 rows and row 2 selected, lastRow is
     * 2, so up is enabled and down is not.
     */
    final void updateButtonStates() {
        if (!listMode) return;

        java.util.List<UrlEntry> selection = fileTable.getSelectedEntries();
        boolean hasSelection = (selection.size() != 0);
        boolean singleSel = (selection.size() == 1);
        // Reordering only makes sense for one row of an unsorted, non-interlaced list
        boolean canMove = singleSel && !fileTable.isSortActive() && !interlaceCheckBox.isSelected();
        int row = fileTable.getSelectedRow();
        int lastRow = fileTable.getRowCount() - 1;

        removeButton.setEnabled(hasSelection);
        moveUpButton.setEnabled(canMove && (row > 0));
        moveDownButton.setEnabled(canMove && (row < lastRow));
    }

    /**
     * Appends one table row per URL; needs list mode and a non-null urls array. Each row carries
     * the manager's file type icon and protocol name, plus a clone of the LogURL rather than the
     * caller's object and the manager index. Its display text comes from filling the manager's URL
     * pattern with that URL. After adding, it refreshes the table, repaints the viewport and lets
     * the options panel re-evaluate its buttons.
     */
    public final void addFiles(LogURL[] urls, LogFileManager mgr, int index) {
        List<UrlEntry> list = new ArrayList<UrlEntry>(urls.length);

        for (LogURL src : urls) {
            String txt = UrlPatterns.fillTemplate(mgr.getURLPattern(), src);
            UrlEntry ne = new UrlEntry(mgr.getFileTypeIcon(), mgr.getProtocolName(), txt, (LogURL) src.clone(), index);
            list.add(ne);
        }
        fileTable.addEntries(list);
        fileTable.refresh();
        JViewport vp = fileListScroll.getViewport();
        if (vp != null) {
            vp.repaint();
        }
        owner.updateButtons();
    }

    /**
     * List mode only, since fileTable is null otherwise.
     */
    public final java.util.List<UrlEntry> getFiles() {
        return fileTable.getEntries();
    }

    /**
     * List mode only; replaces the table's entries with the given list.
     */
    public final void setFiles(java.util.List<UrlEntry> e) {
        fileTable.setEntries(e);
    }

    /**
     * List mode only, since addButton is null otherwise.
     */
    public final void setAddEnabled(boolean enable) {
        addButton.setEnabled(enable);
    }

    /**
     * Reports a minimum height of zero while keeping the normal minimum width, so a container such
     * as a split pane may shrink the panel vertically to nothing.
     */
    @Override
    public final Dimension getMinimumSize() {
        Dimension d = super.getMinimumSize();
        d.height = 0;
        return d;
    }
}
