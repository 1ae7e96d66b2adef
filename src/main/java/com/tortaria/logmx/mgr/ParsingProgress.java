package com.tortaria.logmx.mgr;

import java.util.List;

import com.tortaria.logmx.business.LogEntry;
import unnamed.ViewModel;

public class ParsingProgress {

	private int percent = 0;
	private int total = 0;
	private int step = 0;
	private boolean running = true;
	
	
	public ParsingProgress(final int total) {
		super();
		this.total = total;
	}
	
	
	@Override
	public final String toString() {
		return "[ParsingProgress progress=" + this.percent + "%]";
	}
	
	public final boolean isRunning() {
		return running;
	}
	
	public final void stop(boolean user) {
		running = false;
	}
	
	public final void setTotal(final int total) {
		this.total = total;
	}
	
	
	public final int getProgress() {
		
		if (this.total == 0) {
			return 100;
		}
		
		return (this.step * 100 + this.percent) / total;
	}
	
	
	public void setPercent(final int value) {
		this.percent = value;
	}
	
	public void onUpdate(List<LogEntry> lines, LogFileParser logFile, final ViewModel table) {
		// do nothing
	}
	
	public void complete() {
		this.percent = 100;
	}
	
	
	/**
	 * Set this progress to 100% and move to the last step.
	 */
	public final void finish() {
		this.percent = 100;
		this.step = this.total - 1;
	}
	
	
	/**
	 * Passes to next step in parsing operation.
	 */
	public final void nextStep() {
		
		// Reset percent if not at the end (if we have more than 1 step)
		if (this.step != this.total - 1) {
			this.percent = 0;
		}
		
		this.step++;
	}
}
