/*
 * Turns Eclipse RCP log text into entries. "!ENTRY" and "!SESSION" lines each start a new entry,
 * and every other non-empty line, with any "!MESSAGE" or "!STACK" tag stripped, is added to that
 * entry's message. An entry is handed to addEntry only when the next header or the end of input (a
 * null line) arrives, through flushEntry. Because of this, currentEntry and messageBuilder carry
 * state from one parseLine call to the next. Dates are kept as text and parsed on demand with the
 * shared format.
 */
package com.tortaria.logmx.mgr.parsers;

import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.mgr.LogFileParser;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parsing support for Eclipse RCP log files.
 */
public class EclipseLogsParser 
       extends LogFileParser
{ 
    /**
     * Layout expected for the date text taken from group 3 of an ENTRY line or group 1 of a
     * SESSION line.
     */
    private final static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private final static Object lock = new Object();
    
    private final static Pattern sessionPattern = Pattern.compile("^!SESSION (.*?) --+$");
    /**
     * Group 1 is the emitter, group 2 a single-digit severity, and group 3 the remainder, stored
     * as the date; "!ENTRY org.example 4 0 <timestamp>" yields emitter "org.example" and severity
     * 4.
     */
    private final static Pattern entryPattern = Pattern.compile("^!ENTRY (\\S+) (\\d) \\d+ (.*)$");
    /**
     * Matches "!MESSAGE text" or "!STACK 0 text" and captures only the text after the tag.
     */
    private final static Pattern messagePattern = Pattern.compile("^!(?:MESSAGE|STACK \\d*)\\s*(.*)$");
    
    
    private ParsedEntry currentEntry = null;
    private StringBuilder messageBuilder = new StringBuilder();
    
    /*
     * (non-Javadoc)
     * @see com.tortaria.logmx.mgr.LogFileParser#getParserName()
     */
    public String getParserName()
    {
        return "Eclipse RCP logs parser";
    }

    /*
     * (non-Javadoc)
     * @see com.tortaria.logmx.mgr.LogFileParser#getSupportedFileType()
     */
    public String getSupportedFileType()
    {
        return "Eclipse RCP logs";
    }

    /*
     * (non-Javadoc)
     * @see com.tortaria.logmx.mgr.LogFileParser#parseLine(java.lang.String)
     */
    protected void parseLine(String line) throws Exception
    {
        // A null line marks the end of input, so the pending entry is emitted here or it would be
        // lost.
        if (line == null)
         {
             this.flushEntry();
             return;
         }
         
         Matcher matcher;
         if ((matcher=entryPattern.matcher(line)).matches())
         {
        	 // Flushing before replacing currentEntry keeps the previous entry's accumulated
        	 // message attached to it.
        	 this.flushEntry();
        	 
        	 this.currentEntry = this.createNewEntry();
        	 this.currentEntry.setEmitter(matcher.group(1));
        	 // Severity mapping: 2 gives WARNING, 0 or 1 INFO, 8 CANCEL, and any other digit (4,
        	 // for example) ERROR.
        	 final int level = Integer.parseInt(matcher.group(2),10);
        	 this.currentEntry.setLevel(
        			 level==2?"WARNING":
        				 (level==0 || level==1)?"INFO":
        					 level==8?"CANCEL":"ERROR"
        	 );
        	 this.currentEntry.setDate(matcher.group(3));
        	 
        	 return;
         }
         
         if ((matcher=sessionPattern.matcher(line)).matches())
         {
        	this.flushEntry();
        	
        	this.currentEntry = this.createNewEntry();
        	 
        	this.currentEntry.setEmitter("SESSION");
        	this.currentEntry.setDate(matcher.group(1));
        	this.currentEntry.setLevel("INFO");
        	
        	return;
         }
         
         // When the line does not match, replaceAll returns it unchanged, so stack frames and
         // plain continuation lines are kept verbatim; a bare "!MESSAGE" or an empty line yields
         // "" and is skipped.
         final String message = messagePattern.matcher(line).replaceAll("$1");
         if (message.length() > 0)
         {
        	 // The newline goes only between pieces, so a message never starts with a line break.
        	 if (this.messageBuilder.length() > 0) this.messageBuilder.append('\n');
             this.messageBuilder.append(message);
         }
         
    }
    
    private void flushEntry() throws Exception
    {
    	if (this.currentEntry != null)
    	{
    		this.currentEntry.setMessage(this.messageBuilder.toString());
    		this.addEntry(this.currentEntry);
    		// Cleared after the add so the next entry's message starts empty.
    		this.messageBuilder.setLength(0);
    	}
    }
    
    /*
     * (non-Javadoc)
     * @see com.tortaria.logmx.mgr.LogFileParser#getAbsoluteEntryDate(com.tortaria.logmx.business.ParsedEntry)
     */
    public Date getAbsoluteEntryDate(ParsedEntry entry) throws Exception
	{
        // Parses the stored date text under the lock shared by all parsers, because SimpleDateFormat keeps
        // mutable state while parsing.
        synchronized (this.lock) {
            return dateFormat.parse(entry.getDate());
        }
	}

	/*
	 * (non-Javadoc)
	 * @see com.tortaria.logmx.mgr.LogFileParser#getRelativeEntryDate(com.tortaria.logmx.business.ParsedEntry)
	 */
	public Date getRelativeEntryDate(ParsedEntry entry) throws Exception
	{
		// Eclipse dates are absolute, so both views return the same value.
		return this.getAbsoluteEntryDate(entry);
	}
}
