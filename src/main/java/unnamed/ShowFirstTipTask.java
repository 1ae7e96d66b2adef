/*
 * Runnable that shows page 0 of the tips dialog, starting its animation; the dialog queues it with
 * invokeLater.
 */
package unnamed;

final class ShowFirstTipTask implements Runnable
    {
    private FirstUseTipsDialog dialog;


    ShowFirstTipTask( FirstUseTipsDialog fuDialog )
        {
        dialog = fuDialog;
        }


    @Override
    public final void run()
        {
        dialog.showPage( 0 );
        }
    }
