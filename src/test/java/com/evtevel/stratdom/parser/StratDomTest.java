/*
 * Base for Spring-backed tests. The runner builds the context from /spring.xml and injects the
 * shared Data; subclasses use its file-name and credential constants.
 */
package com.evtevel.stratdom.parser;

import com.evtevel.stratdom.model.Data;
import com.evtevel.stratdom.util.DataPersister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = { "/spring.xml" })
public class StratDomTest {

	protected static final String TEST_XML = "test_save.xml";
	protected static final String USERNAME = "TestPlayer";
	// Decrypted once, when the class is initialized.
	protected static final String PASSWORD = new DataPersister().decryptPassword("iyJ6YiHp8Qioj3fke3XGrEdAOHLE5Z+k");

	public static final String HTML_FILE_TO_PARSE = "etc/unitSelected2.html";

	@Autowired
	protected Data db;

	// Gives the runner a test in this class, since JUnit 4 rejects a class with no test methods.
	@Test
	public void nothing() {
	}

}
