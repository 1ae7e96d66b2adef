/*
 * Lets the user choose parser classes either by typing semicolon-separated class names or by
 * picking them in a ClassTree of classpath entries, where a tree selection comes back through
 * ClassPathCallback as a JavaClassLogParser passed to loadParser. scheduleRefresh posts a
 * ClassPathBrowserLauncher to the event queue, which starts a thread that runs reloadTree, then
 * the tree's reload2, then sets browserLoaded. The three checkboxes rerun the same reloadTree and
 * reload2 pair through ClassPathItemListener. findParsers loads and instantiates every named
 * class; loadParser calls it silently, createParser with warnings.
 */
package unnamed;

import com.tortaria.logmx.CommandLine;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.mgr.FileFlusher;
import com.tortaria.logmx.mgr.LogFileLoader2;
import com.tortaria.logmx.util.AppUtils;
import com.tortaria.logmx.util.DialogUtils;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Creates a screen allowing users to browse the ClassPath tree and select the Parser they want.
 */
public final class ClassPathParserPanel extends ParserTypePanel
{
   /** The ClassTree which presents the parsers list. */
   ClassTree tree = null;
   /** Option which allows tree to exclude JRE classes. */
   JCheckBox ignoreJreCheck = new JCheckBox("Ignore JRE");
   /** Option which allows tree to fold empty packages. */
   JCheckBox foldEmptyCheck = new JCheckBox("Fold empty packages");
   /** Option which allows tree to display only LogMX parsers. */
   JCheckBox logmxOnlyCheck = new JCheckBox("Display only LogMX parsers");
   /** Field containing the class name(s) of the selected parser(s). */
   private JTextField parserField = new JTextField();

   /** Cached list of the entries keeping only valid parsers. */
   ArrayList<IndexedName> cachedParsers = null;
   /** Whether or not we must show a warning dialog when multiple parsers are selected. */
   boolean showMultiWarning = true;
   /** Whether the ClassPath Browser has already been loaded. */
   boolean browserLoaded = false;

   public ClassPathParserPanel(final NewParserDialog dialog)
   {
      super(dialog);
      this.owner = dialog;

      // Instanciates the tree
      this.tree = new ClassTree(new ClassPathCallback(this));

      // From here is just UI
      final JPanel assistancePanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      assistancePanel.add(new JLabel(GuiUtils.HELP_ICON));
      assistancePanel.add(GuiUtils.createHtmlPane(" " + "<FONT color=\"#3E93FC\">"
            + "Need some help to create your Parser?"
            + "</FONT> <A href=\"http://www.parser-help.example/parser-dev\">Click here</A>", true));

      final JPanel classPathPanel = new JPanel(new BorderLayout(0, 0));
      classPathPanel.setBorder(new EmptyBorder(5, 2, 0, 2));
      classPathPanel.add(new JLabel("ClassPath entries: "), BorderLayout.NORTH);
      classPathPanel.add(new JScrollPane(this.tree), BorderLayout.CENTER);

      final JPanel parserPanel = new JPanel(new BorderLayout(5, 0));
      parserPanel.setBorder(new EmptyBorder(5, 2, 3, 2));
      parserPanel.add(new JLabel("Parser(s) class(es):"), BorderLayout.WEST);
      parserPanel.add(this.parserField, BorderLayout.CENTER);
      parserPanel.add(assistancePanel, BorderLayout.SOUTH);
      // Every edit of the class names runs ClassPathRefreshTask, which recomputes OK-button
      // validity, re-arms showMultiWarning and clears the dialog's info.
      this.parserField.getDocument().addDocumentListener(GuiUtils.toDocumentListener(new ClassPathRefreshTask(this)));
      GuiUtils.bindDocumentChanges(this.parserField);

      // Component to filter nodes
      final JPanel checkPanel = new JPanel();
      this.ignoreJreCheck.setHorizontalAlignment(SwingConstants.CENTER);
      this.foldEmptyCheck.setHorizontalAlignment(SwingConstants.CENTER);
      this.logmxOnlyCheck.setHorizontalAlignment(SwingConstants.CENTER);
      UiHelper.layoutRow(checkPanel, new Component[] {
            this.ignoreJreCheck, this.foldEmptyCheck, this.logmxOnlyCheck
            }, -1);
      // Selected before the item listeners are attached below, so this initial state change does
      // not trigger a tree reload.
      this.foldEmptyCheck.setSelected(true);
      final ClassPathItemListener myListener = new ClassPathItemListener(this);
      this.foldEmptyCheck.addItemListener(myListener);
      this.ignoreJreCheck.addItemListener(myListener);
      this.logmxOnlyCheck.addItemListener(myListener);

      // Layout of the panels
      setLayout(new BorderLayout());
      final JPanel topPanel = new JPanel(new BorderLayout());
      topPanel.add(parserPanel, BorderLayout.NORTH);
      topPanel.add(classPathPanel, BorderLayout.CENTER);
      topPanel.add(checkPanel, BorderLayout.SOUTH);
      final JPanel localePanel = createLocalePanel();
      localePanel.setBorder(new EmptyBorder(5, 0, 0, 0));
      add(topPanel, BorderLayout.CENTER);
      add(localePanel, BorderLayout.SOUTH);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected final void loadParser(final LogParser parser)
   {
      // A null parser resets the field, the tree selection and the locale to the platform default.
      if (parser == null)
      {
         this.parserField.setText(null);
         this.tree.clearSelection();
         setSelectedLocale(Locale.getDefault());
         return;
      }
      // Retrieve class names
      String className = parser.getPattern();
      this.parserField.setText(className);
      // An empty pattern leaves the locale unchanged and skips the parser lookup and the default
      // name.
      if (className.length() == 0)
      {
         return;
      }

      setSelectedLocale(parser.getLocale());

      // Silent lookup: no warning dialogs, and null only when the field holds no class name.
      final List<LogFileParser> parsers = findParsers(false);
      if (parsers == null)
      {
         return;
      }

      // If we have some parsers, try to give it a name (only if name is empty)
      if (this.owner.getNameField().getText().trim().length() == 0)
      {
         // Builds a default name by joining parser names with ';', e.g. parsers named A and B give
         // "A;B", the same separator getParserEntries splits on.
         final StringBuilder sb = new StringBuilder(50);
         final Iterator<LogFileParser> it = parsers.iterator();
         LogFileParser p = null;
         while (it.hasNext())
         {
            p = it.next();
            sb.append(p.getParserName());
            if (it.hasNext())
            {
               sb.append(";");
            }
         }
         this.owner.getNameField().setText(sb.toString());
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final boolean canChange()
   {
      return true;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected final void onInputChanged() {
	   // Not required. Override with nothing
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected final void updateValidity()
   {
      this.owner.updateOkButton(this.parserField.getText().trim().length() != 0);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected final LogParser[] getParserEntries()
   {
      // Class names and parser names are paired by position: field "a.P;b.Q" with name "First"
      // gives a.P named "First" and b.Q named "Unnamed Parser".
      final String[] classNames = this.parserField.getText().split(";");
      final String[] names = this.owner.getNameField().getText().split(";");
      final LogParser[] entries = new LogParser[classNames.length];
      for (int i = 0; i < classNames.length; i++)
      {
         entries[i] = new JavaClassLogParser(classNames[i], getSelectedLocale());
         if (names.length >= i + 1)
         {
            entries[i].setName(names[i]);
         }
         else
         {
            entries[i].setName("Unnamed Parser");
         }
      }
      return entries;
   }

   /**
    * Returns the parsers for the class names entered in the parser field.
    * @param createEntry true to warn the user about classes which cannot be used as parsers.
    * @return The list of parsers instanciated, or null if no class name is entered.
    */
   private List<LogFileParser> findParsers(final boolean createEntry)
   {
      LogFileParser p = null;
      // A blank field yields null, which callers treat differently from an empty list.
      if (this.parserField.getText().trim().length() == 0)
      {
         return null;
      }
      final String[] classNames = this.parserField.getText().split(";");

      // Still possible for non-blank text: ";" splits into an empty array because String.split
      // drops trailing empty strings.
      if (classNames.length == 0)
      {
         return null;
      }
      final List<LogFileParser> parsers = new ArrayList<LogFileParser>();
      Class c = null;
      for (final String className : classNames)
      {
         try
         {
            // Any exception while loading is printed and handled like a class that was not found.
            c = CommandLine.loadParserClass(className, null, false, this.owner, createEntry);
         }
         catch (Exception ex)
         {
            c = null;
            ex.printStackTrace();
         }
         if (c != null)
         {
            // Check that class is a valid parser
            if (FileFlusher.isParserClass(className, this.owner))
            {
               try
               {
                  p = CommandLine.instantiateParser(c, false, this.owner, createEntry);
                  if (p != null)
                  {
                     // Configures the new instance with the selected locale and a placeholder file
                     // description.
                     LogFileLoader2.configureParser(p, null, null, getSelectedLocale(), "N/A (test string)");
                     parsers.add(p);
                  }
               }
               catch (Exception ex)
               {
                  // Classes that fail at any step are skipped; only with createEntry set does each
                  // failure show a warning naming its cause.
                  if (createEntry)
                  {
                     DialogUtils.showWarning("Unable to parse test text using class \"" + className + "\":"
                           + "\nCan't instanciate class (class found but constructor failed):\n\n"
                           + AppUtils.describeException(ex), this.owner);
                  }
               }
            }
            else if (createEntry)
            {
               DialogUtils.showWarning("Unable to parse test text using class \"" + className + "\":"
                     + "\nClass is not a valid LogMX parser.", this.owner);
            }
         }
         else if (createEntry)
         {
            DialogUtils.showWarning("Unable to parse test text using class \"" + className + "\":"
                  + "\nCan't instanciate class (no valid class found).", this.owner);
         }
      }
      // May be empty when every class failed.
      return parsers;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final LogFileParser createParser()
   {
      // Returns null both for a blank field and when no class could be used as a parser.
      final List<LogFileParser> parsers = findParsers(true);
      if (parsers == null)
      {
         return null;
      }
      if (parsers.size() == 0)
      {
         return null;
      }
      else if (parsers.size() > 1 && this.showMultiWarning)
      {
         // Shown once; ClassPathRefreshTask sets showMultiWarning back to true when the field
         // changes, so an edit re-enables it.
         this.showMultiWarning = false;
         DialogUtils.showInfo("You have selected several classes.\nOnly the first one will be used for Parser test.",
               this.owner);
      }
      // With several parsers only the first, in field order, is returned.
      return parsers.get(0);
   }

   /**
    * Loads the ClassPath Browser in a separate Thread, unless it has already been loaded.
    */
   public final void scheduleRefresh()
   {
      // browserLoaded is only set by ClassPathBrowserThread after its reload finishes, so a call
      // made while a load is still running posts another launcher.
      if (this.browserLoaded)
      {
         return;
      }
      SwingUtilities.invokeLater(new ClassPathBrowserLauncher(this));
   }

   /**
    * Clears the tree and fills it again according to the selected filter options.
    */
   void reloadTree()
   {
      // The root is cleared through a static ClassTree call before new nodes are created.
      ClassTree.clearRoot();
      List<IndexedName> entries = null;
      // "LogMX only" takes precedence over "Ignore JRE"; ClassPathItemListener disables the JRE
      // box while it is selected.
      if (this.logmxOnlyCheck.isSelected())
      {
         // The filtered list is built once from user entries and then reused; nothing in this
         // class resets cachedParsers.
         if (this.cachedParsers == null)
         {
            // Testing every class with isParserClass can be slow, so a wait cursor is shown
            // meanwhile.
            setCursor(GuiUtils.WAIT_CURSOR);
            this.cachedParsers = new ArrayList<IndexedName>();
            IndexedName newEntry = null;
            for (final IndexedName fi : ClassPathIndex.getInstance().getUserEntries(this.owner))
            {
               // Copies index and label and keeps only the names that pass isParserClass, so an
               // entry without parsers stays in the list with no names.
               newEntry = new IndexedName(fi.index, fi.label);
               this.cachedParsers.add(newEntry);
               for (final String name : fi)
               {
                  if (FileFlusher.isParserClass(name, this.owner))
                  {
                     newEntry.add(name);
                  }
               }
            }
            setCursor(GuiUtils.DEFAULT_CURSOR);
         }
         entries = this.cachedParsers;
      }
      else if (this.ignoreJreCheck.isSelected())
      {
         entries = ClassPathIndex.getInstance().getUserEntries(this.owner);
      }
      else
      {
         entries = ClassPathIndex.getInstance().getEntries(this.owner);
      }
      ClassTreeNode root = null;
      for (final IndexedName fi : entries)
      {
         // Each classpath entry gets its own root node, and each class name of that entry is
         // inserted beneath it.
         root = ClassTree.createNode(fi.label, fi.index);
         for (final String p : fi)
         {
            this.tree.insertPath(p, root);
         }
      }
      // Folding runs after all paths are inserted, so it sees the complete tree.
      if (this.foldEmptyCheck.isSelected())
      {
         this.tree.compactAll();
      }
   }

}
