package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import com.tortaria.logmx.AppConfig;
import com.tortaria.logmx.LogMXMain;
import com.tortaria.logmx.util.AppUtils;

/**
* This class is displayed as a progress bar in the toolbar and keeps 
* track of the memory using.
*/
public final class MemoryStatusPanel extends JPanel {
    
	private static MemoryStatusPanel instance  = null;
	public static MemoryStatusPanel getInstance(MainWindow mainWindow) {
		if (instance == null)
			instance = new MemoryStatusPanel(mainWindow);
		return instance;
	}
	
	/**
	* Used memory of the Java Virtual Machine
	*/
	long usedMemory = -1;
	/**
	* Total memory of the Java Virtual Machine
	*/
	long totalMemory = -1;
	/**
	* Maximum of memory for the Java Virtual Machine
	*/
	long maxMemory = -1;
	/**
	* Updating the internal values ?
	*/
	boolean updating = true;
	boolean nearlyFull = false;

	boolean attached = false;

	long markUsed = -1;
	long markTotal = -1;

	/**
	* Any garbage collection in progress ?
	*/
	boolean gcRunning = false;

	SplitBarPanel barPanel = null;
	GcIconPanel gcPanel = null;
	
	private DetachPanel detachPanel = null;
	
	MainWindow mainWindow = null;

	/**
	* Frame for the detached status panel.
	*/
	private JFrame statusFrame = null;
    
    final static DecimalFormat decimalFormat =
		new DecimalFormat("0.##", AppUtils.US_SYMBOLS);

	final static Color yellowColor = new Color(255,255,225);
	final static Color borderColor = new Color(228, 200, 142);
	final static Color greenColor = new Color(0, 255, 0);
	final static Color lightColor = MXTheme.secondary3.brighter();
	final static Color darkColor = MXTheme.secondary3.darker();
	
    final static Font labelFont = new Font("Verdana", Font.PLAIN, 9);
	
	final static Object memoryLock = new Object();
	final static Object gcLock = new Object();

	final static Image flushIcon =
		new ImageIcon(UiHelper.picPath("gfx_flush.png")).getImage();
	final static Image flushHotIcon =
		new ImageIcon(UiHelper.picPath("gfx_flush_hot.png")).getImage();

	/**
	* Constructor.
	*/
	private MemoryStatusPanel(MainWindow mainWindow) {

		this.mainWindow = mainWindow;
		
		barPanel = new SplitBarPanel(this);
		gcPanel = new GcIconPanel(this);
		detachPanel = new DetachPanel(this);
		
		this.setOpaque(false);
		this.setLayout(new BorderLayout(2,0));
		this.add(barPanel, BorderLayout.WEST);
		this.add(gcPanel, BorderLayout.CENTER);
		this.add(detachPanel, BorderLayout.EAST);
		
		barPanel.addMouseListener(new MemoryBarMouseListener(this));
		// The tooltip text is computed on each mouse move
		barPanel.addMouseMotionListener(new MemoryBarTooltipListener(this));

		gcPanel.setToolTipText("Run Garbage Collector");
		gcPanel.addMouseMotionListener(new GcIconMouseMotionListener(this));
		gcPanel.addMouseListener(new GcIconMouseListener(this));
		
		Thread memoryStatusThread =
			new MemoryStatusThread(this, "LogMX_MemoryStatusThread");
		
		if (LogMXMain.getInstance().isGui()) {
			memoryStatusThread.start();
		}
	}

	/**
	* Changes the status of this memory status
	* @param status ON or OFF
	*/
	public final void setUpdating(boolean status) {
		synchronized (memoryLock) {
			this.updating = status;
			if (updating) {
				memoryLock.notifyAll();
			}
		}
	}
	
	/**
	* Creates a frame and shows the status panel.
	*/
	public final void showWindow() {
		
		statusFrame = new JFrame("LogMX Memory Status");
		
		JPanel borderPanel = new JPanel(new BorderLayout(0,0));
		borderPanel.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
		borderPanel.add(this);

		statusFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		statusFrame.addWindowListener(new MemoryStatusWindowListener(this));
		statusFrame.getContentPane().add(borderPanel);
		statusFrame.setIconImage(new ImageIcon(UiHelper.picPath("item_icon_mem_status.png")).getImage());
		statusFrame.setSize(600,80);
		statusFrame.setVisible(true);
	}

	/**
	* Closes the status panel window.
	*/
	public final void closeWindow() {
		if (statusFrame != null) {
			statusFrame.dispose();
		}
	}

	public final boolean isAttached() {
		return attached;
	}

	/**
	* Sets the status panel attach mode.
	*/
	public final void setAttached(boolean attachStatus) {
		
		this.attached = attachStatus;
		
		if (this.attached) {
			mainWindow.getTopToolBar().hideMemoryStatus();
		}else {
			mainWindow.getTopToolBar().showMemoryStatus();
		}
		detachPanel.updateIcon();
		AppConfig.attachMemStatusPanel = !this.attached;
	}

	@Override
	public final Dimension getPreferredSize() {
		return new Dimension(180,22);
	}

}
