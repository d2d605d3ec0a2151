/*
 * open builds a fresh modal dialog on each call and stores it in shell, so that done can close it
 * later from another thread. The fields start from the credentials held in Data. The Update button
 * writes them back and starts downloadMainData.
 */
package com.evtevel.stratdom.ui;

import com.evtevel.stratdom.control.GameListControl;
import com.evtevel.stratdom.model.Data;
import com.evtevel.stratdom.site.DataDownloader;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Asks for the login and the game, then downloads that game; it closes when the download is done.
 */
@Component
public class UpdateDataWindow {

	@Autowired
	private Data db;
	@Autowired
	private DataDownloader dataDownloader;

	private Shell shell;

	public void open(Shell parent) {
		// APPLICATION_MODAL blocks input to the main window while this dialog is open.
		shell = new Shell(parent, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText("Update data");
		// Two columns, so each label sits to the left of its input.
		shell.setLayout(new GridLayout(2, false));
		final Text username = newText("Username", SWT.BORDER, db.getUsername());
		final Text password = newText("Password", SWT.BORDER | SWT.PASSWORD, db.getPassword());
		new Label(shell, SWT.NONE).setText("Game");
		// Lists the saved games; a new game id can be typed.
		final GameListControl gameListControl = new GameListControl(new Combo(shell, SWT.DROP_DOWN));
		gameListControl.setData(db);
		final Button update = new Button(shell, SWT.PUSH);
		update.setText("Update");
		update.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				try {
					// A game typed as " 7 " trims to 7. An empty or non-numeric entry ends here
					// and stores nothing, not even the credentials.
					db.setSelectedGameId(Integer.parseInt(gameListControl.getText().trim()));
				} catch (NumberFormatException e) {
					shell.setText("Update data: the game must be a number");
					return;
				}
				db.setUsername(username.getText());
				db.setPassword(password.getText());
				// The button stays disabled so a second click cannot start another download; the
				// dialog leaves only through done or by being closed.
				update.setEnabled(false);
				dataDownloader.downloadMainData();
			}
		});
		shell.pack();
		shell.open();
	}

	private Text newText(String name, int style, String value) {
		new Label(shell, SWT.NONE).setText(name);
		Text text = new Text(shell, style);
		text.setLayoutData(new GridData(150, SWT.DEFAULT));
		// A null from Data shows as an empty field.
		text.setText(value == null ? "" : value);
		return text;
	}

	/**
	 * Closes the window on the UI thread, so it may be called from the download thread.
	 */
	public void done() {
		final Display display = Display.getDefault();
		if (display.isDisposed()) {
			return;
		}
		display.asyncExec(new Runnable() {

			@Override
			public void run() {
				// shell is null if done runs before any open, and disposed if the user already
				// closed the dialog.
				if (shell != null && !shell.isDisposed()) {
					shell.dispose();
				}
			}

		});
	}
}
