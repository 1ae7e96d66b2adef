/*
 * Reads java.util.logging XML output line by line and assumes one element per line. An unindented
 * "<record>" starts a new entry, and element lines such as millis, class, level, thread, logger,
 * method and message fill its fields. Inside an <exception> block the same element lines are
 * rendered into the message as a Java-style stack trace instead. A <message> that spans lines is
 * followed through the messageOpen and exceptionMessageOpen flags until its closing tag. Entries
 * are finished at the next <record> or at end of input. Each date is stored both as formatted text
 * and as a Date under the "date" user-defined field, which getAbsoluteEntryDate returns.
 */
package com.tortaria.logmx.mgr.parsers;

import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.KeywordReplacer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parser for Java logging API log files in XML format.
 */
public class JavaLoggingXMLLogFileParser extends LogFileParser
{
    // variables for temporary results
    
    private ParsedEntry currentEntry = null;
    /**
     * Created anew for each record and null before the first one.
     */
    private StringBuilder messageBuilder = null;
    /**
     * True while a record-level <message> is still open; unrecognised lines are then appended to
     * the message.
     */
    private boolean messageOpen = false;
    private boolean inException = false;
    /**
     * Same role as messageOpen, but for a <message> inside an exception block.
     */
    private boolean exceptionMessageOpen = false;
    
    // patterns
    private static final Pattern recordPattern =
        Pattern.compile("^<record>$");
    /**
     * Group 2 is present only when the closing tag is on the same line. "<message>Disk
     * full</message>" closes at once, while "<message>first line" leaves the message open.
     */
    private static final Pattern messagePattern =
        Pattern.compile("^\\s*<message>(.*?)(</message>)?$");
    /**
     * Matches any line; group 2 shows whether this line closes the message.
     */
    private static final Pattern messageContinuationPattern =
        Pattern.compile("^(.*?)(</message>)?$");
    private static final Pattern millisPattern =
        Pattern.compile("^\\s*<millis>(.*?)</millis>$");
    private static final Pattern classPattern =
        Pattern.compile("^\\s*<class>(.*?)</class>$");
    private static final Pattern levelPattern =
        Pattern.compile("^\\s*<level>(.*?)</level>$");
    private static final Pattern threadPattern =
        Pattern.compile("^\\s*<thread>(.*?)</thread>$");
    private static final Pattern loggerPattern =
        Pattern.compile("^\\s*<logger>(.*?)</logger>$");
    private static final Pattern methodPattern =
        Pattern.compile("^\\s*<method>(.*?)</method>$");
    private static final Pattern frameEndPattern =
        Pattern.compile("^\\s*</frame>$");
    private static final Pattern linePattern =
        Pattern.compile("^\\s*<line>(.*?)</line>$");
    
    // static

    private final static SimpleDateFormat dateFormat =
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS");
    
    /**
     * Guards use of the shared static dateFormat when formatting record timestamps.
     */
    private static final Object lock = new Object();
    
    /**
     * Applied to all text taken from <message> elements and message continuation lines.
     */
    private static final KeywordReplacer xmlDecoder =
        AppUtils.getHtmlEntities();
    
    /**
     * Field names reported by this parser and by the simple-format text parser.
     */
    public static final List<String> userDefinedFields3;
    
    static
    {
        userDefinedFields3 = new ArrayList<String>(1);
        userDefinedFields3.add("Method");
        userDefinedFields3.add("Logger");
    }
    
    public String getParserName()
    {
        return "JavaLoggingXMLParser";
    }

    public String getSupportedFileType()
    {
        return "Java logging API XML log file";
    }

    protected void parseLine(String line) throws Exception
    {
        // null is when eof is reached
        if (line == null)
        {
            // End of input: the last record is emitted here, since no further <record> line will
            // trigger it.
            this.finishEntry(this.currentEntry);
            return;
        }
        
        Matcher matcher;
        
        // Only an exact "<record>" line with no indentation starts a record.
        if ((matcher = recordPattern.matcher(line)).matches())
        {
            // Must run before the builder is replaced, because finishEntry reads messageBuilder.
            this.finishEntry(this.currentEntry);
            this.messageBuilder = new StringBuilder();
            this.inException = false;
            this.messageOpen = false;
            this.currentEntry = this.createNewEntry();
            // Receives the "Logger", "Method" and "date" values of this record.
            this.currentEntry.setUserDefinedFields(new HashMap<String, Object>(1));
            return;
        }

        // Lines before the first record are ignored.
        if (this.currentEntry != null)
        {
            // Stays true when the exception branch consumed the line; outside exception blocks it
            // turns false and the line goes to field parsing.
            boolean handled = true;
            
            // inside an exception block, every line is consumed here
            if (line.trim().equals("<exception>"))
            {
                // From here until </exception>, frames are rendered as class "\n\tat com.X",
                // method ".run(Unknown Source", line ":42" and </frame> ")", giving "\n\tat
                // com.X.run(Unknown Source:42)".
                this.inException = true;
                // Separates the record message from the exception text that follows.
                this.messageBuilder.append('\n');
            }
            else if (!this.inException)
            	handled = false;
            else if (line.trim().equals("</exception>"))
                this.inException = false;
            else if ((matcher = messagePattern.matcher(line)).matches())
            {
                this.messageBuilder.append(xmlDecoder.replace(matcher.group(1)));
                // While unclosed, later unmatched lines in the block continue this exception
                // message.
                this.exceptionMessageOpen = matcher.group(2) == null;
            }
            else if ((matcher = classPattern.matcher(line)).matches())
                this.messageBuilder.append("\n\tat ").
                	append(matcher.group(1));
            else if ((matcher = methodPattern.matcher(line)).matches())
                this.messageBuilder.append('.').append(matcher.group(1)).
                	append("(Unknown Source");
            else if ((matcher = frameEndPattern.matcher(line)).matches())
                this.messageBuilder.append(')');
            else if ((matcher = linePattern.matcher(line)).matches())
                this.messageBuilder.append(':').append(matcher.group(1));
            else if (this.exceptionMessageOpen &&
                          (matcher = messageContinuationPattern.matcher(line)).matches())
            {
                // Reached only when no element pattern matched, so frame lines are never mistaken
                // for message continuation; other unmatched lines in the block are dropped.
                this.messageBuilder.append('\n').
                    append(xmlDecoder.replace(matcher.group(1)));
                this.exceptionMessageOpen = matcher.group(2) == null;
            }

            // Outside exception blocks, checks run in order and the first match returns.
            if (!handled)
            {
            
                
                if ((matcher = messagePattern.matcher(line)).matches())
                {
                    this.messageBuilder.append(xmlDecoder.replace(matcher.group(1)));
                    this.messageOpen = matcher.group(2) == null;
                    return;
                }
                
                if ((matcher = millisPattern.matcher(line)).matches())
                {
                	// A non-numeric value makes Long.parseLong throw out of parseLine.
                	final long time = Long.parseLong(matcher.group(1),10);
                	
                    final Date d = new Date(time);
                    
                	// The Date object is kept in the map so getAbsoluteEntryDate can return it
                	// without reparsing the text.
                	synchronized (this.lock) {
                        this.currentEntry.setDate(dateFormat.format(d));
                        this.currentEntry.getUserDefinedFields().put("date",d);
                    }  
                    
                    return;
                }
                
                if ((matcher = classPattern.matcher(line)).matches())
                {
                    this.currentEntry.setEmitter(matcher.group(1));
                    
                    return;
                }
                
                if ((matcher = levelPattern.matcher(line)).matches())
                {
                    this.currentEntry.setLevel(matcher.group(1));
                    
                    return;
                }
                
                if ((matcher = threadPattern.matcher(line)).matches())
                {
                    this.currentEntry.setThread(matcher.group(1));
                    
                    return;
                }
            
                if ((matcher = loggerPattern.matcher(line)).matches())
                {
                    this.currentEntry.getUserDefinedFields().put("Logger", matcher.group(1));
                    
                    return;
                }
                
                if ((matcher = methodPattern.matcher(line)).matches())
                {
                    this.currentEntry.getUserDefinedFields().put("Method", matcher.group(1));
                    
                    return;
                }
                
                // Element lines are checked first, so even with a message open they are not
                // appended; when no message is open, any other line, such as </record>, is
                // ignored.
                if (this.messageOpen &&
                            (matcher = messageContinuationPattern.matcher(line)).matches())
                {
                	this.messageBuilder.append('\n').append(xmlDecoder.replace(matcher.group(1)));
                	this.messageOpen = matcher.group(2) == null;
                }
            }
        }
    }
    
    public List<String> getUserDefinedFields()
    {
        return userDefinedFields3;
    }

    /**
     * Always called with currentEntry; does nothing before the first record.
     */
    private void finishEntry(ParsedEntry entry) throws Exception
    {
        if (this.currentEntry != null)
        {
            entry.setMessage(this.messageBuilder.toString());
            this.addEntry(entry);
        }
    }
    
    public Date getRelativeEntryDate(ParsedEntry entry) throws Exception
    {
        return this.getAbsoluteEntryDate(entry);
    }

    /**
     * Returns the Date stored when <millis> was read, or null if the record had none.
     */
    public Date getAbsoluteEntryDate(ParsedEntry entry) throws Exception
    {
        return (Date)entry.getUserDefinedFields().get("date");
    }
}
