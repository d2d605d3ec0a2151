/*
 * Runs one site command after a fixed pause and passes its result to each given parser in list
 * order. It then remembers the last command and result that completed without an exception. Any
 * exception is reported through the status reporter, which must be set before process is called.
 * If a response had already arrived, its text is written to a file.
 */
package com.evtevel.stratdom.site;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class CommandProcessor {

	private static final long DELAY_MS = 512;

	private static final String FAILED_PAGE = "failed_to_parse.html";

	private Logger logger = Logger.getLogger(this.getClass().getName());

	private StatusReporter statusReporter;

	private Command lastCommand = null;
	private Result lastResult = null;

	public void process(Command command, List<Parser> parsers) {
		Result result = null;

		try {
			// Adds a 512 ms pause before every command, including each one in a caller's loop.
			Thread.sleep(DELAY_MS);
			result = command.execute();
			if (result == null) {
				// A null result leaves the last command, the last result and the status message
				// unchanged.
				return;
			}
			if (parsers != null) {
				for (Parser parser : parsers) {
					parser.parse(result);
				}
			}
			lastCommand = command;
			lastResult = result;
			reportMessage("");
		} catch (Exception e) {
			reportError(e.getMessage());
			logger.error(e);
			if (result != null) {
				try {
					String page = result.getWebResponse().getText();
					File file = new File(FAILED_PAGE);
					// Overwrites failed_to_parse.html in the working directory; an IOException
					// while saving is ignored.
					FileUtils.writeStringToFile(file, page);
					reportError("Saved bad page as " + FAILED_PAGE);
				} catch (IOException e1) {
				}
			}
		}
	}

	public Command getLastCommand() {
		return lastCommand;
	}

	public Result getLastResult() {
		return lastResult;
	}

	public void setStatusReporter(StatusReporter statusReporter) {
		this.statusReporter = statusReporter;
	}

	public void reportMessage(final String message) {
		statusReporter.reportMessage(message);
	}

	public void reportError(final String message) {
		statusReporter.reportError(message);
	}

}
