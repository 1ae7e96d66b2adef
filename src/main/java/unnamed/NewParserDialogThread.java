/*
 * Edits the selected table entry in the shared parser editor on its own thread and replaces that
 * entry with the parsers the editor returns. It collects the names of installed parsers for the
 * editor and titles the dialog by whether the entry already has a parser. After a non-null result
 * it reinstantiates Java parsers and marks the panel modified.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class NewParserDialogThread
  extends Thread {

  private ParserPanel	panel;

  NewParserDialogThread( ParserPanel pp,
      String name ) {
    super( name );
    this.panel = pp;
  }

  @Override
  public final void
      run() {

    // get selected entry's index, parser
    int selRow = panel.parserTable.getSelectedRow();
    ParserDescriptor curEntry =
        panel.parserTable.getSelectedEntry();
    LogParser curParser = curEntry.parser; // may be null

    LogParser[] newParsers = null;

    // The editor is created once and then reused, so both the add thread and this thread share its
    // state.
    if ( panel.parserEditor == null ) {
      panel.parserEditor = new NewParserDialog( panel.parent );
    }
    panel.parserEditor
        .setTitle( curParser == null ?
            "New Log Parser" : "Log Parser editor" );
    List<ParserDescriptor> entries = panel.parserTable.getEntries();
    // The current parser's own name is collected here too.
    Set<String> installedNames = new HashSet<>( entries.size() );

    for ( ParserDescriptor item : entries ) {
      if ( item.getParser() != null ) {
        installedNames.add( item.getParser().getName() );
      }
    }

    panel.parserEditor.setInfo( null );

    // call dialog
    newParsers = panel.parserEditor.editParser(
        curParser, installedNames );
    if ( newParsers != null ) {
      // get list, remove old entry
      panel.parserTable.getEntries().remove( selRow );
      // insert at same index
      for ( int i = 0; i < newParsers.length; ++i ) {
        // Replacements keep their order from the selected row down: with row 3 selected and two
        // parsers returned, they land at rows 3 and 4.
        panel.parserTable.insertEntry(
            new ParserDescriptor( newParsers[i] ),
            selRow + i );
      }
      panel.parserTable
          .refreshLayout();

      // instantiate any new Java parser (old is overwritten)
      panel.instantiateParsers();

      panel.setModified( true );
    }
  }
}
