/*
 * A Metal-based look and feel kept as one lazily created instance. installLookAndFeel creates an
 * MXTheme, makes it the current Metal theme, registers the look and feel with UIManager under the
 * name "MX", then fills UIManager's defaults with icons, borders, fonts and colors that the static
 * initializers load once. initClassDefaults redirects a fixed set of component UI keys to UI
 * classes whose names end in "MX" followed by the key. paintGradient is a shared helper that other
 * components call to fill a rectangle with a TwoColorPaint.
 */
package unnamed;

import com.tortaria.logmx.mgr.managers.LocalFileManager;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.ImageIcon;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

public final class MXLookAndFeel extends MetalLookAndFeel
{
  /**
   * Null until installLookAndFeel runs; installDefaults, createDefaultTheme and getTheme all read
   * it, so they depend on that call coming first.
   */
  private MXTheme theme = null;
  
  private static MXLookAndFeel instance = null;
  
  /**
   * Loaded once when the class initializes, from the paths UiHelper.lnfPath returns; the remaining
   * icons are loaded in the static block at the end of the class.
   */
  private static final ImageIcon warningIcon = new ImageIcon(UiHelper.lnfPath("option_pane_warning.png"));
  private static final ImageIcon errorIcon = new ImageIcon(UiHelper.lnfPath("option_pane_error.png"));
  private static final ImageIcon informationIcon = new ImageIcon(UiHelper.lnfPath("option_pane_information.png"));
  private static final ImageIcon questionIcon = new ImageIcon(UiHelper.lnfPath("option_pane_question.png"));
  private static final ImageIcon iconifyIcon;
  private static final ImageIcon maximizeIcon;
  private static final ImageIcon minimizeIcon;
  private static final ImageIcon openFolderIcon;
  private static final ImageIcon closedFolderIcon;
  private static final ImageIcon diskIcon;
  private static final ImageIcon upFolderIcon;
  private static final ImageIcon newFolderIcon;
  private static final ImageIcon homeFolderIcon;
  private static final ImageIcon detailsViewIcon;
  private static ImageIcon listViewIcon;
  private static ImageIcon computerIcon;
  
  /**
   * Private, so getInstance is the only way to get an instance.
   */
  private MXLookAndFeel(){}
  
  public final void installLookAndFeel()
  {
    this.theme = new MXTheme();
    // The theme is assigned before installDefaults runs, because installDefaults reads the bold
    // font from this.theme.
    MetalLookAndFeel.setCurrentTheme(this.theme);
    
    // Registers the display name "MX" with this class's name, so UIManager can list the look and
    // feel and load it by class name.
    UIManager.installLookAndFeel(new UIManager.LookAndFeelInfo("MX", getClass().getName()));
    
    installDefaults();
  }
  
  /**
   * Writes directly into UIManager's current defaults table, so the values apply to components
   * whose UI is created or updated afterwards. Calling it before installLookAndFeel throws
   * NullPointerException at the TitledBorder.font entry, because the theme is still null then.
   */
  public final void installDefaults()
  {
    UIDefaults localUIDefaults;
    (localUIDefaults = UIManager.getDefaults()).put("OptionPane.warningIcon", warningIcon);
    localUIDefaults.put("OptionPane.errorIcon", errorIcon);
    localUIDefaults.put("OptionPane.informationIcon", informationIcon);
    localUIDefaults.put("OptionPane.questionIcon", questionIcon);
    localUIDefaults.put("InternalFrame.iconifyIcon", iconifyIcon);
    localUIDefaults.put("InternalFrame.maximizeIcon", maximizeIcon);
    localUIDefaults.put("InternalFrame.minimizeIcon", minimizeIcon);
    
    // Separators use the theme's lightest gray, RGB 224,224,224.
    localUIDefaults.put("Separator.background", MXTheme.secondary3);
    
    localUIDefaults.put("Menu.border", new PaddedMenuItemBorder());
    localUIDefaults.put("PopupMenu.border", new PopupMenuBorder());
    localUIDefaults.put("MenuItem.border", new MenuItemBorder());
    localUIDefaults.put("CheckBoxMenuItem.border", new MenuItemBorder());
    localUIDefaults.put("RadioButtonMenuItem.border", new MenuItemBorder());
    
    // Titled borders use the bold form of the theme font, which is Verdana 11 bold unless setFont
    // has changed it.
    localUIDefaults.put("TitledBorder.font", this.theme.getBoldFont());
    localUIDefaults.put("TitledBorder.titleColor", Color.BLACK);
    
    localUIDefaults.put("Tree.openIcon", openFolderIcon);
    localUIDefaults.put("Tree.closedIcon", closedFolderIcon);
    
    localUIDefaults.put("Label.foreground", Color.BLACK);
    localUIDefaults.put("ToolTip.background", MXTheme.primary2);
    // Tooltip text uses a dark blue-gray set here rather than a color from the theme.
    localUIDefaults.put("ToolTip.foreground", new ColorUIResource(80, 101, 118));
    
    // The file and directory icons come from LocalFileManager and GuiUtils instead of being loaded
    // by this class.
    localUIDefaults.put("FileView.fileIcon", LocalFileManager.fileTypeIcon);
    localUIDefaults.put("FileView.directoryIcon", GuiUtils.FOLDER_ICON);
    localUIDefaults.put("FileView.hardDriveIcon", diskIcon);
    localUIDefaults.put("FileView.computerIcon", computerIcon);
    localUIDefaults.put("FileChooser.upFolderIcon", upFolderIcon);
    localUIDefaults.put("FileChooser.newFolderIcon", newFolderIcon);
    localUIDefaults.put("FileChooser.homeFolderIcon", homeFolderIcon);
    localUIDefaults.put("FileChooser.detailsViewIcon", detailsViewIcon);
    localUIDefaults.put("FileChooser.listViewIcon", listViewIcon);
    
    // Autoboxed to Boolean.TRUE.
    localUIDefaults.put("FileChooser.noPlacesBar", true);
    
    localUIDefaults.put("RadioButton.icon", new RadioButtonIcon());
    localUIDefaults.put("CheckBox.icon", new MXCheckBoxIcon());
    
    // The scroll bar thumb uses primary3, which is the same object as primary2.
    localUIDefaults.put("ScrollBar.thumb", MXTheme.primary3);
  }
  
  /**
   * The first call creates the instance and every later call returns that same object.
   */
  public static MXLookAndFeel getInstance()
  {
    if (instance == null) {
      instance = new MXLookAndFeel();
    }
    return instance;
  }
  
  /**
   * Both the ID and the name are "MX", the same name passed to UIManager.installLookAndFeel.
   */
  public final String getID()
  {
    return "MX";
  }
  
  public final String getName()
  {
    return "MX";
  }
  
  public final String getDescription()
  {
    return "MX look and feel";
  }
  
  public final boolean isNativeLookAndFeel()
  {
    return false;
  }
  
  /**
   * Always true, so UIManager accepts this look and feel on any platform.
   */
  public final boolean isSupportedLookAndFeel()
  {
    return true;
  }
  
  /**
   * Keeps all of Metal's class defaults and then replaces only the keys listed below, so every
   * other component still gets its Metal UI class.
   */
  protected final void initClassDefaults(UIDefaults paramUIDefaults)
  {
    super.initClassDefaults(paramUIDefaults);
    
    registerUI(paramUIDefaults, "TreeUI");
    
    registerUI(paramUIDefaults, "MenuBarUI");
    registerUI(paramUIDefaults, "MenuUI");
    registerUI(paramUIDefaults, "ToolBarUI");
    
    registerUI(paramUIDefaults, "InternalFrameUI");
    
    registerUI(paramUIDefaults, "TextFieldUI");
    registerUI(paramUIDefaults, "PasswordFieldUI");
    registerUI(paramUIDefaults, "TextAreaUI");
    registerUI(paramUIDefaults, "TextPaneUI");
    
    registerUI(paramUIDefaults, "ButtonUI");
    registerUI(paramUIDefaults, "ComboBoxUI");
    registerUI(paramUIDefaults, "ToggleButtonUI");
    
    registerUI(paramUIDefaults, "ScrollBarUI");
    
    registerUI(paramUIDefaults, "ProgressBarUI");
    
    registerUI(paramUIDefaults, "FileChooserUI");
  }
  
  // Maps a UI key to the MX-prefixed UI class of the same name
  private static void registerUI(UIDefaults paramUIDefaults, String paramString)
  {
    try
    {
      // For "TreeUI" the stored value ends in "MXTreeUI". UIDefaults loads the class by name only
      // when a component asks for its UI, so a missing class fails at that point, not here.
      String str = "com.tortaria.logmx.gui.lnf.ui.MX";
      paramUIDefaults.put(paramString, str + paramString);
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  /**
   * Metal calls this hook while it builds its defaults; this version reuses the MXTheme from
   * installLookAndFeel instead of creating a default theme.
   */
  protected final void createDefaultTheme()
  {
    setCurrentTheme(this.theme);
  }
  
  public final MXTheme getTheme()
  {
    return this.theme;
  }
  
  /**
   * Shared gradient colors: the transparent variants have alpha 0 and the translucent ones alpha
   * 80 out of 255.
   */
  public static final Color white = new Color(255, 255, 255);
  public static final Color transparentWhite = new Color(255, 255, 255, 0);
  public static final Color lightGray = new Color(209, 209, 209);
  public static final Color transparentLightGray = new Color(209, 209, 209, 0);
  public static final Color translucentWhite = new Color(255, 255, 255, 80);
  public static final Color translucentGray = new Color(128, 128, 128, 80);
  public static final Color paleGray = new Color(220, 220, 220);
  public static final Color transparentPaleGray = new Color(220, 220, 220, 0);
  
  /**
   * Fills the rectangle with a TwoColorPaint built from both colors and the flag. The Graphics
   * must be a Graphics2D, or the cast throws ClassCastException.
   */
  public static final void paintGradient(Graphics paramGraphics, Color paramColor1, Color paramColor2, Rectangle paramRectangle, boolean paramBoolean)
  {
    ((Graphics2D)paramGraphics).setPaint(new TwoColorPaint(paramColor1, paramColor2, paramBoolean));
    ((Graphics2D)paramGraphics).fill(paramRectangle);
  }
  
  /**
   * Runs once when the class loads, after the static field initializers above, so every icon
   * exists before installDefaults puts it into UIDefaults.
   */
  static
  {
    iconifyIcon = new ImageIcon(UiHelper.lnfPath("internal_frame_iconify.gif"));
    maximizeIcon = new ImageIcon(UiHelper.lnfPath("internal_frame_maximize.gif"));
    minimizeIcon = new ImageIcon(UiHelper.lnfPath("internal_frame_minimize.gif"));
    
    openFolderIcon = new ImageIcon(UiHelper.lnfPath("tree_node_folder_opened.gif"));
    closedFolderIcon = new ImageIcon(UiHelper.lnfPath("tree_node_folder_closed.gif"));
    
    diskIcon = new ImageIcon(UiHelper.lnfPath("gfx_disk.png"));
    upFolderIcon = new ImageIcon(UiHelper.lnfPath("gfx_folder_up.png"));
    newFolderIcon = new ImageIcon(UiHelper.lnfPath("gfx_folder_add.png"));
    homeFolderIcon = new ImageIcon(UiHelper.lnfPath("gfx_folder_home.png"));
    detailsViewIcon = new ImageIcon(UiHelper.lnfPath("gfx_view_details.png"));
    listViewIcon = new ImageIcon(UiHelper.lnfPath("gfx_view_list.png"));
    computerIcon = new ImageIcon(UiHelper.lnfPath("gfx_computer.png"));
  }
}
