/*
 * Shows one log entry as styled text: one line per configured field, with a bold "[label] "
 * prefix, a plain value, and the current search hit highlighted. showEntry rebuilds the document
 * under lock, the same lock DetailsRefreshTask takes. applyStyles rebuilds the attribute sets from
 * config and then redisplays the current tab's entry. The panel also supports literal find
 * next/previous over the pane text, copying, word wrap, and a maximized flag that the popup
 * actions read.
 */
package unnamed;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.business.PositionedFilter;
import com.tortaria.logmx.mgr.LogFileManager;
import com.tortaria.logmx.mgr.ParsingSource;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.UndoableTimer;
import com.tortaria.logmx.util.gui.GuiUtils;
import com.tortaria.logmx.util.gui.WrapTextPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

@SuppressWarnings("serial")
public final class EntryDetailsPanel extends JPanel
{
	MainWindow logFrame = null;
	WrapTextPane textArea = null;
	private EntryDetailsToolbar toolbar = null;
	private DetailsPopupMenu popupMenu = null;
	/**
	 * Reused for every showEntry call and cleared before each build.
	 */
	private final StringBuilder textBuffer = new StringBuilder(200);

	/**
	 * Guards document rewrites, and is shared with DetailsRefreshTask.
	 */
	final Object lock = new Object();
	private Font font = null;
	private final MutableAttributeSet plainAttributes = new SimpleAttributeSet();
	private final MutableAttributeSet boldAttributes = new SimpleAttributeSet();
	private final MutableAttributeSet highlightAttributes = new SimpleAttributeSet();

	/**
	 * Carries the "Link" key that SourceLinkMouseHandler checks to decide whether text is
	 * clickable.
	 */
	final MutableAttributeSet linkAttributes = new LinkAttributeSet();

	/**
	 * Flat list of offset pairs, one pair per written field: label start, then value start. The
	 * bold spans come from these pairs.
	 */
	private final List<Integer> offsets = new ArrayList<Integer>(10);
	private boolean detailsMaximized = false;
	
	/**
	 * Holds the link-styling task. showEntry cancels it before rebuilding the text.
	 */
	private UndoableTimer refresher = new UndoableTimer
		(200L, "EntryDetailsDecorator", new DetailsRefreshTask(this));
	
	public EntryDetailsPanel(MainWindow frm)
	{
		super(new BorderLayout(0, 0));

		logFrame = frm;
		popupMenu = new DetailsPopupMenu(this);
		font = GuiUtils.getDefaultFont();
		textArea = new WrapTextPane(AppConfig.entryDetailsWordWrap);
		textArea.setEditable(false);
		textArea.setBorder(null);

		JScrollPane scrollPane = new JScrollPane(textArea);

		// Must come after textArea is created, because applyStyles derives its font from the pane.
		applyStyles();

		SourceLinkMouseHandler hnd = new SourceLinkMouseHandler(textArea,popupMenu);
		textArea.addMouseListener(hnd);
		textArea.addMouseMotionListener(hnd);
		
		toolbar = new EntryDetailsToolbar(this);

		add(scrollPane, BorderLayout.CENTER);
		add(toolbar, BorderLayout.NORTH);
	}

	public final void applyStyles()
	{
		// The font size is one point above the configured table font size; for example,
		// tableFontSize 11 gives 12.
		font = textArea.getFont().deriveFont(1f+AppConfig.tableFontSize);

		StyleConstants.setFontFamily(plainAttributes, font.getFamily());
		StyleConstants.setFontSize(plainAttributes, font.getSize());
		StyleConstants.setBold(plainAttributes, false);

		StyleConstants.setBold(boldAttributes, true);
		StyleConstants.setBackground(highlightAttributes, LogCellRenderer.highlightColor);
		StyleConstants.setForeground(highlightAttributes, LogCellRenderer.textColor);

		StyleConstants.setForeground(linkAttributes, Color.BLUE);
		StyleConstants.setUnderline(linkAttributes, true);

		StyledDocument doc = textArea.getStyledDocument();
		// A zero-length range at offset 0 targets the first paragraph. With replace true, it drops
		// that paragraph's earlier attributes.
		doc.setParagraphAttributes(0, 0, plainAttributes, true);

		// Redisplays the entry so the new attribute sets take effect.
		refreshCurrentEntry();
	}

	public final void updateFont()
	{
		font = GuiUtils.getDefaultFont();
		textArea.setFont(font);

		applyStyles();
	}

	/**
	 * A null entry clears the pane and disables find and copy. Otherwise the text is rebuilt and
	 * restyled, and the caret goes to the end of the highlighted hit, or to 0 when there is no
	 * hit.
	 */
	public final void showEntry(LogEntry entry, ViewModel source)
	{
		boolean enabled = true;
		synchronized (lock)
		{
			ColumnKey key = null;
			int[] interval = null;
			int position = 0;
			if (entry == null)
			{
				enabled = false;
				textArea.setText(null);
			}
			else
			{
				refresher.cancel();
				SearchResult sr = source.getSearchResult();
				// Only a current hit on this same entry, in a field shown here, is highlighted.
				// The interval holds start and length, and is copied because its start is shifted
				// below.
				if (sr != null && sr.getMatchCount() != 0)
				{
					SearchHit hit = sr.current();
					if (hit != null && hit.getEntry() == entry &&
						AppConfig.entryDetailsFields.contains(hit.getField()))
					{
						key = hit.getField();
						int[] orig = hit.getInterval();
						interval = new int[]{orig[0],orig[1]};
					}
				}
				textBuffer.setLength(0);
					
				MergedLogEntry[] parsers = null;
				offsets.clear();
				for (ColumnKey field : AppConfig.entryDetailsFields)
				{
					// Type 6 fields are skipped unless the entry is a PositionedFilter, and they
					// need the source's parser list. Once that list is set, later fields also
					// receive it; before that, they receive null.
					if (field.getType() == 6)
					{
						if (!(entry instanceof PositionedFilter))
						{
							continue;
						}
						LogFileManager mgr = source.getManager();
						if (mgr != null && mgr instanceof ParsingSource)
						{
							List<MergedLogEntry> lst = ((ParsingSource)mgr).getParsers();
							parsers = lst.toArray(new MergedLogEntry[lst.size()]);
						}
					}
					// A null value skips the field entirely: no line and no offsets.
					String fieldValue = field.format(entry, parsers);
					if (fieldValue != null)
					{
						offsets.add(textBuffer.length());
						textBuffer.append('[').append(field.getLabel()).append("] ");
						offsets.add(textBuffer.length());
						if (field.equals(key))
						{
							// Turns the hit's start within the field into a document offset. For
							// example, a hit at 3 in a value starting at buffer position 40
							// becomes 43.
							interval[0] += textBuffer.length();
						}
						textBuffer.append(fieldValue).append('\n');
					}
				}

				int bufLen = textBuffer.length();
				if (bufLen > 0)
				{
					// Drops the newline after the last field.
					textBuffer.setLength(bufLen - 1);
				}

				textArea.setText(textBuffer.toString());
				
				StyledDocument doc = textArea.getStyledDocument();
				// Resets all text to plain, with replace true, before the bold and highlight
				// layers are applied.
				doc.setCharacterAttributes
				(
					0,
					doc.getLength(),
					plainAttributes, true
				);

				for (int i = 0; i < offsets.size(); i += 2)
				{
					int start = offsets.get(i);
					doc.setCharacterAttributes
					(
						start, 
						offsets.get(i+1) - start, 
						boldAttributes, false
					);
				}

				if (interval != null)
				{
					doc.setCharacterAttributes
					(
						interval[0],
						interval[1],
						highlightAttributes,
						false
					);
					// The caret is placed right after the highlighted hit.
					position = interval[0] + interval[1];
				}
			}
			textArea.setCaretPosition(position);
		}
		// enabled is false only when the entry is null.
		toolbar.setFindAndCopyEnabled(enabled);
		logFrame.getEditMenu().getFindInDetailsAction().setEnabled(enabled);
	}

	public final void openFindDialog()
	{
		DetailsFindDialog fdlg = new DetailsFindDialog(AppConfig.lastSearchInEntryMsg,this);
		fdlg.setVisible(true);
	}
	
	/**
	 * Does nothing when there is no tab or no current entry, so the previous text stays on screen.
	 */
	private void refreshCurrentEntry()
	{
		ViewModel tab = logFrame.getCurrentTab();
		if (tab != null)
		{
			LogEntry entry = tab.getCurrentEntry();
			if (entry != null)
			{
				showEntry(entry, tab);
			}
		}
	}
	
	public final void reloadIfConfirmed()
	{
		boolean confirmed = new FieldSettingsDialog().showDialog();
		if (confirmed)
		{
			refreshCurrentEntry();
		}
	}

	/**
	 * With a selection, focus returns to the pane so the selection stays visible. Without one, the
	 * whole text is copied.
	 */
	public final void copySelection()
	{
		String s = textArea.getSelectedText();
		if (s == null)
		{
			s = textArea.getText();
		}
		else
		{
			textArea.requestFocus();
			textArea.requestFocusInWindow();
		}
		AppUtils.copyToClipboard(s);
	}

	public final void setWrapLines(boolean wrap)
	{
		textArea.setWrapText(wrap);
		// Stores the choice in config, which the constructor reads when building a pane.
		AppConfig.entryDetailsWordWrap = wrap;
	}

	/**
	 * Searches literally from the selection end. On a miss with wrap set, it moves the selection
	 * to 0 and tries once more, so there are at most two passes. The match becomes the selection,
	 * so the next call starts after it.
	 */
	public final FindTextResult findNext
	(String text, boolean matchCase, boolean wrap)
	{
		FindTextResult result;
		Matcher m;
		boolean wrapped = false;
		do
		{
			// Saved so the find dialog can open with the last searched text.
			AppConfig.lastSearchInEntryMsg = text;
			String s;
			try { s = textArea.getDocument().getText(0, textArea.getDocument().getLength()); }
			catch (BadLocationException e) { return FindTextResult.NO_TEXT_FOUND; }
			int startPos = textArea.getSelectionEnd();
			Pattern p = Pattern.compile
			(
				Pattern.quote(text),
				matchCase ? 0 : Pattern.CASE_INSENSITIVE
			);
			m = p.matcher(s);
			if (m.find(startPos))
			{
				result = wrapped
					? FindTextResult.TEXT_FOUND_WITH_WRAP
					: FindTextResult.TEXT_FOUND_WITHOUT_WRAP;
				break;
			}
			else if (wrap)
			{
				textArea.setSelectionStart(0);
				textArea.setSelectionEnd(0);
				wrap = false;
				wrapped = true;
			}
			else
			{
				return FindTextResult.NO_TEXT_FOUND;
			}
		}
		while (true);
		textArea.requestFocus();
		textArea.requestFocusInWindow();
		textArea.setSelectionStart(m.start());
		textArea.setSelectionEnd(m.end());
		return result;
	}

	/**
	 * Finds the last literal match that ends before the selection start. The greedy ".*" in front
	 * pushes group 1 as far right as possible within region(0, startPos). For example, with "ab ab
	 * ab" and selection start 7, it selects 3..5.
	 */
	public final FindTextResult findPrevious
	(String text, boolean matchCase, boolean wrap)
	{
		FindTextResult result;
		Matcher m;
		String s;
		int startPos;
		boolean wrapped = false;
		do
		{
			AppConfig.lastSearchInEntryMsg = text;
			try { s = textArea.getDocument().getText(0, textArea.getDocument().getLength()); }
			catch (BadLocationException e) { return FindTextResult.NO_TEXT_FOUND; }
			startPos = textArea.getSelectionStart();
			Pattern p = Pattern.compile
			(
				new StringBuilder(".*(").
					append(Pattern.quote(text)).
					append(").*?").toString(),
				Pattern.DOTALL | 
					(matchCase ? 0 : Pattern.CASE_INSENSITIVE)
				
			);
			m = p.matcher(s).region(0, startPos);
			if (m.matches())
			{
				result = wrapped
					? FindTextResult.TEXT_FOUND_WITH_WRAP
					: FindTextResult.TEXT_FOUND_WITHOUT_WRAP;
				break;
			}
			else if (wrap)
			{
				// Wrapping moves the selection to the end of the text so the second pass searches
				// everything.
				textArea.setSelectionStart(s.length());
				textArea.setSelectionEnd(s.length());
				wrap = false;
				wrapped = true;
			}
			else
			{
				return FindTextResult.NO_TEXT_FOUND;
			}
		}
		while (true);
		textArea.requestFocus();
		textArea.requestFocusInWindow();
		textArea.setSelectionStart(m.start(1));
		textArea.setSelectionEnd(m.end(1));
		return result;
	}

	public final JComponent getTextComponent()
	{
		return textArea;
	}

	public final boolean isDetailsMaximized()
	{
		return detailsMaximized;
	}

	/**
	 * Only the flag is stored here. MaximizeDetailsAction reads it to choose between maximizing
	 * and restoring.
	 */
	public final void setDetailsMaximized(boolean value)
	{
		detailsMaximized = value;
	}
}
