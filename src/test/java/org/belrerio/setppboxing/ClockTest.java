/*
 * Drives the clock controls of one started control panel and checks that the big and small
 * scoreboards follow together. Most tests first call setTime, which stops the clock, types a match
 * time and confirms a reset, so each test starts from a known stopped time whatever ran before it.
 * The match time setting is read before the tests and written back and saved after them, because
 * setTime also stores the typed time as that setting. Sounds are checked by counting console
 * prints from threads named Tone, and that count is only fixed when no audio line is available.
 */
package org.belrerio.setppboxing;

import static org.belrerio.setppboxing.Boards.both;
import static org.belrerio.setppboxing.Boards.click;
import static org.belrerio.setppboxing.Boards.clickYes;
import static org.belrerio.setppboxing.Boards.key;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;
import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import org.belrerio.setppboxing.anzeige.AnzeigeControlPanel;
import org.belrerio.setppboxing.anzeige.SimpleClockPanel;
import org.belrerio.setppboxing.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * The clock jobs of the control panel on both scoreboards, and the sounds.
 */
public class ClockTest {

	private static AnzeigeControlPanel acp;
	/**
	 * Match time setting as found at start, written back by putBackMatchTime.
	 */
	private static String matchtime;

	@BeforeAll
	static void startProgram() throws Exception {
		acp = TestProgram.start();
		matchtime = AnzeigePropertiesHelper.getMatchtime();
	}

	@AfterAll
	static void putBackMatchTime() throws Exception {
		// The clock goes back to 180 s before the saved setting is restored, because the reset
		// itself rewrites the setting and would otherwise overwrite the restored value.
		setTime(180);
		AnzeigePropertiesHelper.setMatchtime(matchtime);
		AnzeigePropertiesHelper.saveAnzeigeProps();
	}

	private static boolean running(boolean running) {
		// True only when both boards' clocks are in the wanted state, so an await on it also waits
		// for a board that lags behind.
		return Boards.big().getClock().isRunningTrue() == running
				&& Boards.small().getClock().isRunningTrue() == running;
	}

	/** Stops the clock, enters the match time and presses the reset button. */
	private static void setTime(int seconds) throws Exception {
		click("bstop");
		TestProgram.await(() -> running(false));
		Boards.text("tfsec", "" + seconds);
		clickYes("breset");
		// Clock values are in milliseconds, so setTime(90) waits for 90000 on both boards.
		both(a -> a.getClock().getSecoundsactNormal() == seconds * 1000);
	}

	private interface Action {
		void run() throws Exception;
	}

	/** Prints of the tone threads while the action runs: the tone fails to play without audio. */
	private static int tones(Action action) throws Exception {
		PrintStream out = System.out;
		AtomicInteger tones = new AtomicInteger();
		// Autoflushing wrapper around the real stream; only println(Object) calls made on a thread
		// named Tone are counted.
		System.setOut(new PrintStream(out, true) {
			@Override
			public void println(Object x) {
				if (Thread.currentThread().getName().equals("Tone")) tones.incrementAndGet();
				super.println(x);
			}
		});
		try {
			action.run();
			// Gives tone threads started by the action time to print before the real stream is put
			// back.
			Thread.sleep(1500);
		} finally {
			// Put back even when the action or a wait fails, so later tests print normally.
			System.setOut(out);
		}
		return tones.get();
	}

	private static boolean noAudio() {
		// True when no source line for 8 kHz, 8-bit, mono, signed, big-endian audio is supported.
		return !AudioSystem.isLineSupported(new DataLine.Info(SourceDataLine.class, new AudioFormat(8000, 8, 1, true, true)));
	}

	/** The warning tone and its log line come once, on passing 10 seconds left. */
	@Test
	public void startAndStopCountDownOnBothBoards() throws Exception {
		List<String> warnings = new CopyOnWriteArrayList<>();
		IAnzeigeEventListener listener = new IAnzeigeEventListener() {
			public void update(int event, String message) {
				// Only events 42 and 88 are kept, each as the event number followed by its
				// message.
				if (event == 42 || event == 88) warnings.add(event + " " + message);
			}

			public void registerPanel() {
			}
		};
		// Starting at 11 s, the countdown must cross the 10 s mark once before it is stopped below
		// 9.5 s.
		setTime(11);
		// The listener is added to the list for 998 and removed in finally, so later tests do not
		// collect into it.
		acp.getAcontrol().getListeners(998).add(listener);
		try {
			click("bstart");
			both(a -> a.getClock().isRunningTrue() && a.getClock().getSecoundsactNormal() < 9500);
			click("bstop");
			// Waiting for equal times makes sure the small board has also taken the stop before
			// the warnings are compared.
			TestProgram.await(() -> running(false)
					&& Boards.big().getClock().getSecoundsactNormal() == Boards.small().getClock().getSecoundsactNormal());
			assertEquals(Arrays.asList("42 10", "88 Seconds left:10"), warnings);
		} finally {
			acp.getAcontrol().getListeners(998).remove(listener);
		}
	}

	@Test
	public void keysF1F2AndSpaceStartAndStop() throws Exception {
		setTime(180);
		key(KeyEvent.VK_F1);
		TestProgram.await(() -> running(true));
		key(KeyEvent.VK_F2);
		TestProgram.await(() -> running(false));
		// space acts while the control panel is active and its name editor hidden
		JPanel editor = TestProgram.field(acp, "psettings11");
		// expendHide toggles the options; it is clicked again in finally to show them again.
		click("expendHide");
		try {
			SwingUtilities.invokeAndWait(() -> {
				acp.toFront();
				acp.requestFocus();
			});
			// Space only acts on an active control panel with the editor hidden, so the test waits
			// for both before pressing it.
			TestProgram.await(() -> acp.isActive() && !editor.isVisible());
			key(KeyEvent.VK_SPACE);
			TestProgram.await(() -> running(true));
			key(KeyEvent.VK_SPACE);
			TestProgram.await(() -> running(false));
		} finally {
			click("expendHide");
		}
		// hiding and showing the options keeps both scoreboard tabs
		JTabbedPane boards = TestProgram.field(acp, "jTabbedPanesb");
		assertEquals(2, boards.getTabCount());
		TestProgram.await(boards::isShowing);
	}

	@Test
	public void setTimeAndReset() throws Exception {
		setTime(90);
		assertEquals("1:30.0", Boards.big().getClock().getFormatedDateStringShortLong());
		assertEquals("90", AnzeigePropertiesHelper.getMatchtime());
	}

	@Test
	public void plusAndMinusOneSecondWithButtonsAndF3F4() throws Exception {
		setTime(90);
		click("btimeadd");
		both(a -> a.getClock().getSecoundsactNormal() == 91000);
		// F3 adds a second like btimeadd: 91000 becomes 92000.
		key(KeyEvent.VK_F3);
		both(a -> a.getClock().getSecoundsactNormal() == 92000);
		key(KeyEvent.VK_F4);
		// F4 and btimeremove each take a second: 92000 - 1000 - 1000 = 90000.
		click("btimeremove");
		both(a -> a.getClock().getSecoundsactNormal() == 90000);
	}

	@Test
	public void extraTimeStopsTheClockAndSetsOneMinute() throws Exception {
		setTime(90);
		click("bstart");
		TestProgram.await(() -> running(true));
		// Pressed while running, benchosen must stop the clock and set 60000 ms on both boards.
		click("benchosen");
		both(a -> !a.getClock().isRunningTrue() && a.getClock().getSecoundsactNormal() == 60000);
	}

	@Test
	public void timeUpStopsTheClockSoundsOnceAndOpensTheNextRound() throws Exception {
		// The test relies on auto start of the next round being set; without it there is no round
		// 2 and no break clock.
		assertEquals("true", AnzeigePropertiesHelper.getPpautostartnextround());
		setTime(2);
		// Resetting everything clears round winners, so the end of the 2 s round is checked from a
		// fresh match.
		clickYes("bresetall");
		both(a -> a.getMatchroundcomp().getRoundwinner().isEmpty());
		int tones = tones(() -> {
			click("bstart");
			// the next round starts with the full time again, the clock stopped
			both(a -> a.getMatchroundcomp().getActualRound() == 2 && !a.getClock().isRunningTrue()
					&& a.getClock().getSecoundsactNormal() == 2000);
		});
		// With an audio device the tone may play instead of printing, so the count is only checked
		// where no line is supported.
		assertTrue(tones == 1 || !noAudio(), "end signal played " + tones + " times");
		// with auto start the break clock opens
		boolean breakclock = false;
		// Every showing break clock window is disposed, so none stays open for later tests.
		for (Window w : Window.getWindows()) {
			if (w instanceof SimpleClockPanel && w.isShowing()) {
				breakclock = true;
				SwingUtilities.invokeAndWait(w::dispose);
			}
		}
		assertTrue(breakclock);
	}

	@Test
	public void soundTestPlaysTheWarningOnceOnAThreadOfItsOwn() throws Exception {
		// Skipped where a sound device exists, because the tone then plays instead of printing.
		assumeTrue(noAudio(), "a sound device plays the tone silently");
		assertEquals(1, tones(() -> click("bsoundtest")));
	}

	/**
	 * One countdown per board: a second start is ignored, a stop right after a start and a start
	 * right after a stop are not lost (events follow each other closer than a clock step).
	 */
	@Test
	public void oneCountdownAtATimeAndNoStartOrStopLost() throws Exception {
		setTime(180);
		AbstractButton start = TestProgram.field(acp, "bstart");
		AbstractButton stop = TestProgram.field(acp, "bstop");
		click("bstart");
		click("bstart");
		TestProgram.await(() -> running(true));
		// Gives a second countdown, if one were started, time to appear as a thread.
		Thread.sleep(300);
		// One thread named Clock per board: two in all despite the double start.
		assertEquals(2, Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Clock ")).count());
		for (int i = 0; i < 5; i++) {
			// Both clicks run in one event-queue task, so the start follows the stop with no gap,
			// closer than a clock step.
			SwingUtilities.invokeAndWait(() -> {
				stop.doClick(0);
				start.doClick(0);
			});
			Thread.sleep(500);
			assertTrue(running(true), "stopped after stop and start");
			SwingUtilities.invokeAndWait(() -> {
				stop.doClick(0);
			});
			TestProgram.await(() -> running(false));
			// The reverse order: a stop right after a start must leave the clock stopped.
			SwingUtilities.invokeAndWait(() -> {
				start.doClick(0);
				stop.doClick(0);
			});
			Thread.sleep(500);
			assertTrue(running(false), "running after start and stop");
			// Running again so the next loop begins from a running clock.
			click("bstart");
			TestProgram.await(() -> running(true));
		}
		click("bstop");
	}

}
