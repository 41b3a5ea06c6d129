/*
 * Runs the control panel the way a host program would: the test loads the settings file itself,
 * creates the master with it and gives it a map of win types. Each test opens a fresh panel
 * through bout, which closes the previous one first, so the static acp always points at the latest
 * bout. Results go out through DrawRecord, which records each call as a string, so tests compare
 * the exact order and arguments of the calls. Buttons, labels and other inner parts are reached by
 * field name through TestProgram.field.
 */
package org.belrerio.setppboxing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import org.belrerio.setppboxing.anzeige.Anzeige;
import org.belrerio.setppboxing.anzeige.AnzeigeControlPanel;
import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.components.ProtestComponent;
import org.belrerio.setppboxing.anzeige.interfaces.IDrawRecord;
import org.belrerio.setppboxing.anzeige.utils.LicenceCheckThread;
import org.belrerio.setppboxing.swing.components.FadeMessagePopup;

/**
 * The control panel inside a host (tournament) program: the host passes its settings, no server
 * and no licence, and gets the results through its own IDrawRecord. Each test is a new bout, as
 * the host opens a new control panel for every bout.
 */
public class EmbeddedHostTest {

	/** The host's draw sheet: notes every call of the control panel. */
	static class DrawRecord implements IDrawRecord {
		/**
		 * Thread-safe list, because calls can come from the event thread while the test thread
		 * reads the list.
		 */
		final List<String> calls = new CopyOnWriteArrayList<String>();

		public void setWinner(int a, int b, int c, int d) {
			calls.add("setWinner " + a + " " + b + " " + c + " " + d);
		}

		public void setPoints(int a, int b, int c, int d, int e, int f) {
			calls.add("setPoints " + a + " " + b + " " + c + " " + d + " " + e + " " + f);
		}

		public void setWintype(int a, int b, int c, int d, int e, int f) {
			calls.add("setWintype " + a + " " + b + " " + c + " " + d + " " + e + " " + f);
		}

		public void checkCloseOnWinner() {
			calls.add("checkCloseOnWinner");
		}
	}

	private static AnzeigeControlPanel acp;

	@BeforeAll
	public static void host() throws Exception {
		Properties props = new Properties();
		// The host's own copy of the settings file; the stream is closed once loaded.
		FileInputStream in = new FileInputStream("props/set.properties");
		props.load(in);
		in.close();
		// Created once; later code reaches it through AnzeigeMaster.getInstance().
		new AnzeigeMaster(props, null, 8080, null);
		TreeMap<Integer, String> wintypes = new TreeMap<Integer, String>();
		// The map key is the number reported to setWintype: RSC gives 7 and PTS gives 9 in the
		// expected calls.
		wintypes.put(3, "KO");
		wintypes.put(7, "RSC");
		wintypes.put(9, "PTS");
		AnzeigeMaster.getInstance().setWintypes(wintypes);
	}

	/** Closes the last bout's control panel and opens one for the next bout. */
	private static AnzeigeControlPanel bout(String matchid) {
		// Only a panel that is still displayable is closed, so a panel a test has already closed
		// is not closed again.
		if (acp != null && acp.isDisplayable()) acp.closeAnzeigePanel();
		acp = new AnzeigeControlPanel(true, 3);
		acp.setNames("Ali Kaya", "Ben Otto", "Men 75 kg");
		acp.setMatchInformation(12, 34, matchid);
		return acp;
	}

	@Test
	public void namesAndMatchIdAppearOnBothBoards() throws Exception {
		bout("M-100");
		for (Anzeige board : new Anzeige[] { AnzeigeMaster.getInstance().getAnzeige(), AnzeigeMaster.getInstance().getAnzeigebig() }) {
			assertEquals("Ali Kaya", board.getAkastr());
			assertEquals("Ben Otto", board.getAostr());
			assertEquals("Men 75 kg", board.getCatstr());
			assertEquals("M-100", board.getMatchid());
			// akanr and aonr hold the 12 and 34 passed to setMatchInformation.
			assertEquals(12, (int) TestProgram.field(board, "akanr"));
			assertEquals(34, (int) TestProgram.field(board, "aonr"));
		}
		TestProgram.await(() -> acp.isShowing() && acp.getAnzeigeMain().isShowing());
	}

	@Test
	public void winnerClickReportsBoardPointsAndWinType() throws Exception {
		bout("M-101");
		DrawRecord record = new DrawRecord();
		// Positions 1, 1, 2, 1, 1, 1 have no zero, which enables the winner buttons.
		acp.updateWriteModePosition(record, 1, 1, 2, 1, 1, 1);
		// a minus point for red: blue leads with every judge
		TestProgram.click(TestProgram.field(acp, "bakaremove"));
		Anzeige big = acp.getAnzeigeMain();
		// Waits until the point change reaches the big board, then keeps both totals to build the
		// expected setPoints call.
		TestProgram.await(() -> big.getAoPoints() > 0);
		String points = big.getAkaPoints() + " " + big.getAoPoints();
		JComboBox<String> wintypes = TestProgram.field(acp, "cbwintypes");
		SwingUtilities.invokeAndWait(() -> wintypes.setSelectedItem("RSC"));
		// jbwinner2 reports setWinner 2 and a fifth setWintype argument of 1; jbwinner1 below
		// reports 1 and 0.
		TestProgram.click(TestProgram.field(acp, "jbwinner2"));
		assertEquals(Arrays.asList("setPoints 1 1 2 1 " + points, "setWinner 2 1 1 1", "setWintype 1 1 2 1 1 7"), record.calls);
		// The win type box returns to its first entry after the report.
		assertEquals(0, wintypes.getSelectedIndex());

		// no win type chosen: the panel asks for one
		record.calls.clear();
		// clickLater, because the click opens a modal dialog that would block a waiting click.
		TestProgram.clickLater(TestProgram.field(acp, "jbwinner1"));
		TestProgram.await(() -> TestProgram.dialogComponent(JComboBox.class) != null);
		SwingUtilities.invokeAndWait(() -> TestProgram.dialogComponent(JComboBox.class).setSelectedItem("PTS"));
		TestProgram.answer("OK");
		// The three calls arrive only after the dialog is answered, so the test waits for them.
		TestProgram.await(() -> record.calls.size() == 3);
		assertEquals(Arrays.asList("setPoints 1 1 2 1 " + points, "setWinner 1 1 1 1", "setWintype 1 1 2 1 0 9"), record.calls);
	}

	@Test
	public void winnerClickAfterARebuildSavesSnapshotOfTheBoard() throws Exception {
		bout("M-102");
		acp.updateWriteModePosition(new DrawRecord(), 1, 1, 2, 1, 1, 1);
		File jpg = new File("log/pp_boxing/M-102.jpg");
		// An old snapshot is deleted so the wait below can only succeed on a newly written file.
		jpg.delete();
		// the rebuilt boards keep the bout's match id
		Anzeige old = acp.getAnzeigeSmall();
		// Black mode rebuilds the boards after a Yes; the wait ends once the small board is a new
		// object.
		TestProgram.clickLater(TestProgram.menuItem("Black mode"));
		TestProgram.answer("Yes");
		TestProgram.await(() -> acp.getAnzeigeSmall() != old);
		JComboBox<String> wintypes = TestProgram.field(acp, "cbwintypes");
		SwingUtilities.invokeAndWait(() -> wintypes.setSelectedItem("KO"));
		TestProgram.click(TestProgram.field(acp, "jbwinner1"));
		JPanel preview = TestProgram.field(acp, "panelpointview");
		TestProgram.await(() -> {
			// A missing or partly written file makes ImageIO.read fail or return null; both count
			// as not done yet.
			try {
				// The snapshot counts as written once its width equals the width of the point
				// preview panel.
				return ImageIO.read(jpg).getWidth() == preview.getWidth();
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	public void protestWindowAndPopupsShowTheirText() throws Exception {
		AnzeigeMaster master = AnzeigeMaster.getInstance();
		// A second protest window replaces the first, so the first is no longer displayable; the
		// label shows the text upper-cased.
		master.showProtestWindow(0, 0, "Protest first");
		ProtestComponent first = master.getProtestclock();
		master.showProtestWindow(0, 0, "Protest Blue");
		ProtestComponent protest = master.getProtestclock();
		TestProgram.await(protest::isShowing);
		assertEquals("PROTEST BLUE", TestProgram.<JLabel>field(protest, "valueLabel").getText());
		assertFalse(first.isDisplayable());
		master.closeProtestWindow();
		assertFalse(protest.isDisplayable());

		// The red and blue popups are separate windows and must both be showing at once.
		master.showFadeMessagePopupRed("Warning Red");
		master.showFadeMessagePopupBlue("Warning Blue");
		FadeMessagePopup red = TestProgram.field(master, "fadmspopred");
		FadeMessagePopup blue = TestProgram.field(master, "fadmspopblue");
		TestProgram.await(() -> red.isShowing() && blue.isShowing());
		assertEquals("Warning Red", TestProgram.<JLabel>field(red, "textLabel").getText());
		assertEquals("Warning Blue", TestProgram.<JLabel>field(blue, "textLabel").getText());
	}

	@Test
	public void closingTheControlPanelHandsBackToTheHost() throws Exception {
		// the window's close button: with a System.exit here the test JVM would end
		AnzeigeControlPanel closed = bout("M-103");
		DrawRecord record = new DrawRecord();
		closed.updateWriteModePosition(record, 1, 1, 2, 1, 1, 1);
		Anzeige big = closed.getAnzeigeMain();
		// WINDOW_CLOSING is sent on the event thread, as the close button would send it; the host
		// expects only checkCloseOnWinner from it.
		SwingUtilities.invokeAndWait(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
		TestProgram.await(() -> !closed.isDisplayable() && !big.isDisplayable());
		assertEquals(Arrays.asList("checkCloseOnWinner"), record.calls);

		// the host's own call
		AnzeigeControlPanel next = bout("M-104");
		// F4 reaches the open control panel only
		List<String> clicks = new CopyOnWriteArrayList<>();
		// Listeners on both panels' minus-second buttons show which panel F4 reaches.
		TestProgram.<JButton>field(closed, "btimeremove").addActionListener(e -> clicks.add("closed"));
		TestProgram.<JButton>field(next, "btimeremove").addActionListener(e -> clicks.add("open"));
		Boards.key(next, KeyEvent.VK_F4);
		assertEquals(Arrays.asList("open"), clicks);
		next.closeAnzeigePanel();
		assertFalse(next.isDisplayable() || next.getAnzeigeMain().isDisplayable());
		// Closing a bout's panel leaves the master's Jetty server running for the next bout.
		assertTrue(AnzeigeMaster.getInstance().isJettyServerRunning());
		// A last bout is opened so that a showing panel remains for the other tests.
		bout("M-105");
		TestProgram.await(() -> acp.isShowing());
	}

	@Test
	public void winnerButtonsStayDisabledUntilAllPositionsAreGiven() throws Exception {
		bout("M-106");
		DrawRecord record = new DrawRecord();
		JButton winner1 = TestProgram.field(acp, "jbwinner1");
		JButton winner2 = TestProgram.field(acp, "jbwinner2");
		// A new panel with no positions has both winner buttons disabled.
		assertFalse(winner1.isEnabled() || winner2.isEnabled());
		// A zero in the last position keeps both buttons disabled, so the clicks report nothing.
		acp.updateWriteModePosition(record, 1, 1, 2, 1, 1, 0);
		TestProgram.click(winner1);
		TestProgram.click(winner2);
		assertFalse(winner1.isEnabled() || winner2.isEnabled());
		assertTrue(record.calls.isEmpty());
		// Every position given but no record: still disabled; only a record together with these
		// non-zero positions enables them.
		acp.updateWriteModePosition(null, 1, 1, 2, 1, 1, 1);
		assertFalse(winner1.isEnabled() || winner2.isEnabled());
		acp.updateWriteModePosition(record, 1, 1, 2, 1, 1, 1);
		assertTrue(winner1.isEnabled() && winner2.isEnabled());
	}

	@Test
	public void changingSidesWithoutWinTypesShowsNoWinTypeBox() throws Exception {
		TreeMap<Integer, String> wintypes = AnzeigeMaster.getInstance().getWintypes();
		// Empty win types for this test only; the old map is put back in finally.
		AnzeigeMaster.getInstance().setWintypes(new TreeMap<Integer, String>());
		try {
			bout("M-108");
			JPanel buttons = TestProgram.field(acp, "pbuttons");
			JButton winner1 = TestProgram.field(acp, "jbwinner1");
			JButton winner2 = TestProgram.field(acp, "jbwinner2");
			// Without win types the button panel holds only the two winner buttons and no combo
			// box.
			assertEquals(2, buttons.getComponentCount());
			SwingUtilities.invokeAndWait(acp::changeControlPanelSide);
			// Changing sides puts winner 2 first; the order is only checked once the panel holds
			// at least two children.
			TestProgram.await(() -> buttons.getComponentCount() > 1 && buttons.getComponent(0) == winner2 && buttons.getComponent(1) == winner1);
			// the controller's thread ends the rebuild
			Thread.sleep(300);
			// After the rebuild ends the count is still two, so no win type box was added late.
			assertEquals(2, buttons.getComponentCount());
		} finally {
			AnzeigeMaster.getInstance().setWintypes(wintypes);
		}
	}

	@Test
	public void withoutLicenceTheLicenceThreadShowsNoValidLicense() throws Exception {
		bout("M-107");
		assertNull(AnzeigeMaster.getInstance().getLicenseContent());
		// Without licence content the title ends with the no-licence text.
		assertTrue(acp.getTitle().endsWith("License:NO VALID LICENSE!"), acp.getTitle());
		TestProgram.await(() -> Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("LCThread")));
		// the panel's thread waits 60 s: the same thread with a short wait
		LicenceCheckThread check = new LicenceCheckThread(acp.getAcontrol());
		// A 100 ms wait instead of the panel thread's long one; the thread is a daemon so it
		// cannot keep the JVM alive.
		check.setWait(100);
		Thread thread = new Thread(check);
		thread.setDaemon(true);
		thread.start();
		Anzeige small = acp.getAnzeigeSmall();
		Anzeige big = acp.getAnzeigeMain();
		// The check replaces the names on both boards with the no-licence text.
		TestProgram.await(() -> small.getAkastr().equals("NO VALID LICENSE") && big.getAostr().equals("NO VALID LICENSE"));
		// Stops the test's own check thread once the result is seen.
		check.setStop(true);
	}

}
