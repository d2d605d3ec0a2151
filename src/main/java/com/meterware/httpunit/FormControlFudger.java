package com.meterware.httpunit;

import java.lang.reflect.Field;

/**
 * HttpUnit refuses to change a hidden field: setting any value but the one the page gave it
 * throws MissingParameterValueException. This class sits in HttpUnit's package to reach the form's
 * controls and makes the given value the control's own, so that setParameter then accepts it.
 */
public class FormControlFudger {

	public void fudgeFormControl(WebForm webForm, String id, String value) {
		// The control must be a text control; an unknown id or another control kind makes the
		// reflective read fail with an unchecked exception.
		FormControl formControl = webForm.getControlWithID(id);
		try {
			// The field is declared on TextFormControl, so it is looked up on that class and not
			// on the control's runtime class.
			Field defaultValue = TextFormControl.class.getDeclaredField("_defaultValue");
			defaultValue.setAccessible(true);
			((String[]) defaultValue.get(formControl))[0] = value;
		} catch (ReflectiveOperationException e) {
			// Only a renamed or missing field ends here.
			throw new IllegalStateException("Cannot change form control " + id, e);
		}
	}
}
