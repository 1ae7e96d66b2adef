package unnamed;

import com.tortaria.logmx.business.LogEntry;
import com.tortaria.logmx.mgr.LogFileParser;
import com.tortaria.logmx.util.LocaleEntry;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.Color;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Parent class for panels containing data about a specific kind of parser, such as {@link ClassPathParserPanel}.
 */
public abstract class ParserTypePanel extends JPanel implements LocaleHandler
{
   /** Reference on the New Parser Dialog. */
   protected NewParserDialog owner = null;

   /** Combo box with the list of Locales */
   private JComboBox<LocaleEntry> localeCombo = null;

   /** Color displayed on labels when the test is successful. */
   protected static final Color OK_COLOR = new Color(10, 204, 10);

   /**
    * Creates a new instance of the panel
    * @param owner Reference on the New Parser dialog.
    */
   protected ParserTypePanel(final NewParserDialog owner)
   {
      this.owner = owner;
   }

   /**
    * @return the list of LogParser entries described by the current panel.
    */
   protected abstract LogParser[] getParserEntries();

   /**
    * Loads a parser entry.
    * @param parser The parser to load information from
    */
   protected abstract void loadParser(LogParser parser);

   /**
    * Creates the LogParser represented by the panel.
    * @return The parser created by this panel.
    */
   protected abstract LogFileParser createParser();

   /**
    * Called by each panel when anything in the panel changes that can influence the validity of the data. See
    * {@link NewParserDialog#updateOkButton(boolean)}.
    */
   protected abstract void updateValidity();

   /**
    * This method is called when the input changes, so that the panel can perform any actions needed based on the new
    * input.
    */
   protected abstract void onInputChanged();

   /**
    * Returns the entry prefixes without the first one, followed by the given class name.
    * @param className the class name to put at the end of the array.
    * @return The built array.
    */
   public static String[] buildClassNames(final String className)
   {
      final String[] array = new String[LogEntry.FIELD_NAMES.length];
      int index = 0;
      for (int i = 0; i < LogEntry.FIELD_NAMES.length; i++)
      {
         if (i == 0) {
            continue;
         } else {
            array[index++] = LogEntry.FIELD_NAMES[i];
         }
      }
      array[array.length - 1] = className;
      return array;
   }

   /**
    * @return the new Parser owner.
    */
   public final NewParserDialog getOwner()
   {
      return this.owner;
   }

   /**
    * Creates the Locale panel used at the bottom of several pages. This is just a wrapper around the methods of the
    * parent dialog.
    * @return the panel.
    */
   final JPanel createLocalePanel()
   {
      this.localeCombo = this.owner.createLocaleCombo(this);
      return NewParserDialog.createLocalePanel(this.localeCombo);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public final void applyLocale()
   {
      this.owner.clearInfo();
      return;
   }

   /**
    * Returns the Locale currently selected.
    * @return The Locale currently selected.
    */
   protected final Locale getSelectedLocale()
   {
      return ((LocaleEntry) this.localeCombo.getSelectedItem()).locale;
   }

   /**
    * Sets the Locale given in parameter as selected.
    * @param locale <code>Locale</code> to select.
    */
   protected final void setSelectedLocale(final Locale locale)
   {
      NewParserDialog.selectLocale(this.localeCombo, locale);
   }

   /**
    * Creates the label with the help icon, which is to be displayed at the bottom of some panels to offer the user
    * the possibility of popping up an help window with date format help.
    * @return the created label.
    */
   protected final JLabel createDateHelpLabel()
   {
      final JLabel label = new JLabel(GuiUtils.HELP_ICON);
      label.setCursor(GuiUtils.HAND_CURSOR);
      label.setToolTipText("Tell me more about date format");
      label.addMouseListener(new DateHelpMouseListener(this, label));
      return label;
   }
}
