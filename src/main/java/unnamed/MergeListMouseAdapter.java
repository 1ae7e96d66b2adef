package unnamed;

import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class MergeListMouseAdapter extends MouseAdapter
{
  //-- Attributes -----------------------------------------------------------

  //{{{MergeListMouseAdapter
  private MergeFilesDialog dialog;

  MergeListMouseAdapter(MergeFilesDialog dialog)
  {
    super();
    this.dialog = dialog;
  }
  //}}}

  //-- Actions --------------------------------------------------------------

  //{{{mousePressed
  @Override
  public final void mousePressed( MouseEvent e )
		{
			// Est-ce que c'est le bouton gauche de la souris ?
			if ( e.getButton() != MouseEvent.BUTTON1 ) return;

			// Index de l'element sous la souris
			int index = dialog.fileList.locationToIndex( e.getPoint() );
			// Verification de si on a un element ou pas
			if ( ( index < 0 ) ) return;

			// On recupere la case
			final Rectangle box;
			// D'abord on teste si on est bien sur une case
			if ( ( e.getClickCount() == 2 || e.getX() < 22 ) && ( box = dialog.fileList.getCellBounds( index, index ) ) != null && box.contains( e.getPoint() ) )
			{
				// On verifie que l'element peut etre selectionne
				final MergeListEntry entry = dialog.listModel.get(index);
				if ( !entry.selectable ) return;
				// On inverse son etat
				entry.selected = !entry.selected;
				// On redessine la boite
				dialog.repaint();
				// On repercute l'etat du bouton ok
				dialog.updateOkButton();
			}
		}
  //}}}

}
