package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Observer;

final class TriggerTableDragListener
  extends MouseMotionAdapter {

  private Observer	observer;

  /**
   * Creates a new instance.
   * 
   * @param table
   *            The table to listen for dragging events in
   * @param observer
   *            The container of this component: will be notified in case of dragging in the table
   */
  TriggerTableDragListener( TriggerTable table, Observer observer ) {

    this.observer = observer;
  }

  @Override
  public final void
      mouseDragged( MouseEvent evt ) {
    observer.update( null, null );
  }
}
