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

}
