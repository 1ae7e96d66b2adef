/*
 * A named action that, when triggered, calls finish with false on the alert editor it was built
 * with.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class SetFlagAction
  extends AbstractAction {

  private AlertEditor	owner;

  SetFlagAction( AlertEditor owner, String name ) {
    super( name );

    this.owner = owner;
  }

  @Override
  public final void
      actionPerformed( ActionEvent evt ) {
    owner.finish( false );
  }
}
