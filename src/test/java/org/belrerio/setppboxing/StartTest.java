/*
 * Starts the program as its main does and checks what it opens: the control panel and the main
 * scoreboard become visible, and the title names the free licence. It also checks that
 * AnzeigeMaster holds the same small and big boards as the control panel, that the licence window
 * shows, and that the Jetty server runs.
 */
package org.belrerio.setppboxing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.Test;

import org.belrerio.setppboxing.anzeige.AnzeigeControlPanel;
import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.version.SETLicenseInformationScreen;

public class StartTest {

	@Test
	public void mainOpensControlPanelScoreboardAndLicenceWindowWithFreeLicence() throws Exception {
		AnzeigeControlPanel acp = TestProgram.start();
		TestProgram.await(() -> acp.isShowing() && acp.getAnzeigeMain().isShowing());
		assertTrue(acp.getTitle().endsWith("License:SET POINT PANEL BOXING FREE LICENSE"), acp.getTitle());
		assertEquals(acp.getAnzeigeSmall(), AnzeigeMaster.getInstance().getAnzeige());
		assertEquals(acp.getAnzeigeMain(), AnzeigeMaster.getInstance().getAnzeigebig());
		TestProgram.await(() -> TestProgram.window(SETLicenseInformationScreen.class) != null);
		assertTrue(AnzeigeMaster.getInstance().isJettyServerRunning());
	}

}
