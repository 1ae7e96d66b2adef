package unnamed;

final class FileInfoRefreshThread extends Thread
{
	/*** Constructeur ***/

	//{{{FileInfoRefreshThread

	/**
	 * Creer un nouveau thread de rafraichissement automatique de la fenetre d'information
	 * de fichier.
	 */
	FileInfoRefreshThread( FileInfoFrame viewer, String name )
	{
		super( name );

		this.viewer = viewer;
	}
	//}}}


	/*** Refresh ***/

	//{{{run

	@Override
	public final void run()
	{
		while ( viewer.refreshing )
		{
			viewer.refreshInfos();
			try
			{
				this.sleep( 1400L );
			}
			catch ( InterruptedException e )
			{
			}
		}
	}
	//}}}


	/*** Attributes ***/

	//{{{Attributes

	private FileInfoFrame viewer;
	//}}}
}
