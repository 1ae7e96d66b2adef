package unnamed;

import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;

import java.util.Date;
import java.util.List;

/**
 * Shows a dialog to the user reporting the time elapsed since the first selected entry
 * (if only one entry is selected) or elapsed between the first and last selected entry (if at least two entries are selected
 * by the user).
 */
public final class ElapsedTimeCalculator
{
  private static ElapsedTimeCalculator instance = null;
 
  private MainWindow mainController = null;
  
  // private constructor
  private ElapsedTimeCalculator(MainWindow app)
  {
    mainController = app;
  }
  
  /**
   * The singleton get-method.
   * 
   * @return the singleton instance
   */
  public static ElapsedTimeCalculator getInstance() 
  {
  	if (instance == null) instance = new ElapsedTimeCalculator(MainWindow.getInstance());

    return instance;
  }
  
  /**
   * Computes the elapsed time between the first and last selected entry (or from first selected entry to now if just one 
   * entry was selected by the user) and reports the elapsed time duration to the user through a dialog.
   */
  public final void showElapsedTime()
  {
    ViewModel tab = mainController.getCurrentTab();
    
    try
    {
    	List<LogEntry> selEntries = tab.getTable().getSelectedRecords();
    	
    	// force user to select an entry in the current tab before performing the elapsed time calculation
      if (selEntries.size() <= 0) throw new Exception("Invalid selection");
      
      // # selected entries >= 1
      
      LogEntry e1 = selEntries.get(0), e2 = null;
      
      if (selEntries.size() >= 2) e2 = selEntries.get(selEntries.size() - 1); // (e2 != null)
      
      LogEntry start = e1;
      LogEntry end = e2;

      // get the dates for these entries
      LogFileParser p1 = tab.getParser(e1), p2 = tab.getParser(e2);
      
      Date d1 = null, d2 = null;
      
      LogFileParser parser = p1;
      
      if (end != null)
      {
				if (start.getDate() != null && end.getDate() != null)
				{
	      	if (p1 == p2)
	      	{
	      		// SAME parser between first and last selected entries
		      	// D_1
		      	d1 = p1.getRelativeEntryDate(start);
		      	
		    		if (d1 == null)
		    		{
							// no relative date: use absolute dates
			        d1 = p1.getAbsoluteEntryDate(start);
			        d2 = p2.getAbsoluteEntryDate(end);
		    		}
		    		else
		    		{
		  	      d2 = p2.getRelativeEntryDate(end);
		    		}
	      	}
	      	else
	      	{
	      		// DIFFERENT parsers between first and last selected entries:
	      		// merged files need absolute dates from both parsers
	      		
	      		d1 = p1.getAbsoluteEntryDate(start);
	      		d2 = p2.getAbsoluteEntryDate(end);
	      		
		        if (d1 == null) throw new Exception("Parser [" + p1.getDescriptionForUser() + "]\n" +
							        "couldn't give two ABSOLUTE dates " +
							        "which are required for merged files.");
		        if (d2 == null) throw new Exception("Parser [" + p2.getDescriptionForUser() + "] couldn't give two ABSOLUTE dates " +
		        		"which are required for merged files.");
	      	}
				}
      }
      else
      {
	      // INITIAL date
	      d1 = p1.getAbsoluteEntryDate(start);
	      
	      if (d1 == null) throw new Exception("This file format (" + p1.getDescriptionForUser() + ")\n" +
					        		"doesn't handle absolute dates (no day/month/year specified in file).");
	      
	      // CURRENT date
	      d2 = new Date();
      }
      
      // validation
      if (d1 == null || d2 == null) throw new Exception("Parser [" + parser.getDescriptionForUser() + "]\n" +
	    		"couldn't give two dates."); 
      
      // swap d2 with d1 if needed:        
      if (d1.after(d2))
      {
        Date d = d1;
        
        d1 = d2;
        d2 = d;
      }
      
      long durationMillis = d2.getTime() - d1.getTime();
      
      String duration = AppUtils.formatDurationDetailed(durationMillis);
      
      String msg = "Elapsed time between entries";
      
      if (selEntries.size() == 1) msg = "Elapsed time since selected entry (" + p1.getAbsoluteEntryDate(e1) + ")";
      
      DialogUtils.showInfoHtml(msg + ": <BR><B>" + duration + "</B>", mainController);
    }
    catch (Exception ex)
    {
    	DialogUtils.showError("Unable to compute elapsed time:\n" + ex.getMessage(), mainController);
    }
  }
}
