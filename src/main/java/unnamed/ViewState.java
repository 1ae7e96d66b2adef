/*
 * Plain holder of a view's saved entries, title, export settings and listener, set once by the
 * constructor; the fields are public and may be reassigned.
 */
package unnamed;

import com.tortaria.logmx.business.LogEntry;

import java.util.List;

////Data saved for a view
public final class ViewState
{
  public List<LogEntry> entries = null;
  public String title = null;
  public ExportSettings filter = null;
  public Listener sorter = null;
  
  public ViewState(List<LogEntry> entries_,
                   String title_,
                   ExportSettings filter_,
                   Listener sorter_)
  {
    entries = entries_;
    title = title_;
    filter = filter_;
    sorter = sorter_;
  }
}
