package com.evtevel.stratdom.site;

import com.meterware.httpunit.FormControlFudger;
import com.meterware.httpunit.WebForm;

public abstract class Command {

	public abstract Result execute() throws Exception;

	protected void setParameter(WebForm webForm, String id, String value) {
		// The fudger adjusts the control before the value is set; keep this order.
		final FormControlFudger fudger = new FormControlFudger();
		fudger.fudgeFormControl(webForm, id, value);
		webForm.setParameter(id, value);
	}

	/**
	 * Sets each pair of an id and its value in the form, then submits it.
	 */
	protected Result submit(WebForm webForm, String... idsAndValues) throws Exception {
		for (int i = 0; i < idsAndValues.length; i += 2) {
			setParameter(webForm, idsAndValues[i], idsAndValues[i + 1]);
		}
		return new Result(webForm.submit());
	}

}
