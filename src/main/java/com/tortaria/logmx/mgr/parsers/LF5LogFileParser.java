/*
 * Parses LogFactor5 text, where each field line ends with a marker tag. A
 * "[slf5s.start]...[slf5s.DATE]" line opens an entry, and lines ending in [slf5s.CATEGORY],
 * [slf5s.PRIORITY] or [slf5s.THREAD] set the emitter, level and thread. The first other line
 * starts the message, and stripMessageTag removes its trailing "[slf5s.MESSAGE]". If that tag is
 * missing, stripMessageTag sets multilineMessage, and every following line is appended as message
 * text, ahead of the field checks, until one ends with the tag. Entries are emitted at the next
 * header or at end of input. Dates are parsed with the parser's locale first, falling back to
 * English month names.
 */
package com.tortaria.logmx.mgr.parsers;

import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.mgr.LogFileParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parser for Log4J LF5 files.
 */
public class LF5LogFileParser extends LogFileParser
{
    // patterns
    private static final Pattern headerPattern =
        Pattern.compile("^\\s*\\[slf5s\\.start\\](.*)\\[slf5s\\.DATE\\]$");
    /**
     * The greedy first group splits at the last comma, so "<time>,045" gives "<time>" and "045";
     * the date is rebuilt from the two parts, and text without a comma leaves the date unset.
     */
    private static final Pattern datePattern =
        Pattern.compile("(.*),([0-9]*)");
    private static final Pattern priorityPattern =
        Pattern.compile("^(.*)\\[slf5s\\.PRIORITY\\]$");
    private static final Pattern threadPattern =
        Pattern.compile("^(.*)\\[slf5s\\.THREAD\\]$");
    private static final Pattern categoryPattern =
        Pattern.compile("^(.*)\\[slf5s\\.CATEGORY\\]$");

    /**
     * Matches any line; the greedy group 1 takes the whole line, and the tag is removed afterwards
     * by stripMessageTag.
     */
    private static final Pattern messagePattern =
        Pattern.compile("^(.*)(\\[slf5s\\.MESSAGE\\])?$");
    /**
     * Created on the first getAbsoluteEntryDate call, using the parser's locale.
     */
    private SimpleDateFormat dateFormat = null;
    private final Object lock = new Object();
    /**
     * Fallback used when the locale format rejects the date text.
     */
    private static final SimpleDateFormat englishDateFormat =
        new SimpleDateFormat("dd MMM yyyy HH:mm:ss,SSS", Locale.ENGLISH);

    
    // variables for temporary results
    private boolean multilineMessage = false;
    /**
     * True from the first header onward, so lines before any header are ignored.
     */
    private boolean entryOpen = false;
    private ParsedEntry currentEntry = null;
    /**
     * A single matcher field, reused from one line to the next.
     */
    private Matcher matcher = null;
    private StringBuilder messageBuilder = null;

    public String getParserName()
    {
        return "LF5Parser (LogFactor5 Parser)";
    }

    public String getSupportedFileType()
    {
        return "LF5 (LogFactor5) log file";
    }

    protected void parseLine(String line) throws Exception
    {
        // end of file
        if (line == null)
        {
            this.flushEntry();
            return;
        }
        
        matcher = headerPattern.matcher(line);
        if (matcher.matches())
        {
            this.flushEntry();
            
            this.currentEntry = this.createNewEntry();
            // Each entry gets its own builder, so flushEntry never needs to clear it.
            this.messageBuilder = new StringBuilder(30);
            this.multilineMessage = false;
            this.entryOpen = true;
            
            String dateStr = matcher.group(1);
            
            matcher = datePattern.matcher(dateStr);
            if (matcher.matches())
            {
                String mills = matcher.group(2);                
                this.currentEntry.setDate(
                        new StringBuilder(matcher.group(1)).
                        append(',').append(mills).toString());
            }
        }
        else if (this.entryOpen)
        {
            // may not have found a match here because the message can be provided with several lines
            if (this.multilineMessage)
            {
            	// check for end of message block
                this.messageBuilder.append('\n').
                	append(stripMessageTag(line));
            }
            else if ((matcher = categoryPattern.matcher(line)).matches())
            {
                this.currentEntry.setEmitter(matcher.group(1));
                this.entryOpen = true;
            }
            else if ((matcher = priorityPattern.matcher(line)).matches())
            {
                this.currentEntry.setLevel(matcher.group(1));
                this.entryOpen = true;
            }
            else if ((matcher = threadPattern.matcher(line)).matches())
            {
                this.currentEntry.setThread(matcher.group(1));
                this.entryOpen = true;
            }
            else if (this.messageBuilder.length() == 0 &&
                         (matcher = messagePattern.matcher(line)).matches())
            {
                // Only the first untagged line starts the message. "Disk full[slf5s.MESSAGE]"
                // gives "Disk full" and the message is complete; "line one" keeps the message open
                // for the lines that follow.
                this.messageBuilder.append(stripMessageTag(matcher.group(1)));
                this.entryOpen = true;
            }
        }
    }
    
    /**
     * Called before a new header replaces currentEntry, and at end of input.
     */
    private final void flushEntry() throws Exception
    {
        if (this.currentEntry != null)
        {
            this.currentEntry.setMessage(this.messageBuilder.toString());
            this.addEntry(this.currentEntry);
        }
    }
    
    public Date getRelativeEntryDate(ParsedEntry entry) throws Exception
    {
        // LF5 entries never offer a relative date.
        return null;
    }

    public Date getAbsoluteEntryDate(ParsedEntry entry) throws Exception
    {
        try
        {
        	synchronized (this.lock) {
        		// give a chance to parse the date correctly for non-english locales:
        		// during the first call, the correct dateformat isn't instantiated,so dateFormat is null :
        		if (this.dateFormat == null)
        			this.dateFormat =
        				new SimpleDateFormat("dd MMM yyyy HH:mm:ss,SSS", this.getLocale());
    			return this.dateFormat.parse(entry.getDate());
        	}
        }
        catch(ParseException ex)
        {
            // fall back to the English date format
        }
        
        // Under a French locale, for example, English month names fail the first format and are
        // parsed here; a ParseException from this format propagates to the caller.
        synchronized (englishDateFormat) {
            return englishDateFormat.parse(entry.getDate());
        }
    }
    
    /**
     * Side effect: updates multilineMessage. 15 is the length of "[slf5s.MESSAGE]", so only the
     * tag itself is cut off.
     */
    private String stripMessageTag(final String line)
    {
    	if (line.endsWith("[slf5s.MESSAGE]"))
        {
         	this.multilineMessage = false;
         	return line.substring(0, line.length()-15);
        }
        else
        {   // no end tag: the message goes on over the next lines
         	this.multilineMessage = true;
         	return line;
        }    	
    }
}
