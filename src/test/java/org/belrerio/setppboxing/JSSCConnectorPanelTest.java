/*
 * Opens and closes serial ports from the serial controllers tab of a started control panel and
 * checks both the master's port state and the tab's status label. A missing port must give an
 * error dialog and stay closed; a pseudo-terminal made by socat must open under its own name and
 * close again. Port names are typed into the editable port box by setPort before the open button
 * is pressed.
 */
package org.belrerio.setppboxing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.serialinterface.JSSCConnectorPanel;

/**
 * The "Serial Controllers" tab. A serial controller is stood in for by a pseudo-terminal made by
 * socat, which must be installed.
 */
public class JSSCConnectorPanelTest {

	private static JSSCConnectorPanel panel;

	@BeforeAll
	public static void start() throws Exception {
		JTabbedPane tabs = TestProgram.field(TestProgram.start(), "jTabbedPane1");
		// The tab is found by its title rather than by its index.
		panel = (JSSCConnectorPanel) tabs.getComponentAt(tabs.indexOfTab("Serial Controllers"));
	}

	@Test
	public void portThatDoesNotExistGivesErrorAndStaysClosed() throws Exception {
		setPort("/dev/ttyNOSUCHPORT");
		// clickLater, because the error dialog is modal.
		TestProgram.clickLater(TestProgram.field(panel, "openButton"));
		TestProgram.await(() -> TestProgram.optionPane() != null
				&& TestProgram.optionPane().getMessage().toString().startsWith("Serial port /dev/ttyNOSUCHPORT"));
		TestProgram.answer("OK");
		assertFalse(AnzeigeMaster.getInstance().isSerialPortOpen());
		assertEquals("CLOSED", ((JLabel) TestProgram.field(panel, "lstatus")).getText());
	}

	@Test
	public void pseudoTerminalOpensAndCloses() throws Exception {
		// socat links two raw pseudo-terminals; -d -d makes it print their names on stderr.
		Process socat = new ProcessBuilder("socat", "-d", "-d", "pty,raw,echo=0", "pty,raw,echo=0").start();
		try {
			BufferedReader err = new BufferedReader(new InputStreamReader(socat.getErrorStream()));
			String line;
			// Skips stderr lines until the first one that names a PTY.
			while (!(line = err.readLine()).contains("PTY is ")) {
			}
			// Takes the text after "PTY is " (7 characters), so a line ending "PTY is /dev/pts/5"
			// gives /dev/pts/5.
			String pty = line.substring(line.indexOf("PTY is ") + 7).trim();
			setPort(pty);
			TestProgram.click(TestProgram.field(panel, "openButton"));
			assertTrue(AnzeigeMaster.getInstance().isSerialPortOpen());
			assertEquals(pty, AnzeigeMaster.getInstance().getSerialPortName());
			assertEquals("OPEN: " + pty, ((JLabel) TestProgram.field(panel, "lstatus")).getText());

			TestProgram.click(TestProgram.field(panel, "closeButton"));
			assertFalse(AnzeigeMaster.getInstance().isSerialPortOpen());
			assertEquals("CLOSED", ((JLabel) TestProgram.field(panel, "lstatus")).getText());
		} finally {
			// Ends socat even when an assertion fails.
			socat.destroy();
		}
	}

	private static void setPort(String name) throws Exception {
		JComboBox<String> cbport = TestProgram.field(panel, "cbport");
		// The editor text is set on the event thread.
		SwingUtilities.invokeAndWait(() -> cbport.getEditor().setItem(name));
	}

}
