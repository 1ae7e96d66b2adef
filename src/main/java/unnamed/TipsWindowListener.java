/*
 * Stops both tip animations of the dialog when its window is closing or closed, so neither keeps
 * running once the window goes away.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class TipsWindowListener extends WindowAdapter
    {
    private FirstUseTipsDialog dialog;


    TipsWindowListener( FirstUseTipsDialog fuDialog )
        {
        dialog = fuDialog;
        }


    /**
     * Handling both events covers a close through the window controls as well as a dispose from
     * code.
     */
    @Override
    public final void windowClosed( final WindowEvent e )
        {
        dialog.packSelector.stopAnimation();
        dialog.levelSelector.stopAnimation();
        }


    @Override
    public final void windowClosing( final WindowEvent e )
        {
        dialog.packSelector.stopAnimation();
        dialog.levelSelector.stopAnimation();
        }
    }
