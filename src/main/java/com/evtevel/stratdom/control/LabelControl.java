/*
 * Shows status text in a label, red for errors and black for other messages. Each change is posted
 * to the UI thread, so callers on any thread can use it.
 */
package com.evtevel.stratdom.control;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class LabelControl {

	private final Label label;
	
	public LabelControl(Label status) {
		this.label = status;
	}
	
	public void setText(final String message, final int color) {
		final Display display = Display.getDefault();
		if (label.isDisposed()) {
			return;
		}
		display.asyncExec(new Runnable() {

			@Override
			public void run() {
				// A null message is ignored, leaving the previous text on screen.
				if (label == null || message == null) {
					return;
				}
				// Checked again because the label may be disposed after the change was queued.
				if (label.isDisposed()) {
					return;
				}
				label.setForeground(display.getSystemColor(color));
				label.setText(message);
			}
			
		});
	}
	
	public void setError(String message) {
		setText(message, SWT.COLOR_RED);
	}
	
	public void setMessage(String message) {
		setText(message, SWT.COLOR_BLACK);
	}
}
