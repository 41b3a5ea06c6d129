/*
 * Drives the control panel's break, countdown and medical timers through their buttons, then
 * checks the clock windows they open and the events they send. A listener added once in
 * startProgram records each event as "action data" in a shared list. clearEvents empties that list
 * before each test, and messages filters it by action number in the order the events were sent.
 * Tests that change the break length or the countdown fields restore them in finally, because the
 * program is started once and shared. Each wait goes through TestProgram.await, so its condition
 * is checked on the event thread.
 */
package org.belrerio.setppboxing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import org.belrerio.setppboxing.anzeige.Anzeige;
import org.belrerio.setppboxing.anzeige.AnzeigeControlPanel;
import org.belrerio.setppboxing.anzeige.SimpleClockPanel;
import org.belrerio.setppboxing.anzeige.components.SimpleClockComponent;
import org.belrerio.setppboxing.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppboxing.anzeige.ressource.AnzeigeResource;

/**
 * The break, countdown and medical timers of the control panel (SimpleClockComponent in its
 * SimpleClockPanel), with the events they send to the controller.
 */
public class SimpleClockTest {

	private static AnzeigeControlPanel acp;

	/** Events sent to the controller as "event message". */
	private static final List<String> events = new CopyOnWriteArrayList<>();

	@BeforeAll
	public static void startProgram() throws Exception {
		// TestProgram.start returns the same panel on every call, so this listener joins the one
		// program that all test classes share.
		acp = TestProgram.start();
		// The test thread iterates the list in messages while events may still be added, which is
		// why the list is copy-on-write.
		acp.getAcontrol().getListeners(999).add(new IAnzeigeEventListener() {
			public void update(int action, String data) {
				events.add(action + " " + data);
			}

			// Nothing to register; only update is needed to record events.
			public void registerPanel() {
			}
		});
	}

	@BeforeEach
	public void clearEvents() {
		// Without this, counts such as messages(270).size() == 4 would include events from earlier
		// tests.
		events.clear();
	}

	@Test
	public void breakRunsFromSetLengthToZeroCentredOnTheBoardAndCloses() throws Exception {
		// Saved so the finally block can put the shared setting back.
		String breaktime = AnzeigePropertiesHelper.getPpboxingbreaktime();
		try {
			// With a 3-second break the clock should send 3, 2, 1, 0 and then close by itself.
			AnzeigePropertiesHelper.setPpboxingbreaktime("3");
			TestProgram.click(TestProgram.field(acp, "tensec"));
			SimpleClockComponent clock = showingClock();
			SimpleClockPanel panel = showingPanel();
			assertEquals("BREAK", TestProgram.<JLabel>field(clock, "headerLabel").getText());
			Anzeige board = acp.getAnzeigeMain();
			// The clock's centre must match the board's centre within 1 pixel, because halving odd
			// widths with integer division can differ by one.
			assertEquals(board.getX() + board.getWidth() / 2, clock.getX() + clock.getWidth() / 2, 1);
			assertEquals(board.getY() + board.getHeight() / 2, clock.getY() + clock.getHeight() / 2, 1);

			TestProgram.await(() -> !clock.isShowing() && !panel.isShowing());
			// The last event 270 may come after the windows close, so the test waits for all four
			// before comparing.
			TestProgram.await(() -> messages(270).size() == 4);
			assertEquals(Arrays.asList("3", "2", "1", "0"), messages(253));
			assertEquals(Arrays.asList("3", "2", "1", "0"), messages(270));
			// A break sends none of these events; the countdown, by contrast, sends 42 at its
			// warning second.
			for (int event : new int[] { 42, 43, 45, 89, 191 }) {
				assertEquals(0, messages(event).size(), "event " + event);
			}

			// an empty setting gives 60 seconds
			events.clear();
			AnzeigePropertiesHelper.setPpboxingbreaktime("");
			TestProgram.click(TestProgram.field(acp, "tensec"));
			SimpleClockComponent clock60 = showingClock();
			// The first second sent must be the default of 60.
			TestProgram.await(() -> messages(253).contains("60"));
			assertEquals("60", messages(253).get(0));
			// The 60-second break is ended early with its panel's Close button, and its clock
			// window must close with it.
			TestProgram.click(TestProgram.button(showingPanel(), AnzeigeResource.getResourceString("general.close")));
			assertFalse(clock60.isShowing());
		} finally {
			AnzeigePropertiesHelper.setPpboxingbreaktime(breaktime);
		}
	}

	@Test
	public void countdownSoundsOnceAtItsWarningSecondAndNotWithWarningZero() throws Exception {
		try {
			// Three seconds with the warning at 2.
			startCountdown("3", "2");
			SimpleClockComponent clock = showingClock();
			assertEquals("COUNTDOWN", TestProgram.<JLabel>field(clock, "headerLabel").getText());
			TestProgram.await(() -> !clock.isShowing() && messages(253).contains("0"));
			assertEquals(Arrays.asList("2"), messages(42));
			// the tone comes with the second 2, before the second 1
			int tone = events.indexOf("42 2");
			// Each event is stored as one string in arrival order, so indexOf gives its position:
			// 253 2 must come before 42 2, and 42 2 before 253 1.
			assertTrue(events.indexOf("253 2") < tone && tone < events.indexOf("253 1"), events.toString());

			events.clear();
			// With a warning of 0, no tone may be sent even though the countdown reaches 0.
			startCountdown("2", "0");
			SimpleClockComponent clock2 = showingClock();
			TestProgram.await(() -> !clock2.isShowing() && messages(253).contains("0"));
			assertEquals(0, messages(42).size());
		} finally {
			// Sets the fields to 120 and 10, whatever values the test left in them.
			Boards.text("tfsectimer", "120");
			Boards.text("tfsectimerwarn", "10");
		}
	}

	@Test
	public void medicalTimeCountsFromFiveMinutesUntilClosed() throws Exception {
		// The medical button is found by its icon's description, not by any text.
		AbstractButton medical = TestProgram.component(TestProgram.field(acp, "panel"), AbstractButton.class,
				b -> b.getIcon() instanceof ImageIcon && "images/doctor_icon.png".equals(((ImageIcon) b.getIcon()).getDescription()));
		assertNotNull(medical);
		TestProgram.click(medical);
		SimpleClockComponent clock = showingClock();
		assertEquals("MEDICAL TIME", TestProgram.<JLabel>field(clock, "headerLabel").getText());
		TestProgram.await(() -> messages(253).contains("299"));
		// Medical time starts at 300 seconds, five minutes, and its first two seconds sent are 300
		// and then 299.
		assertEquals(Arrays.asList("300", "299"), messages(253));

		SimpleClockPanel panel = showingPanel();
		TestProgram.click(TestProgram.button(panel, AnzeigeResource.getResourceString("general.close")));
		assertFalse(clock.isShowing() || panel.isShowing());
		// the closed timer counts no more
		Thread.sleep(300);
		int sent = events.size();
		Thread.sleep(1200);
		assertEquals(sent, events.size());
	}

	@Test
	public void stopPausesTheCountdownAndStartGoesOnOnceWhereItStopped() throws Exception {
		try {
			startCountdown("4", "0");
			SimpleClockComponent clock = showingClock();
			SimpleClockPanel panel = showingPanel();
			// The same button alternates between stopping and starting, so the later clicks on it
			// act as Start and Stop in turn.
			AbstractButton stop = TestProgram.button(panel, AnzeigeResource.getResourceString("general.stop"));
			TestProgram.await(() -> messages(253).contains("3"));
			TestProgram.click(stop);
			Thread.sleep(300);
			int sent = events.size();
			Thread.sleep(1200);
			assertEquals(sent, events.size());
			// Paused, the clock stays open.
			assertTrue(clock.isShowing());

			// Start, Stop and Start at once: one countdown goes on from about 3 seconds left
			SwingUtilities.invokeAndWait(() -> {
				stop.doClick(0);
				stop.doClick(0);
				stop.doClick(0);
			});
			long started = System.currentTimeMillis();
			TestProgram.await(() -> !clock.isShowing() && messages(253).contains("0"));
			long took = System.currentTimeMillis() - started;
			// About 3 seconds were left, so more than 2300 ms shows the clock did not run through
			// them faster than one per second.
			assertTrue(took > 2300, "took " + took + " ms");
			List<String> seconds = new ArrayList<>();
			// Resuming may send the current second again, so runs of the same value are folded
			// into one before comparing; for example, 4,3,3,2,1,0 becomes 4,3,2,1,0.
			for (String s : messages(253)) {
				if (seconds.isEmpty() || !seconds.get(seconds.size() - 1).equals(s)) seconds.add(s);
			}
			assertEquals(Arrays.asList("4", "3", "2", "1", "0"), seconds);
		} finally {
			Boards.text("tfsectimer", "120");
			Boards.text("tfsectimerwarn", "10");
		}
	}

	@Test
	public void countdownFieldsHoldingLettersOpenNoTimer() throws Exception {
		try {
			// Letters in either field alone must keep the timer from opening.
			startCountdown("abc", "10");
			startCountdown("10", "x");
			// Half a second gives a wrongly opened window time to appear before the checks that
			// there is none.
			Thread.sleep(500);
			assertNull(TestProgram.window(SimpleClockComponent.class));
			assertNull(TestProgram.window(SimpleClockPanel.class));
			assertEquals(0, messages(253).size());
		} finally {
			Boards.text("tfsectimer", "120");
			Boards.text("tfsectimerwarn", "10");
		}
	}

	/**
	 * Both fields must hold their values before the timer button is pressed.
	 */
	private static void startCountdown(String seconds, String warn) throws Exception {
		Boards.text("tfsectimer", seconds);
		Boards.text("tfsectimerwarn", warn);
		TestProgram.click(TestProgram.field(acp, "btimer"));
	}

	/** Messages of one event, in the order sent. */
	private static List<String> messages(int event) {
		List<String> list = new ArrayList<>();
		for (String e : events) {
			// Keeps the text after the first space, so "253 12" gives "12". The space in the
			// prefix keeps action 25 from matching "253 …".
			if (e.startsWith(event + " ")) list.add(e.substring(e.indexOf(' ') + 1));
		}
		return list;
	}

	private static SimpleClockComponent showingClock() throws Exception {
		// window returns only a showing window, so a clock closed in an earlier test is never
		// returned.
		TestProgram.await(() -> TestProgram.window(SimpleClockComponent.class) != null);
		return TestProgram.window(SimpleClockComponent.class);
	}

	private static SimpleClockPanel showingPanel() throws Exception {
		TestProgram.await(() -> TestProgram.window(SimpleClockPanel.class) != null);
		return TestProgram.window(SimpleClockPanel.class);
	}

}
