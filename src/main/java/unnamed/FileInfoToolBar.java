/*
 * Builds the fixed, non-floating toolbar of the file information window from buttons the frame
 * already owns. It sets each button's tooltip, attaches one listener per button, and then adds the
 * buttons left to right in three groups split by vertical separators. Every listener receives this
 * toolbar and reaches the frame through its viewer field when it fires.
 */
package unnamed;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.SwingConstants;

import com.tortaria.logmx.util.gui.AlignedFlowLayout;
import com.tortaria.logmx.util.gui.ExtendedToolBar;
import com.tortaria.logmx.util.gui.VerticalSeparator;

final class FileInfoToolBar extends ExtendedToolBar
{
	// Viewer
	final FileInfoFrame viewer;

	/*************************************************************************/

	//{{{FileInfoToolBar

	/** Creer une nouvelle instance de FileInfoToolBar */
	public FileInfoToolBar( FileInfoFrame infoViewer )
	{
		super( "File information", SwingConstants.HORIZONTAL );

		// Listeners read the frame through this field when they fire, not through the frame handed
		// to their own constructors.
		this.viewer = infoViewer;

		// Couleur de fond memorisee
		Color bgColor = this.getBackground();
		// Barre d'outils non flottante
		this.setFloatable( false );
		// Roll over
		this.setRollover( false );
		// Composants arranges de gauche a droite
		this.setLayout( new AlignedFlowLayout( FlowLayout.LEFT, 2, 0 ) );
		// Bordure du bas
		this.setBorder( BorderFactory.createMatteBorder( 0, 0, 1, 0, bgColor.darker() ) );


		infoViewer.linkButton.setToolTipText( "Link with currently active file tab" );
		infoViewer.linkButton.addItemListener( new LinkTabListener(this, infoViewer) );

    infoViewer.onTopButton.setToolTipText( "Window always on top" );
		infoViewer.onTopButton.addItemListener( new FileInfoOnTopListener(this, infoViewer) );

    infoViewer.reloadButton.setToolTipText( "Refresh window content" );
		infoViewer.reloadButton.addActionListener( new FileInfoRefreshListener(this, infoViewer) );

    infoViewer.autoRefreshButton.setToolTipText( "Enable/disable Auto-refresh for this window content" );
		infoViewer.autoRefreshButton.addItemListener( new AutoRefreshListener(this, infoViewer) );

    infoViewer.closeButton.setToolTipText( "Close window" );
		infoViewer.closeButton.addActionListener( new CloseListener(this, infoViewer) );

		// On ajoute tout a la barre d'outils
		this.add( infoViewer.linkButton );
		// The groups are link and on-top, then reload and auto-refresh, then close. Adding these
		// same buttons to another container would move them out of this bar.
		this.add( infoViewer.onTopButton );
		this.add( new VerticalSeparator() );
		this.add( infoViewer.reloadButton );
		this.add( infoViewer.autoRefreshButton );
		this.add( new VerticalSeparator() );
		this.add( infoViewer.closeButton );
	}
	//}}}
}

// EOF
