package com.evtevel.stratdom.control;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ProgressBar;

/**
 * Background work can drive the bar through this class. Changes are queued on the UI thread and
 * run there in call order.
 */
public class ProgressBarControl {

	private final ProgressBar progressBar;

	public ProgressBarControl(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	/**
	 * Starts counting from zero towards the given number of steps.
	 */
	public void setMaximum(final int maximum) {
		update(new Runnable() {

			@Override
			public void run() {
				progressBar.setSelection(0);
				progressBar.setMaximum(maximum);
			}

		});
	}

	public void incrementSelection() {
		update(new Runnable() {

			@Override
			public void run() {
				// The selection is read when the queued task runs, so increments queued from
				// several threads each count once.
				progressBar.setSelection(progressBar.getSelection() + 1);
			}

		});
	}

	public void reset() {
		update(new Runnable() {

			@Override
			public void run() {
				progressBar.setSelection(0);
			}

		});
	}

	/**
	 * Runs the change on the UI thread via asyncExec, so every method may be called from any
	 * thread; nothing happens once the display or the bar is disposed.
	 */
	private void update(final Runnable change) {
		final Display display = Display.getDefault();
		if (display.isDisposed()) {
			return;
		}
		display.asyncExec(new Runnable() {

			@Override
			public void run() {
				if (progressBar.isDisposed()) {
					return;
				}
				change.run();
			}

		});
	}
}
