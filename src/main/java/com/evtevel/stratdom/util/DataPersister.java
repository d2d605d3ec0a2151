package com.evtevel.stratdom.util;

import com.evtevel.stratdom.model.Data;

import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.io.FileUtils;
import org.simpleframework.xml.core.Persister;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Saves the Data bean to an XML file and fills it from one. The file keeps the password
 * encrypted with the program's own key.
 */
@Component
public class DataPersister {

	/**
	 * Every save file uses this one key, so a file written by one install opens in any other.
	 */
	private static final SecretKeySpec KEY = new SecretKeySpec(
			"StratDomSaveFile".getBytes(StandardCharsets.UTF_8), "AES");

	@Autowired
	private Data db;

	/**
	 * The whole file is written only once the data has been serialized, so a failure leaves the
	 * old file as it was.
	 */
	public void save(String file) throws Exception {
		final String password = db.getPassword();
		final StringWriter xml = new StringWriter();
		// The stored password is swapped for its encrypted form only while it is written. The
		// finally block puts the plain one back even when writing fails.
		db.setPassword(encryptPassword(password));
		try {
			new Persister().write(db, xml);
		} finally {
			db.setPassword(password);
		}
		FileUtils.writeStringToFile(new File(file), xml.toString(), StandardCharsets.UTF_8);
	}

	public void load(String file) throws Exception {
		new Persister().read(db, new File(file));
		// After reading, the field holds the encrypted text. A password that cannot be decrypted
		// loads as null and does not stop the load.
		db.setPassword(decryptPassword(db.getPassword()));
		// The flag lets the window save this data when it closes.
		db.setLoaded(true);
	}

	public String encryptPassword(String password) {
		// Null stays null, so a missing password is saved as missing.
		return password == null ? null : Base64.getEncoder().encodeToString(
				crypt(Cipher.ENCRYPT_MODE, password.getBytes(StandardCharsets.UTF_8)));
	}

	/**
	 * Null when the text was not made with this program's key.
	 */
	public String decryptPassword(String text) {
		try {
			return text == null ? null : new String(
					crypt(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException | IllegalStateException e) {
			return null;
		}
	}

	private byte[] crypt(int mode, byte[] input) {
		try {
			// With PKCS5 padding the output is a whole number of 16-byte blocks, so a 2-byte
			// password becomes 16 bytes, which is 24 Base64 characters.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, KEY);
			return cipher.doFinal(input);
		} catch (GeneralSecurityException e) {
			// Checked errors, including bad padding on decrypt, are rethrown unchecked.
			throw new IllegalStateException(e);
		}
	}
}
