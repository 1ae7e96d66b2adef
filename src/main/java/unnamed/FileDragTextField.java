package unnamed;

import com.tortaria.logmx.mgr.managers.LocalFileManager;
import com.tortaria.logmx.util.gui.GuiUtils;

import java.awt.AlphaComposite;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTextField;

/**
 * File drag text field.<br>
 * This field displays a file icon on the left (dimmed while the
 * text does not match the loaded file), can be dragged as a file,
 * and shows a "bookmarked" state.
 */
public final class FileDragTextField extends JTextField implements Transferable, DragGestureListener {
	/** File associated with field. */
	String fileName = "";
	
	/** Flag indicating a file is set. */
	boolean hasFile = false;
	
	/** Bookmark flag. */
	boolean bookmarked = false;
	
	/** Bookmark hover flag. */
	boolean hovered = false;
	
	/** Default icon. */
	private static final Icon defaultIcon = LocalFileManager.fileTypeIcon;
	
	/** Current icon draw. */
	private Icon icon = defaultIcon;
	
	/** Main window. */
	MainWindow window = null;
	
	/** Search panel. */
	MainToolBar searchPanel = null;

	private static final ImageIcon bookmarkOnIcon = new ImageIcon(UiHelper.picPath("gfx_bookmark_on.png"));	
	private static final ImageIcon bookmarkOffIcon = new ImageIcon(UiHelper.picPath("gfx_bookmark_off.png"));
	private static final ImageIcon bookmarkHoverIcon = new ImageIcon(UiHelper.picPath("gfx_bookmark_off_hot.png"));
	
	/** Flag indicating when the placeholder is visible. */
	boolean placeholderVisible = true;

	/** Dim composite constant, used to paint the disabled icon. */
	private static final AlphaComposite dimComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER , 0.4f);
	
	private static final Image dragImage = new ImageIcon(UiHelper.picPath("gfx_file_drag.png")).getImage();
	private static final Cursor dragCursor = Toolkit.getDefaultToolkit().createCustomCursor(dragImage, new Point(8, 8), "file_drag_cursor");

	/** Class constructor. */
	public FileDragTextField(MainToolBar searchPanel) {
		super();
		this.searchPanel = searchPanel;
		this.window = MainWindow.getInstance();
	    
		//drag support
		DragSource ds = DragSource.getDefaultDragSource();
	    ds.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY, this);
		
		//paddings and flags
		setMargin(new Insets(0, 20, 0, 21));
		setPreferredSize(new Dimension(100, icon.getIconHeight() + 5));
		
		//listeners
		addKeyListener(new FileFieldKeyListener(this));
		
		//document listener
		getDocument().addDocumentListener(GuiUtils.toDocumentListener(new FileFieldRepaintTask(this)));
		
		//undo/redo
		GuiUtils.installUndoRedo(this);
		
		//focus listener
		addFocusListener(new FileFieldFocusListener(this));
		
		//mouse listeners
		addMouseListener(new BookmarkMouseListener(this));
		addMouseMotionListener(new HoverCursorListener(this));
	}

	/** Paints bookmark and file icons. */
	public final void paint(Graphics g) {
		super.paint(g);
		Graphics2D g2 = (Graphics2D) g;
				
		//pick bookmark icon
		ImageIcon i;
		if (bookmarked) {
			i = bookmarkOnIcon;
		}
		else if (hovered) {
			i = bookmarkHoverIcon;
		}
		else {
			i = bookmarkOffIcon;
		}
		i.paintIcon(this, g2, getWidth() - 20, 3);
	
		//dim the file icon
		if (placeholderVisible) {
			g2.setComposite(dimComposite);
		}
		
		//paint icon on the left
		icon.paintIcon(this, g2, 2, 2);
	}

	/** Updates the internal icon used to paint the field. */
	public final void setFileIcon(Icon i) {
		icon = i != null ? i : defaultIcon;
		repaint();
	}

	/** Sets the file associated to this field. */
	public final void setFile(String file) {
		if (file != null) {
			fileName = file;
			setText(fileName);	
			placeholderVisible = false;
			hasFile = true;
		}
		else {
			fileName = "";
			setText(fileName);
			placeholderVisible = true;
			hasFile = false;
		}
		repaint();
	}
	
	/** Updates bookmark flag. */
	public final void setBookmarked(boolean b) {
		boolean old = bookmarked;
		bookmarked = b;
		if (old != bookmarked) {
			repaint();
		}
	}

	/** Drag started. */
	public final void dragGestureRecognized(DragGestureEvent dge) {
		if (hasFile && dge.getDragOrigin().x < 16) {
			dge.startDrag(dragCursor, this);
		}
	}

	//------------------------------------------------------------------------
	//Transferable implementations begin
	//------------------------------------------------------------------------
	
	/** @return A list with the single file. */
	public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		if (!isDataFlavorSupported(flavor)) { throw new UnsupportedFlavorException(flavor); }
		java.util.List<File> list = new ArrayList<File>(1);
		list.add(new File(fileName));
		return list;
	}
	
	/** @return DataFlavor.javaFileListFlavor only. */
	public final DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { DataFlavor.javaFileListFlavor };
	}
	
	/** Supports javaFileListFlavor only. */
	public final boolean isDataFlavorSupported(DataFlavor flavor) {
		return DataFlavor.javaFileListFlavor.equals(flavor);
	}
	
	//------------------------------------------------------------------------
	//Transferable implementation end
	//------------------------------------------------------------------------
}
