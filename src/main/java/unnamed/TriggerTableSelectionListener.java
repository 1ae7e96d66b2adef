package unnamed;

import java.util.Observer;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Notifies the dialog container if any change in list selection.
 */
final class TriggerTableSelectionListener
  implements ListSelectionListener {

  private Observer	observer;

  /**
   * Creates a new instance.
   * 
   * @param table
   *            The table to listen for selection change events in
   * @param observer
   *            The container of this component: will be notified in case of selection change
   */
  TriggerTableSelectionListener( TriggerTable table,
      Observer observer ) {

    this.observer = observer;
  }

  @Override
  public final void
      valueChanged( ListSelectionEvent evt ) {
    if ( !evt.getValueIsAdjusting() ) {
      observer.update( null, null );
    }
  }
}
