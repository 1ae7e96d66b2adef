package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * ItemListener that handles when check boxes are checked/unchecked.
 */
final class LevelCheckListener implements ItemListener
{
    /** Reference to the enclosing LevelFilterPanel instance */
    private LevelFilterPanel panel = null;

    /**
     * Class constructor.
     *
     * @param levelFilterPanel reference to the enclosing LevelFilterPanel instance
     */
    LevelCheckListener(LevelFilterPanel levelFilterPanel)
    {
        panel = levelFilterPanel;
    }

    /** {@inheritDoc} */
    @Override
    @SuppressWarnings("boxing")
    public final void itemStateChanged(ItemEvent ie)
    {
        final JCheckBox checkBox = (JCheckBox) ie.getSource();
        int selectedCount = 0;
        int lowestChecked = Integer.MAX_VALUE;
        boolean isChecked;

        for (int i = 0; i < panel.checkBoxes.length; ++i)
        {
            isChecked = panel.checkBoxes[i].isSelected();
            if (checkBox == panel.checkBoxes[i])
            {
                panel.labels[i].setForeground(isChecked ? LevelFilterPanel.selectedColor : LevelFilterPanel.unselectedColor);
            }

            // Compute the selected count
            if (isChecked)
            {
                ++selectedCount;
                lowestChecked = Math.min(i, lowestChecked);
            }
            
            if (!panel.checkBoxes[i].isEnabled())
            {
                // Re-enable any checkbox that was disabled before
                panel.checkBoxes[i].setEnabled(true);
            }
        }

        // The last checked checkbox cannot be unchecked
        if (selectedCount == 1)
        {
            final JCheckBox theLastCheckedCheckBox = panel.checkBoxes[lowestChecked];
            theLastCheckedCheckBox.setEnabled(false);
        }

        final boolean changeIndexAndApply = (lowestChecked != Integer.MAX_VALUE) && panel.ready;
        if (changeIndexAndApply)
        {
            panel.updateSelection(lowestChecked + 1, true, false, false);
        }

        panel.fireStateChanged();
    }
}
