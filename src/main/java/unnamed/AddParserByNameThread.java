/*
 * Opens the shared parser editor for a new parser on its own thread, prefilled with the given
 * name, and adds the parsers it returns at the top of the panel's table. It first gathers the
 * names of installed parsers for the editor. After a non-null result it refreshes the table,
 * reinstantiates Java parsers, selects row 0 and marks the panel modified.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class AddParserByNameThread extends Thread {
  private String		name;
  private ParserPanel	parserPanel;

  AddParserByNameThread(
      ParserPanel pp,
      String aThreadName,
      String aName ) {
    super( aThreadName );
    parserPanel = pp;
    name = aName;
  }

  @Override
  public final void
      run() {

    LogParser[] newParsers = null;

    // The editor is created on first use and then kept on the panel, so this thread and the edit
    // thread reuse the same dialog.
    if ( parserPanel.parserEditor == null ) {
      parserPanel.parserEditor = new NewParserDialog( parserPanel.parent );
    }
    parserPanel.parserEditor
        .setTitle( "New Log Parser" );
    List<ParserDescriptor> entries = parserPanel.parserTable.getEntries();
    // Entries without a parser contribute no name.
    Set<String> installedNames = new HashSet<>( entries.size() );
    for ( ParserDescriptor item : entries ) {
      if ( item.getParser() != null ) {
        installedNames.add( item.getParser().getName() );
      }
    }

    parserPanel.parserEditor.setInfo( name );

    // call dialog
    newParsers = parserPanel.parserEditor.editParser( null, installedNames );
    if ( newParsers != null ) {
      // insert new parsers at top of list
      for ( LogParser parser : newParsers ) {
        // Each parser goes in at row 0, so the returned order ends up reversed: for [A, B], A is
        // inserted first and then B lands above it.
        parserPanel.parserTable.insertEntry( new ParserDescriptor( parser ), 0 );
      }

      parserPanel.parserTable.refreshLayout();

      // now instantiate any new parser
      parserPanel.instantiateParsers();

      // Row 0 holds the last parser of the returned array.
      parserPanel.parserTable.getSelectionModel().setSelectionInterval( 0, 0 );
      parserPanel.parserTable.scrollRectToVisible( parserPanel.parserTable.getCellRect( 0, 0, false ) );

      parserPanel.setModified( true );
    }
  }
}
