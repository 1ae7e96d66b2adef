/*
 * Rebuilds the memory bar's tooltip on each mouse move from the current used, total and max heap
 * values, the two marks and the attached flag.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import com.tortaria.logmx.util.AppUtils;

/**
* Adds tool tips on memory labels.
*/
final class MemoryBarTooltipListener extends MouseMotionAdapter {

	private MemoryStatusPanel status;
	
	MemoryBarTooltipListener(MemoryStatusPanel status) {
		this.status = status;
	}

	/**
	* Updates the tooltip with the current memory values and marks.
	*/
	public final void mouseMoved(MouseEvent e) {
	
		String usedDiff = "";
		// Only a positive mark counts as set, since cleared marks are -1. The difference is shown
		// with a sign: a mark of 100 MB and 120 MB now gives '+' with 20 MB.
		if (status.markUsed > 0) {
			long diff = status.usedMemory-status.markUsed;
			usedDiff = " (now: " + (diff > 0 ? '+' : '-')
				+ AppUtils.formatBytes(Math.abs(diff),true) + ")";
		}
		
		String totalDiff = "";
		if (status.markTotal > 0) {
			long diff = status.totalMemory-status.markTotal;
			totalDiff = " (now: " + (diff > 0 ? '+' : '-')
				+ AppUtils.formatBytes(Math.abs(diff),true) + ")";
		}
		
		String s = "<HTML><B>Heap usage: </B>"
			+ AppUtils.formatBytes(status.usedMemory, true)
			+ "<BR><B>Heap total: </B>"
			+ AppUtils.formatBytes(status.totalMemory, true)
			+ "<BR><B>Heap max: </B>"
			+ AppUtils.formatBytes(status.maxMemory, true) 
			+ "<BR><B>Mark 'used': </B>"
			+ (status.markUsed > 0 ? AppUtils.formatBytes(status.markUsed,true) + usedDiff: " &lt;none&gt;")
			+ "<BR><B>Mark 'total': </B>"
			+ (status.markTotal > 0 ? AppUtils.formatBytes(status.markTotal,true) + totalDiff : " &lt;none&gt;")
			+ "<BR>Click to read how to increase available memory."
			+ "<BR>&lt;Ctrl&gt;+Click to "
			+ (status.attached ? "attach to" : "detach from")
			+ " main window.</HTML>";
		
		// Set on the bar panel, where MemoryStatusPanel registers this listener, so the text shown
		// is the one built at the last mouse move.
		status.barPanel.setToolTipText(s);
	}
}
