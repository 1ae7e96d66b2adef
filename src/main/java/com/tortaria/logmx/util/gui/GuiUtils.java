package com.tortaria.logmx.util.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.font.FontRenderContext;
import java.awt.geom.Area;
import java.awt.image.BufferedImage;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;
import javax.swing.undo.UndoManager;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.SplashScreenPainter;
import com.tortaria.logmx.util.AppUtils;

import unnamed.MXLookAndFeel;
import unnamed.MXTheme;
import unnamed.MainWindow;
import unnamed.OpenLogDialog;
import unnamed.PreferencesDialog;
import unnamed.UiHelper;

/**
 * Utility methods for Swing.
 */
public final class GuiUtils {

	public static final Color LIGHT_BLUE = new Color(140, 190, 228);

	public static final Color LIGHT_GRAY = new Color(220, 220, 220);

	public static final Color BLUE = new Color(0, 128, 255);

	public static final Color GREEN = new Color(0, 192, 0);

	/**
	 * The help icon.
	 */
	public static final ImageIcon HELP_ICON = new ImageIcon(UiHelper.picPath("gfx_help.png"));

	/**
	 * The image of the help icon.
	 */
	public static final Image HELP_IMAGE = HELP_ICON.getImage();

	/**
	 * An [ i ] icon.
	 */
	public static final ImageIcon INFO_ICON = new ImageIcon(UiHelper.picPath("gfx_info.png"));

	/**
	 * The folder icon.
	 */
	public static final ImageIcon FOLDER_ICON = new ImageIcon(UiHelper.picPath("gfx_folder.png"));

	/**
	 * Same instance as the folder icon.
	 */
	public static final ImageIcon DIRECTORY_ICON = FOLDER_ICON;

	/**
	 * The folder link icon.
	 */
	public static final ImageIcon FOLDER_LINK_ICON = new ImageIcon(UiHelper.picPath("gfx_folder_link.png"));

	/**
	 * The default button icon.
	 */
	public static final ImageIcon DEFAULT_BUTTON_ICON = new ImageIcon(UiHelper.picPath("btn_default.png"));

	/**
	 * The left icon [ < ].
	 */
	public static final ImageIcon LEFT_ICON = new ImageIcon(UiHelper.picPath("gfx_left.png"));

	/**
	 * The hot left icon [ < ].
	 */
	public static final ImageIcon LEFT_HOT_ICON = new ImageIcon(UiHelper.picPath("gfx_left_hot.png"));

	/**
	 * The right icon [ > ].
	 */
	public static final ImageIcon RIGHT_ICON = new ImageIcon(UiHelper.picPath("gfx_right.png"));

	/**
	 * The hot right icon [ > ].
	 */
	public static final ImageIcon RIGHT_HOT_ICON = new ImageIcon(UiHelper.picPath("gfx_right_hot.png"));

	/**
	 * The up icon [ ^ ].
	 */
	public static final ImageIcon UP_ICON = new ImageIcon(UiHelper.picPath("gfx_up.png"));

	/**
	 * Down arrow icon.
	 */
	public static final ImageIcon DOWN_ICON = new ImageIcon(UiHelper.picPath("gfx_down.png"));

	/**
	 * Smaller down arrow icon.
	 */
	public static final ImageIcon DOWN_SMALL_ICON = new ImageIcon(UiHelper.picPath("gfx_down_small.png"));

	/**
	 * Smaller up arrow icon.
	 */
	public static final ImageIcon UP_SMALL_ICON = new ImageIcon(UiHelper.picPath("gfx_up_small.png"));

	/**
	 * The close icon [ X ].
	 */
	public static final ImageIcon CLOSE_ICON = new ImageIcon(UiHelper.picPath("gfx_close.png"));

	/**
	 * The hot close icon [ X ].
	 */
	public static final ImageIcon CLOSE_HOT_ICON = new ImageIcon(UiHelper.picPath("gfx_close_hot.png"));

	/**
	 * The marker drawn between two tabs where a dragged tab will be dropped.
	 */
	public static final ImageIcon DROP_MARKER_ICON = new ImageIcon(UiHelper.picPath("gfx_drop_marker.png"));

	/**
	 * The edit icon.
	 */
	public static final ImageIcon EDIT_ICON = new ImageIcon(UiHelper.picPath("gfx_edit_13.png"));

	/**
	 * The hot edit icon.
	 */
	public static final ImageIcon EDIT_HOT_ICON = new ImageIcon(UiHelper.picPath("gfx_edit_13_hot.png"));

	/**
	 * The question icon [ ? ].
	 */
	public static final ImageIcon QUESTION_ICON = new ImageIcon(UiHelper.lnfPath("option_pane_question.png"));

	/**
	 * The information pane icon [ i ].
	 */
	public static final ImageIcon INFORMATION_PANE_ICON = new ImageIcon(
			UiHelper.lnfPath("option_pane_information.png"));

	/**
	 * The warning pane icon [ ! ].
	 */
	public static final ImageIcon WARNING_ICON = new ImageIcon(UiHelper.lnfPath("option_pane_warning.png"));

	/**
	 * The add icon [ + ].
	 */
	public static final ImageIcon ADD_ICON = new ImageIcon(UiHelper.picPath("gfx_add.png"));

	/**
	 * The hot add icon [ + ].
	 */
	public static final ImageIcon ADD_HOT_ICON = new ImageIcon(UiHelper.picPath("gfx_add_hot.png"));

	/**
	 * The add icon [ + ] with size 13.
	 */
	public static final ImageIcon ADD_13_ICON = new ImageIcon(UiHelper.picPath("gfx_add_13.png"));

	/**
	 * The hot add icon [ + ] with size 13.
	 */
	public static final ImageIcon ADD_13_HOT_ICON = new ImageIcon(UiHelper.picPath("gfx_add_13_hot.png"));

	/**
	 * The remove icon [ - ].
	 */
	public static final ImageIcon REMOVE_ICON = new ImageIcon(UiHelper.picPath("gfx_remove.png"));

	/**
	 * The hot remove icon [ - ].
	 */
	public static final ImageIcon REMOVE_HOT_ICON = new ImageIcon(UiHelper.picPath("gfx_remove_hot.png"));

	/**
	 * The ID field icon.
	 */
	public static final ImageIcon FIELD_ID_ICON = new ImageIcon(UiHelper.picPath("field_id.png"));

	/**
	 * The level field icon.
	 */
	public static final ImageIcon FIELD_LEVEL_ICON = new ImageIcon(UiHelper.picPath("field_level.png"));

	/**
	 * The date field icon.
	 */
	public static final ImageIcon FIELD_DATE_ICON = new ImageIcon(UiHelper.picPath("field_date.png"));

	/**
	 * The emitter field icon.
	 */
	public static final ImageIcon FIELD_EMITTER_ICON = new ImageIcon(UiHelper.picPath("field_emitter.png"));

	/**
	 * The thread field icon.
	 */
	public static final ImageIcon FIELD_THREAD_ICON = new ImageIcon(UiHelper.picPath("field_thread.png"));

	/**
	 * The message field icon.
	 */
	public static final ImageIcon FIELD_MESSAGE_ICON = new ImageIcon(UiHelper.picPath("field_message.png"));

	/**
	 * The user-defined field icon.
	 */
	public static final ImageIcon FIELD_USER_DEFINED_ICON = new ImageIcon(UiHelper.picPath("field_user-defined.png"));

	/**
	 * The OK bullet icon.
	 */
	public static final ImageIcon BULLET_OK_ICON = new ImageIcon(UiHelper.picPath("gfx_bull_ok.png"));

	/**
	 * The KO bullet icon.
	 */
	public static final ImageIcon BULLET_KO_ICON = new ImageIcon(UiHelper.picPath("gfx_bull_ko.png"));

	/**
	 * The warning bullet icon.
	 */
	public static final ImageIcon BULLET_WARN_ICON = new ImageIcon(UiHelper.picPath("gfx_bull_warn.png"));

	/**
	 * The N/A bullet icon.
	 */
	public static final ImageIcon BULLET_NA_ICON = new ImageIcon(UiHelper.picPath("gfx_bull_na.png"));

	/**
	 * Password icon.
	 */
	public static final ImageIcon PASSWD_ICON = new ImageIcon(UiHelper.picPath("gfx_passwd.png"));

	/**
	 * Key icon.
	 */
	public static final ImageIcon KEY_ICON = new ImageIcon(UiHelper.picPath("gfx_key.png"));

	private static Border topBorderCache = null;

	private static Border bottomBorderCache = null;

	private static Border plainBorderCache = null;

	private static Border insetBorderCache = null;

	public static final Cursor DEFAULT_CURSOR = Cursor.getDefaultCursor();

	public static final Cursor HAND_CURSOR = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

	public static final Cursor TEXT_CURSOR = Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR);

	public static final Cursor WAIT_CURSOR = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);

	public static final Cursor MOVE_CURSOR = Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);

	public static final Cursor N_RESIZE_CURSOR = Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);

	private static final Image HAND_CURSOR_IMAGE = new ImageIcon(UiHelper.picPath("cur_hand.png")).getImage();

	public static final Cursor BOX_HAND_CURSOR = Toolkit.getDefaultToolkit().createCustomCursor(HAND_CURSOR_IMAGE,
			new Point(8, 8), "box_hand_cursor");

	private static FontRenderContext fontRenderContext = null;

	/**
	 * Color to be used for links.
	 */
	private static Color linkColor = MXTheme.secondary2;

	/**
	 * The color to be used for the background of erroneous fields.
	 */
	public static final Color ERROR_COLOR = new Color(255, 200, 200);

	/**
	 * LogMX standard rendering hints for pretty fonts.
	 */
	public static final RenderingHints RENDERING_HINTS = SplashScreenPainter.RENDERING_HINTS;

	private static Image LOGO_16X16 = new ImageIcon(UiHelper.picPath("logmx_logo_16x16.png")).getImage();

	private static Image LOGO_18X18 = new ImageIcon(UiHelper.picPath("logmx_logo_18x18.png")).getImage();

	private static Image LOGO_20X20 = new ImageIcon(UiHelper.picPath("logmx_logo_20x20.png")).getImage();

	private static Image LOGO_21X21 = new ImageIcon(UiHelper.picPath("logmx_logo_21x21.png")).getImage();

	private static Image LOGO_22X22 = new ImageIcon(UiHelper.picPath("logmx_logo_22x22.png")).getImage();

	private static Image LOGO_32X32 = new ImageIcon(UiHelper.picPath("logmx_logo_32x32.png")).getImage();

	private static Image LOGO_48X48 = new ImageIcon(UiHelper.picPath("logmx_logo_48x48.png")).getImage();

	private static Image LOGO_64X64 = new ImageIcon(UiHelper.picPath("logmx_logo_64x64.png")).getImage();

	/**
	 * The 128x128 LogMX logo.
	 */
	public static final Image LOGO_128X128 = new ImageIcon(UiHelper.picPath("logmx_logo_128x128.png")).getImage();

	private static Image LOGO_256X256 = new ImageIcon(UiHelper.picPath("logmx_logo_256x256.png")).getImage();

	private static Image LOGO_512X512 = new ImageIcon(UiHelper.picPath("logmx_logo_512x512.png")).getImage();

	private static Image LOGO_1024X1024 = new ImageIcon(UiHelper.picPath("logmx_logo_1024x1024.png")).getImage();

	public static final ImageIcon PARSER_SIMPLE_ICON = new ImageIcon(UiHelper.picPath("gfx_parser_simple.png"));

	public static final ImageIcon PARSER_L4J_PATTERN_ICON = new ImageIcon(UiHelper.picPath("gfx_parser_l4j_pattern.png"));

	public static final ImageIcon PARSER_JAVA_CLASS_ICON = new ImageIcon(UiHelper.picPath("gfx_parser_java_class.png"));

	public static final ImageIcon PARSER_REGEX_ICON = new ImageIcon(UiHelper.picPath("gfx_parser_regex.png"));

	/**
	 * Creates and returns a top border for panels.
	 */
	public final static Border topBorder() {
		if (topBorderCache == null) {
			Color baseColor = new JPanel().getBackground();
			Color darker = baseColor.darker();
			Color brighter = baseColor.brighter();

			topBorderCache = new DoubleLineTopBorder(darker, brighter);
		}

		return topBorderCache;
	}

	/**
	 * Creates and returns a bottom border for panels.
	 */
	public final static Border bottomBorder() {
		if (bottomBorderCache == null) {
			Color baseColor = new JPanel().getBackground();
			Color darker = baseColor.darker();
			Color brighter = baseColor.brighter();

			bottomBorderCache = new BottomBorder(darker, brighter);
		}

		return bottomBorderCache;
	}

	/**
	 * Creates and returns a raised border for panels.
	 */
	public final static Border raisedBorder() {
		if (insetBorderCache == null) {
			Color baseColor = new JPanel().getBackground();
			Color darker = baseColor.darker();
			Color brighter = baseColor.brighter();

			insetBorderCache = new RightBorder(darker, brighter); // RIGHT
		}

		return insetBorderCache;
	}

	/**
	 * Creates and returns a 1PX straight plain border.
	 */
	public final static Border plainBorder() {
		if (plainBorderCache == null) {
			Color baseColor = new JPanel().getBackground();
			Color darker = baseColor.darker();

			plainBorderCache = new BottomLineBorder(darker);
		}

		return plainBorderCache;
	}

	/**
	 * Makes the specified color brighter (each color channel is divided by
	 * the ratio).
	 * 
	 * @param ratio
	 *            The divisor applied to each color channel.
	 * 
	 */
	public final static Color brighten(Color color, float ratio) {

		int r = color.getRed();
		int g = color.getGreen();
		int b = color.getBlue();

		int brightening = (int) (1.0 / (1.0 - ratio));

		if (r == 0 && g == 0 && b == 0) {
			return new Color(brightening, brightening, brightening);
		}

		if (r > 0 && r < brightening) {
			r = brightening;
		}

		if (g > 0 && g < brightening) {
			g = brightening;
		}

		if (b > 0 && b < brightening)

		{
			b = brightening;
		}

		return new Color(Math.min((int) (r / ratio), 255), Math.min((int) (g / ratio), 255),
				Math.min((int) (b / ratio), 255));
	}

	/**
	 * Makes the specified color darker by multiplying the specified value each
	 * color channel.
	 */
	public final static Color darken(Color color, float ratio) {

		return new Color(Math.max((int) (color.getRed() * ratio), 0), Math.max((int) (color.getGreen() * ratio), 0),
				Math.max((int) (color.getBlue() * ratio), 0));
	}

	/**
	 * Sets the column size to fit the specified width.
	 */
	public final static void setFixedColumnWidth(TableColumn column, int width) {
		column.setMaxWidth(width);
		column.setMinWidth(width);
		column.setPreferredWidth(width);
	}

	/**
	 * Invalidates the container, revalidates it and repaints it.
	 */
	public final static void revalidateContainer(Container c) {
		c.invalidate();
		c.validate();
		c.doLayout();
		c.repaint();
	}

	/**
	 * Groups components into rows of three. The components are passed in a
	 * flat way and returned in a 2D array; the last row holds the remainder.
	 * 
	 * @param components
	 *            The flat array of components.
	 * @param perRow
	 *            Not used; rows always hold three components.
	 * @return The grouped components, one array per row.
	 */
	public final static Component[][] groupIntoRows(Component components[], int perRow) {
		final int elementCount = components.length;
		int rowCount = elementCount / 3;

		// Integer division leaves remainder for number not exactly
		// mutilpliables?
		final int remainder = elementCount % 3;
		if (remainder != 0) {
			rowCount += 1;
		}

		final Component rows[][] = new Component[rowCount][];
		int componentIndex = 0;
		int columnCount;
		Component columns[];
		for (int i = 0; i < rowCount; i++) {
			// Last one could have a different length:
			if (remainder != 0 && i + 1 == rowCount) {
				columnCount = remainder;
			} else {
				columnCount = 3;
			}

			// Array of 1 or N columns, depending on the position:
			columns = new Component[columnCount];
			for (int j = 0; j < columns.length; j++) {
				columns[j] = components[componentIndex];
				componentIndex++;
			}

			// One row:
			rows[i] = columns;
		}

		return rows;
	}

	/**
	 * Builds a HTML text for the specified text and count.
	 * 
	 * @param darkColors
	 *            If <CODE>false</CODE> then lighter colors are used.
	 *            Darker otherwise.
	 */
	public final static String buildCountHtml(String text, int count, boolean darkColors) {
		final String countHtml = count >= 0 ? "<B> (" + count + ")</B>" : "";

		String main;

		if (darkColors) {
			main = "#000000";
		} else {
			main = "rgb(" + linkColor.getRed() + "," + linkColor.getGreen() + "," + linkColor.getBlue() + ")";
		}

		return "<HTML><FONT color=\"" + main + "\">" + text + countHtml + "</FONT></HTML>";
	}

	/**
	 * Binds document changes for a JTextField. That way, the block with error
	 * (when not editable) is updated.
	 */
	public final static void bindDocumentChanges(JTextComponent textComponent) {
		final TextFieldBackgroundUpdater updater = new TextFieldBackgroundUpdater(textComponent);
		textComponent.getDocument().addDocumentListener(toDocumentListener(updater));

		// Initialize it:
		updater.run();
	}

	/**
	 * Converts a <CODE>Runnable</CODE> to a <CODE>DocumentListener</CODE>.
	 */
	public final static DocumentListener toDocumentListener(Runnable runnable) {
		return new DocumentChangeListener(runnable);
	}

	/**
	 * Creates a separator component.
	 */
	public final static JComponent createSeparator(int size) {
		final Dimension dims = new Dimension(size, 2);
		return new FixedSizeComponent(dims);
	}

	/**
	 * Centers the HTML text for a label or a button.
	 */
	public final static String centerHtmlText(String text) {
		return "<HTML><DIV align=\"center\">" + text + "</DIV></HTML>";
	}

	/**
	 * Returns the height of the specified font.
	 */
	public final static int getFontHeight(Font font) {
		if (fontRenderContext == null) {
			BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
			Graphics2D g = GraphicsEnvironment.getLocalGraphicsEnvironment().createGraphics(image);
			fontRenderContext = g.getFontRenderContext();
		}

		return (int) font.getStringBounds("XIjpg_\u0090\u00c9", fontRenderContext).getHeight();
	}

	private static final List<Image> LOGO_IMAGES = Arrays.asList(LOGO_16X16, LOGO_18X18, LOGO_20X20, LOGO_21X21, LOGO_22X22, LOGO_32X32,
			LOGO_48X48, LOGO_64X64, LOGO_128X128, LOGO_256X256, LOGO_512X512, LOGO_1024X1024);

	/**
	 * Installs some logos for the specified frame dialog.
	 */
	public final static void setAppIcons(javax.swing.JFrame frame) {
		frame.setIconImages(LOGO_IMAGES);
	}

	/**
	 * Change the font from all components.
	 */
	public final static void applyFont(Font font) {
		/*
		 * This code is just a trick/hack where, once we change the font, we
		 * iterate over the components and update their UI.
		 */

		MXTheme t = MXLookAndFeel.getInstance().getTheme();
		t.setFont(font);

		// Reinstall the look and feel defaults:
		MXLookAndFeel.getInstance().installDefaults();

		// Update main window:
		final MainWindow mainWindow = MainWindow.getInstance();
		if (mainWindow != null) {
			SwingUtilities.updateComponentTreeUI(mainWindow);
		}

		// Update open log window:
		if (OpenLogDialog.isOpen(true)) {
			SwingUtilities.updateComponentTreeUI(OpenLogDialog.getInstance(true));
		}

		if (OpenLogDialog.isOpen(false)) {
			SwingUtilities.updateComponentTreeUI(OpenLogDialog.getInstance(false));
		}

		// Update options dialog:
		if (PreferencesDialog.isInstanceCreated()) {
			PreferencesDialog.getInstance().updateUi();
		}

		// Revalidate the UI:
		if (mainWindow != null) {
			mainWindow.refreshAll();
		}
	}

	/**
	 * Returns the default font.
	 */
	public final static Font getDefaultFont() {
		final Font def = UIManager.getDefaults().getFont("Label.font");
		if (def != null) {
			return def;
		}

		return new Font("Verdana", Font.PLAIN, 11);
	}

	/**
	 * Maximizes the specified frame.
	 */
	public final static void maximizeFrame(final java.awt.Frame frame) {
		final Rectangle rect = MainWindow.defaultBounds;
		frame.setSize(rect.width, rect.height);

		frame.setLocation(frame.getLocation().x + 50, frame.getLocation().y + 50);

		frame.setExtendedState(Frame.NORMAL | Frame.MAXIMIZED_BOTH);
	}

	/**
	 * Sometimes, a frame is totally out of the screen and cannot be moved to
	 * the screen because it is too large (such as a log tab). This method
	 * ensures that bounds is displayed in the screen.
	 */
	public final static Rectangle clampToScreen(Rectangle bounds, Rectangle resetTo) {
		if (bounds == null) {
			return resetTo;
		}

		final GraphicsDevice[] devices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
		Area shape = new Area();
		for (GraphicsDevice dev : devices) {
			shape.add(new Area(dev.getDefaultConfiguration().getBounds()));
		}

		// Ensure there is a minimum part in that rectangle:
		Rectangle screenBounds = shape.getBounds();

		// Left
		int MIN_VISIBLE = 150;
		int right = screenBounds.x + screenBounds.width - MIN_VISIBLE;
		if (bounds.x > right) {
			bounds.x = right;
		}

		if (bounds.x < screenBounds.x) {
			bounds.width -= screenBounds.x - bounds.x;
			bounds.x = screenBounds.x;
		}

		// Top
		int bottom = screenBounds.y + screenBounds.height - MIN_VISIBLE;
		if (bounds.y > bottom) {
			bounds.y = bottom;
		}

		if (bounds.y < screenBounds.y) {
			bounds.height -= screenBounds.y - bounds.y;
			bounds.y = screenBounds.y;
		}

		right += MIN_VISIBLE;
		bottom += MIN_VISIBLE;

		// Right
		if (bounds.x + bounds.width > right) {
			bounds.width = right - bounds.x;
		}

		// Bottom
		if (bounds.y + bounds.height > bottom) {
			bounds.height = (bottom - bounds.y) - 10;
		}

		final Rectangle minBounds = new Rectangle(bounds.x + 10, bounds.y + 10, bounds.width - 20, bounds.height - 20);
		if (!shape.contains(minBounds)) {
			bounds = resetTo;
		}

		return bounds;
	}

	// ////////// UTILITY METHODS

	/**
	 * Like a constructor, sets the window bounds while ensuring the window is
	 * visible from the specified owner window.
	 */
	public static void placeRelativeTo(Window window, Rectangle proposed, Window owner) {
		try {
			// Get device from owner!
			if (owner != null) {
				final Rectangle ownerBounds = owner.getGraphicsConfiguration().getBounds();
				if (!ownerBounds.contains(proposed)) {
					// Center to owner!
					final Rectangle ownerRect = owner.getBounds();
					proposed.x = ownerRect.x + ((ownerRect.width - proposed.width) / 2);
					proposed.y = ownerRect.y + ((ownerRect.height - proposed.height) / 2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		window.setBounds(proposed);
	}

	private static Toolkit toolkit = Toolkit.getDefaultToolkit();

	private static Rectangle getWindowBounds(Window window) {
		try {
			return window.getGraphicsConfiguration().getBounds();
		} catch (Exception e) {
			return new Rectangle(toolkit.getScreenSize());
		}
	}

	/**
	 * Centers the window over the specified window, ensuring it is visible
	 * on screen.
	 */
	public final static void centerOver(Window centered, Window over) {
		final Dimension centeredSize = centered.getSize();
		centered.setLocation(over.getX() + (over.getWidth() - centeredSize.width) / 2,
				over.getY() + (over.getHeight() - centeredSize.height) / 2);

		// Keep it into screen:
		final Rectangle screenBounds = getWindowBounds(over);
		int left = screenBounds.x;
		int right = left + screenBounds.width - 40;
		if (centered.getX() < left) {
			centered.setLocation(left + 2, centered.getY());
		} else if (centered.getX() > right) {
			centered.setLocation(right, centered.getY());
		}

		int top = screenBounds.y;
		int bottom = top + screenBounds.height - 40;
		if (centered.getY() < top) {
			centered.setLocation(centered.getX(), top + 2);
		} else if (centered.getY() > bottom) {
			centered.setLocation(centered.getX(), bottom);
		}
	}

	/**
	 * Resizes the specified window to fit into the screen of another one. If
	 * <CODE>center</CODE> is <CODE>true</CODE> then the window is moved
	 * to the center of the specified parent.
	 */
	public final static void fitWindowWithin(Window win, Window frame, boolean center) {
		try {
			final Rectangle frameBounds = frame.getGraphicsConfiguration().getBounds();

			// Resize
			final Rectangle winSize = win.getBounds();
			if (winSize.width > frameBounds.width - 10) {
				winSize.width = frameBounds.width - 10;
			}

			if (winSize.height > frameBounds.height - 10) {
				winSize.height = frameBounds.height - 10;
			}

			win.setBounds(winSize);

			// Relocate:
			if (center) {
				win.setLocation(frame.getX() + (frame.getWidth() - win.getWidth()) / 2,
						frame.getY() + (frame.getHeight() - win.getHeight()) / 2);
			}

			// Place:
			final Rectangle winLocation = win.getBounds();

			if (winLocation.x < frameBounds.x) {
				winLocation.x = frameBounds.x + 2;
			}

			final int right = frameBounds.x + frameBounds.width;
			if (winLocation.x + winLocation.width > right) {
				winLocation.x = right - 2 - winLocation.width;
			}

			if (winLocation.y < frameBounds.y) {
				winLocation.y = frameBounds.y + 2;
			}

			final int bottom = frameBounds.y + frameBounds.height;
			if (winLocation.y + winLocation.height > bottom) {
				winLocation.y = bottom - 2 - winLocation.height;
			}

			win.setBounds(winLocation);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts a key stroke to an easy to understand text.
	 */
	public final static String keyStrokeToText(KeyStroke keyStroke) {
		if (keyStroke == null) {
			return "";
		}

		String value = "";

		int modifiers = keyStroke.getModifiers();
		if (modifiers > 0) {
			value = KeyEvent.getKeyModifiersText(modifiers) + UIManager.getString("MenuItem.acceleratorDelimiter");
		}

		int keyCode = keyStroke.getKeyCode();
		if (keyCode != 0) {
			value += KeyEvent.getKeyText(keyCode);
		} else {
			value += keyStroke.getKeyChar();
		}

		return value;
	}

	/**
	 * Creates a read-only, transparent <CODE>JEditorPane</CODE> that shows the
	 * specified HTML text with the default font.
	 * 
	 * @param text
	 *            The HTML content to be shown in the pane.
	 */
	public final static JEditorPane createHtmlPane(String text, boolean underlineLinks) {
		// 1) Create editor:
		final JEditorPane htmlPane = new JEditorPane();
		htmlPane.setEditorKit(JEditorPane.createEditorKitForContentType("text/html"));
		htmlPane.setEditable(false);
		htmlPane.setOpaque(false);

		// Set default font
		final Font defaultFont = getDefaultFont();
		if (defaultFont != null) {
			text = "<DIV style=\"font-family:" + defaultFont.getFontName() + "; font-size:" + defaultFont.getSize()
					+ "pt\">" + text + "</DIV>";
		}

		// 2) Wrap into the HTML body:
		text = "<HTML><BODY>" + text + "</BODY></HTML>";
		htmlPane.setText(text);

		if (underlineLinks) {
			htmlPane.addHyperlinkListener(new HyperlinkOpener());
		}

		return htmlPane;
	}

	/**
	 * Executes the runnable in the Swing EDT.
	 */
	public final static void runOnEdt(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			SwingUtilities.invokeLater(r);
		}
	}

	/**
	 * Executes the runnable in the Swing EDT and waits for it. If the current
	 * thread is the EDT, the runnable is run directly.
	 */
	public final static void runOnEdtAndWait(Runnable runnable) {
		if (SwingUtilities.isEventDispatchThread()) {
			runnable.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(runnable);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new IllegalStateException("Interrupted while waiting for the EDT task", e);
			} catch (InvocationTargetException e) {
				final Throwable cause = e.getCause();
				if (cause instanceof RuntimeException) {
					throw (RuntimeException) cause;
				}
				if (cause instanceof Error) {
					throw (Error) cause;
				}
				throw new IllegalStateException(cause);
			}
		}
	}

	/**
	 * Installs HOME/END shortcuts for text fields.
	 */
	public final static void installHomeEndKeys() {
		final InputMap defInputs = (InputMap) UIManager.get("TextField.focusInputMap");

		if (defInputs != null) {
			final int menuMask = AppUtils.getMenuShortcutModifier();
			defInputs.put(KeyStroke.getKeyStroke(KeyEvent.VK_HOME, menuMask), "caret-begin-line");
			defInputs.put(KeyStroke.getKeyStroke(KeyEvent.VK_END, menuMask), "caret-end-line");
		}
	}

	/**
	 * Installs the Undo/Redo keys on the specified text component.
	 */
	public final static void installUndoRedo(JTextComponent text) {
		// Define:
		final UndoManager undoManager = new UndoManager();
		text.getDocument().addUndoableEditListener(new UndoListener(undoManager));

		text.getActionMap().put("Undo", new UndoAction("Undo", undoManager));
		text.getActionMap().put("Redo", new RedoAction("Redo", undoManager));

		// Input:
		text.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, AppUtils.getMenuShortcutModifier()), "Undo");
		text.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_Y, AppUtils.getMenuShortcutModifier()), "Redo");
	}

	/**
	 * Installs the clipboard and "Select All" keys for text components and
	 * tables, only for MAC/OSX.
	 */
	public final static void installSelectAllKeys() {
		if (!AppUtils.isMacOs()) {
			return;
		}

		if (!AppConfig.useNativeKeyboardShortcutKey) {
			return;
		}

		// Only when the menu shortcut key is META
		int toolkitMenuMask = AppUtils.getToolkit().getMenuShortcutKeyMask();
		if (toolkitMenuMask != InputEvent.META_DOWN_MASK && toolkitMenuMask != InputEvent.META_MASK) {
			return;
		}

		// Others might be mapped as well:
		InputMap textFieldInputs = (InputMap) UIManager.get("TextField.focusInputMap");
		installClipboardKeys(textFieldInputs, toolkitMenuMask);

		InputMap textAreaInputs = (InputMap) UIManager.get("TextArea.focusInputMap");
		installClipboardKeys(textAreaInputs, toolkitMenuMask);

		InputMap textPaneInputs = (InputMap) UIManager.get("TextPane.focusInputMap");
		installClipboardKeys(textPaneInputs, toolkitMenuMask);

		InputMap tableInputs = (InputMap) UIManager.get("Table.ancestorInputMap");
		if (tableInputs != null) {
			tableInputs.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, toolkitMenuMask), "selectAll");
		}
	}

	private final static void installClipboardKeys(InputMap inputs, int menuMask) {
		if (inputs == null) {
			return;
		}

		inputs.put(KeyStroke.getKeyStroke(KeyEvent.VK_C, menuMask), "copy-to-clipboard");
		inputs.put(KeyStroke.getKeyStroke(KeyEvent.VK_V, menuMask), "paste-from-clipboard");
		inputs.put(KeyStroke.getKeyStroke(KeyEvent.VK_X, menuMask), "cut-to-clipboard");
		inputs.put(KeyStroke.getKeyStroke(KeyEvent.VK_A, menuMask), "select-all");
	}

	// ///////////////// MOUSE LISTENERS

	/**
	 * Adds a mouse listener to the specified component.
	 */
	public static void addNoOpMouseListener(final JComponent comp) {
		comp.addMouseListener(new TooltipMouseListener());
	}

	// //////////////////// BUILDERS

	public static JPanel createPanel(int width, int height, LayoutManager layout, Painter painter, boolean opaque) {
		SizedPanel sizedPanel = new SizedPanel(layout == null ? new BorderLayout() : layout, painter, opaque, width, height);
		return sizedPanel;
	}

	public static JPanel createPanel(int width, int height) {
		return createPanel(width, height, null, null, true);
	}

	private static final int initialTooltipDelay = ToolTipManager.sharedInstance().getInitialDelay();

	/**
	 * Restores the initial tooltip delay.
	 */
	public static void restoreTooltipDelay() {
		ToolTipManager.sharedInstance().setInitialDelay(initialTooltipDelay);
	}

}
