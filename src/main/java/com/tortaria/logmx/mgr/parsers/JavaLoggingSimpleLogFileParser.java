/*
 * Parses java.util.logging text in the simple format: a header line with date, source class and
 * method, then a "LEVEL: message" line, then further message lines. Header lines are recognized by
 * a regex built from the date-time pattern of the parser's locale, with the US pattern as a
 * fallback. Whichever format matches first is latched in localeFormatUsed or usFormatUsed, and
 * after that only that format is tried. matchHeader flushes the previous entry and starts a new
 * one, parseLine fills in the level and message, and flushEntry hands the entry to addEntry at the
 * next header or at end of input. getAbsoluteEntryDate uses the latched date pattern to turn the
 * stored text into a Date.
 */
package com.tortaria.logmx.mgr.parsers;

import com.tortaria.logmx.business.ParsedEntry;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.util.DatePatternConverter;
import com.tortaria.logmx.util.LocaleUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parser for Java logging API log files in "simple log format".
 */
public class JavaLoggingSimpleLogFileParser extends LogFileParser
{
    // variables for temporary results
    private ParsedEntry currentEntry = null;
    
    // patterns
    private Pattern localePattern = null;
    /**
     * Built lazily from Locale.US, and only once a line has failed the locale pattern or US has
     * been latched.
     */
    private Pattern usPattern = null;
    
    /**
     * Once true, the locale pattern is never tried again.
     */
    private boolean usFormatUsed = false;
    /**
     * Once true while US is not latched, only the locale pattern is tried, and lines that do not
     * match it are never headers.
     */
    private boolean localeFormatUsed = false;
    
    /**
     * True after the level line; from then on every non-header line is appended to the message.
     */
    private boolean inMessageBody = false;
    /**
     * Set by matchHeader; the body starts only when a later line matches "LEVEL: text".
     */
    private boolean awaitingLevel = false;
    
    /**
     * Filled in on the first non-null parseLine call; getAbsoluteEntryDate relies on it.
     */
    private String localeDatePattern = null;
    private String usDatePattern = null;
    private SimpleDateFormat localeDateFormat = null;
    private SimpleDateFormat usDateFormat = null;
    
    private final Object lock = new Object();
    
    // patterns
    private final static Pattern levelPattern =
        Pattern.compile("^(\\S+?): (.*?)$");
    
    
    /**
     * Replaced with a fresh builder by every header in matchHeader.
     */
    private StringBuilder messageBuilder = null;
    
    public String getParserName()
    {
        return "JavaLoggingSimpleParser";
    }

    public String getSupportedFileType()
    {
        return "Java logging API text log file";
    }

    protected void parseLine(String line) throws Exception
    {
        // null is when eof is reached
        if (line == null)
        {
            this.flushEntry();
            return;
        }
        
        Matcher matcher;
        boolean headerDetected = false;
        
        if (this.localePattern == null)        
        {
            this.localeDatePattern = LocaleUtils.getDateTimePattern(this.getLocale());
            this.localePattern = buildHeaderPattern(this.localeDatePattern);
        }
        
        // There are three cases. If US is not latched, the locale pattern is tried first. If the
        // locale format is latched and the line missed it, the line is not a header. Otherwise the
        // US pattern is tried, covering both a latched US format and the first lines before either
        // format has matched. In that last case a line can be tested against both patterns.
        if (!this.usFormatUsed && matchHeader(line, this.localePattern))
        {
            headerDetected = true;
            this.localeFormatUsed = true;
        }
        else if (!this.usFormatUsed && this.localeFormatUsed)
        {
            // then headerDetected should stay 'false'
        }
        else // this.usFormatUsed || !this.localeFormatUsed
        {
            if (this.usPattern == null)
            {
                this.usDatePattern = LocaleUtils.getDateTimePattern(Locale.US);
                this.usPattern = buildHeaderPattern(this.usDatePattern);
            }
            
            if(matchHeader(line, this.usPattern))
            {
                headerDetected = true;
                this.usFormatUsed = true;
            }
        }
        
        // Lines before the first header are dropped because currentEntry is still null.
        if (!headerDetected && this.currentEntry != null)
        {
            // check for body first line
            if (this.awaitingLevel &&
                     (matcher = levelPattern.matcher(line)).matches())
            {
                this.inMessageBody = true;
                this.currentEntry.setLevel(matcher.group(1));
                this.messageBuilder.append(matcher.group(2));

                this.awaitingLevel = false;
                return;
            }
            
            // The builder already holds the level-line text, so the newline only separates lines;
            // later lines that look like "X: y" are kept as plain text.
            if (this.inMessageBody)
            	this.messageBuilder.append('\n').append(line);
        }
    }
    
    /**
     * Try to detect header line for the current type. If header found, parser
     * state is modified.
     * 
     * @param line String : line to match
     * @param pattern Pattern : pattern to try for matching
     * @return boolean : true if pattern matches, false otherwise
     * @throws Exception
     */
    private boolean matchHeader(String line, Pattern pattern)
            throws Exception
    {
        Matcher matcher;
        
        // Group 1 is the date text, group 2 the emitter, and group 3 the method, which is stored
        // under the "Method" user-defined field.
        if ((matcher = pattern.matcher(line)).matches())
        {
            this.flushEntry();
            
            // Created after the flush, because flushEntry reads the old builder.
            this.messageBuilder = new StringBuilder();
            
            this.currentEntry = this.createNewEntry();
            this.currentEntry.setDate(matcher.group(1));
            this.currentEntry.setEmitter(matcher.group(2));
            
            Map<String, Object> methodMap = new HashMap<String, Object>(1);
            methodMap.put("Method", matcher.group(3));
            this.currentEntry.setUserDefinedFields(methodMap);
            
            this.awaitingLevel = true;
            
            return true;
        }
        return false;
    }
    
    /**
     * Produces "^(<date regex>) (\S+?) (\S+?)$": the date followed by exactly two space-separated
     * tokens and nothing else.
     */
    private static Pattern buildHeaderPattern(String datePattern)
    {
        String regex = new DatePatternConverter(datePattern).toRegex();
        
        return Pattern.compile(
        		new StringBuilder("^(").append(regex).append(") ").
        			append("(\\S+?) (\\S+?)").append("$").toString());
    }
    
    /**
     * Clears the body flags so the next entry starts by waiting for its header and level line.
     */
    private final void flushEntry() throws Exception
    {
        if (this.currentEntry != null)
        {
            this.currentEntry.setMessage(this.messageBuilder.toString());
            this.addEntry(this.currentEntry);
            this.inMessageBody = false;
            this.awaitingLevel = false;
        }
    }
    
    /**
     * Shares the "Method"/"Logger" name list with the XML parser, although this parser fills only
     * "Method".
     */
    public List<String> getUserDefinedFields()
    {
        return JavaLoggingXMLLogFileParser.userDefinedFields3;
    }

    
    public Date getRelativeEntryDate(ParsedEntry entry) throws Exception
    {
        return this.getAbsoluteEntryDate(entry);
    }

    /**
     * The format follows the latched flag: the locale pattern with getLocale() unless US was
     * latched, otherwise the US pattern with Locale.US. Each format is created once, under the
     * lock, on first use.
     */
    public Date getAbsoluteEntryDate(ParsedEntry entry) throws Exception
    {
        synchronized (this.lock)
        {
            if (!usFormatUsed)
            {
        		if (this.localeDateFormat == null)
        			this.localeDateFormat =
        				new SimpleDateFormat(this.localeDatePattern,
                			                 this.getLocale());
        		return this.localeDateFormat.parse(entry.getDate());
            }
            else
            {
        		if (this.usDateFormat == null)
        			this.usDateFormat = new SimpleDateFormat(this.usDatePattern,
            			                                     Locale.US);
        		return this.usDateFormat.parse(entry.getDate());
            }
        }
    }
}
