/*
 * Tracks the mouse over the outline panel. On each move it first resets the cursor, tooltip and
 * hovered record, then sets them for the area under the pointer: the filter icon band, the summary
 * square, or a stripe. The hovered record it stores is what the click listener focuses on a press.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Iterator;

import com.tortaria.logmx.util.gui.GuiUtils;

final class OutlineMotionListener extends MouseMotionAdapter {
    private OutlinePanel outline;

    /**
     * Constructor
     */
    OutlineMotionListener(OutlinePanel owner) {
        super();

        this.outline = owner;
    }

    @Override
    public final void mouseMoved(MouseEvent e) {
        this.outline.setCursor(GuiUtils.DEFAULT_CURSOR);
        this.outline.setToolTipText(null);
        this.outline.hoveredMatch = null;

        int y = e.getY();

        // on the filter icon?
        if (y < 34 - 15) {
            this.outline.setToolTipText("Outline filter");
            return;
        }

        // on the summary square?
        if (y < 34) {
            this.outline.setToolTipText("<HTML>" +
                    "<B>Errors: </B>" + this.outline.errors.size() +
                    "<BR>" +
                    "<B>Warnings: </B>" + this.outline.warnings.size() +
                    "<BR>" +
                    "<B>Found: </B>" + this.outline.found.size() +
                    "<BR>" +
                    "<B>Marked: </B>" + this.outline.marked.size() +
                    "</HTML>");
            return;
        }

        // Guards the divisions below against a zero or negative height.
        if (this.outline.usableHeight() <= 0) {
            return;
        }

        // Maps the pointer into the 0..512 index scale that drawMarks reverses with index * height
        // >> 9, and delta is three pixels in that scale. Example: a usable height of 512 and y of
        // 134 give normalizedY 100 and delta 3, so only records with index 98 to 102 count.
        int normalizedY = ((y - 34)<< 9) / this.outline.usableHeight();
        int delta = 1536 / this.outline.usableHeight();

        // a hit on a found entry may still be replaced by a hit of another kind
        boolean hasFound = false;

        if (this.outline.showFound) {
            final int f1 = normalizedY - delta;
            final int f2 = normalizedY + delta;

            IndexedRecord record = null;

            for (Iterator<IndexedRecord> it = this.outline.found.iterator(); it.hasNext();) {
                record = it.next();

                // Only the first record with an index above f1 is tested; the loop stops there
                // whether or not that index is below f2.
                if (record.index > f1) {
                    if (record.index < f2) {
                        this.outline.setCursor(GuiUtils.HAND_CURSOR);
                        this.outline.setToolTipText("Go to this " + "found" + " entry (#" + record.entry.getId() + ")");
                        this.outline.hoveredMatch = record;
                    }

                    break;
                }
            }
        }

        // Checked after the found list, so a marked hit overwrites a found hit.
        if (this.outline.showMarked) {
            final int f1 = normalizedY - delta;
            final int f2 = normalizedY + delta;
            IndexedRecord record = null;

            for (Iterator<IndexedRecord> it = this.outline.marked.iterator(); it.hasNext();) {
                record = it.next();

                if (record.index > f1) {
                    if (record.index < f2) {
                        this.outline.setCursor(GuiUtils.HAND_CURSOR);
                        this.outline.setToolTipText("Go to this " + "marked" + " entry (#" + record.entry.getId() + ")");
                        this.outline.hoveredMatch = record;
                        hasFound = true;
                    }

                    break;
                }
            }
        }

        if (!hasFound && this.outline.showErrors) {
            final int f1 = normalizedY - delta;
            final int f2 = normalizedY + delta;
            IndexedRecord record = null;

            for (Iterator<IndexedRecord> it = this.outline.errors.iterator(); it.hasNext();) {
                record = it.next();

                if (record.index > f1) {
                    if (record.index < f2) {
                        this.outline.setCursor(GuiUtils.HAND_CURSOR);
                        this.outline.setToolTipText("Go to this " + "Error" + " entry (#" + record.entry.getId() + ")");
                        this.outline.hoveredMatch = record;
                        hasFound = true;
                    }

                    break;
                }
            }
        }

        // A warning hit does not set the flag, but nothing is checked after it.
        if (!hasFound && this.outline.showWarnings) {
            final int f1 = normalizedY - delta;
            final int f2 = normalizedY + delta;
            IndexedRecord record = null;

            for (Iterator<IndexedRecord> it = this.outline.warnings.iterator(); it.hasNext();) {
                record = it.next();

                if (record.index > f1) {
                    if (record.index < f2) {
                        this.outline.setCursor(GuiUtils.HAND_CURSOR);
                        this.outline.setToolTipText("Go to this " + "Warning" + " entry (#" + record.entry.getId() + ")");
                        this.outline.hoveredMatch = record;
                    }

                    break;
                }
            }
        }
    }
}
