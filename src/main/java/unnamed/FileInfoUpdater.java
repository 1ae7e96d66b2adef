/*
 * Carries a snapshot of a file's details as ready-made display strings and icons, and copies them
 * into the information frame's fields when run. Construction only stores values and touches no
 * component, so it may happen on any thread. Run writes Swing components, so it belongs on the
 * event dispatch thread.
 */
package unnamed;

import javax.swing.Icon;

final class FileInfoUpdater implements Runnable
{
	/**
	 * Counts and dates arrive already formatted as text. Run copies each one unchanged into its
	 * field and does no parsing or formatting of its own.
	 */
	private String url, size, date, encoding, tabTitle, manager, managerClass, protocol;
	private Icon managerIcon;
	private String compression;
	private String parser;
	private String parserType;
	private Icon parserTypeIcon;
	private String parserDescription;
	private String entriesCount, displayedEntries, selectedEntries, markedEntries, foundEntries;
	private String firstEntryDate, lastEntryDate, description;
	private boolean linksEnabled;

	/*************************************************************************/

	//{{{FileInfoUpdater

	/** Creer une nouvelle instance de FileInfoUpdater */
	FileInfoUpdater( FileInfoFrame infoFrame,
						String url, String size, String date, String encoding, String tabTitle,
						String manager, String managerClass, String protocol, Icon managerIcon,
						String compression, String parser, String parserType, Icon parserTypeIcon,
						String parserDescription, String entriesCount, String displayedEntries,
						String selectedEntries, String markedEntries, String foundEntries,
						String firstEntryDate, String lastEntryDate, String description,
						boolean linksEnabled, int loggersTabIndex, int rowCount )
	{
		this.viewer = infoFrame;

		this.url = url;
		this.size = size;
		this.date = date;
		this.encoding = encoding;
		this.tabTitle = tabTitle;
		this.manager = manager;
		this.managerClass = managerClass;
		this.protocol = protocol;
		this.managerIcon = managerIcon;
		this.compression = compression;
		this.parser = parser;
		this.parserType = parserType;
		this.parserTypeIcon = parserTypeIcon;
		this.parserDescription = parserDescription;
		this.entriesCount = entriesCount;
		this.displayedEntries = displayedEntries;
		this.selectedEntries = selectedEntries;
		this.markedEntries = markedEntries;
		this.foundEntries = foundEntries;
		this.firstEntryDate = firstEntryDate;
		this.lastEntryDate = lastEntryDate;
		this.description = description;

		this.linksEnabled = linksEnabled;

		this.loggersTabIndex = loggersTabIndex;
		this.rowCount = rowCount;
	}
	//}}}


	/*** Chargement attributs ***/

	//{{{run()

	@Override
	public final void run()
	{
		// URL
		viewer.urlField.setText( url );
		// Taille
		viewer.sizeField.setText( size );
		// Derniere modification
		viewer.dateField.setText( date );
		viewer.encodingField.setText( encoding );
		viewer.tabTitleField.setText( tabTitle );

		viewer.managerNameField.setText( manager );
		viewer.managerClassField.setText( managerClass );

		viewer.managerProtocolLabel.setText( protocol );
		viewer.managerProtocolLabel.setIcon( managerIcon );

		viewer.compressionLabel.setText( compression );

		viewer.parserNameField.setText( parser );
		viewer.parserTypeLabel.setText( parserType );
		viewer.parserTypeLabel.setIcon( parserTypeIcon );
		viewer.parserDescriptionField.setText( parserDescription );

		viewer.nbEntriesField.setText( entriesCount );
		viewer.nbDisplayedField.setText( displayedEntries );
		viewer.nbSelectedField.setText( selectedEntries );
		viewer.nbMarkedField.setText( markedEntries );
		viewer.nbFoundField.setText( foundEntries );

		viewer.firstEntryDateField.setText( firstEntryDate );
		viewer.lastEntryDateField.setText( lastEntryDate );

		viewer.descriptionArea.setText( description );

		// With links enabled, the tab at loggersTabIndex gets the connected TCP loggers title
		// through setTitleCount. Otherwise setFragmentCount handles that same index.
		if ( linksEnabled )
		{
			viewer.setTitleCount( loggersTabIndex, "Connected TCP loggers" );
		}
		else
		{
			viewer.setFragmentCount( loggersTabIndex );
		}

		// Rafraichissement
		viewer.centerPanel.repaint();

		// Nombre de lignes de la description
		viewer.descriptionArea.setRows( rowCount );

		// Scroll to beginning
		viewer.descriptionArea.setCaretPosition( 0 );
		// Both the description and the last entry date are scrolled back to their start. Without
		// resetting the caret, setText can leave it at the end of the new text, so a long value
		// would show only its tail.
		viewer.lastEntryDateField.setCaretPosition( 0 );
	}
	//}}}


	/*** Attributs ***/

	//{{{Attributs

	private FileInfoFrame viewer;

	/**
	 * These are the index of the frame tab whose title run updates and the row count applied to
	 * the description area after its text is set.
	 */
	private int loggersTabIndex;
	private int rowCount;
	//}}}
}

// EOF
