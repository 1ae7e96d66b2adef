package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import com.tortaria.logmx.AppConfig;

final class WrapSearchListener implements ItemListener
{
    /** Reference to the wrap search hover icon check box menue item */
    private HoverIconCheckBoxMenuItem wrapItem = null;

    /** Class constructor */
    WrapSearchListener(SearchPopupMenu searchPopupMenu, HoverIconCheckBoxMenuItem wrapSearchMenuItem)
    {
        wrapItem = wrapSearchMenuItem;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public final void itemStateChanged(ItemEvent ie)
    {
        AppConfig.findOptionWrap = wrapItem.isSelected();
    }
}
