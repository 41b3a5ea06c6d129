/*
 * Exercises the gamepad assignment tab of a started control panel, both through saved settings and
 * through a live pad. The live pad is a named pipe created with mkfifo, into which the test writes
 * 8-byte Linux joystick events built by event, so mkfifo must be available. The enable flag and
 * the pad configuration are read before the tests and written back and saved afterwards, because
 * assigning a pad and ticking the enable box change them. Tests call stopClock first where scoring
 * or the start warning depends on a stopped clock.
 */
package org.belrerio.setppboxing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import org.belrerio.setppboxing.anzeige.Anzeige;
import org.belrerio.setppboxing.anzeige.AnzeigeControlPanel;
import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppboxing.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppboxing.gamepad.component.GamePadPanel;

/**
 * The "GamePad Device Assignment" tab. A pad is stood in for by a FIFO (made with mkfifo) into
 * which the test writes Linux joystick events.
 */
public class GamePadPanelTest {

	/**
	 * A device path expected not to exist, so a pad assigned to it stays not active.
	 */
	private static final String MISSING = "/dev/input/js99";

	private static AnzeigeControlPanel acp;
	private static GamePadPanel gpp;
	private static String enable;
	private static String config;

	@BeforeAll
	public static void start() throws Exception {
		acp = TestProgram.start();
		gpp = TestProgram.field(acp, "gpp");
		enable = AnzeigePropertiesHelper.getPpenablegamepad();
		config = AnzeigePropertiesHelper.getPpgamepadconfig();
	}

	@AfterAll
	public static void restore() {
		AnzeigePropertiesHelper.setPpenablegamepad(enable);
		AnzeigePropertiesHelper.setPpgamepadconfig(config);
		AnzeigePropertiesHelper.saveAnzeigeProps();
	}

	@Test
	public void assignmentOfJudge1IsKeptOverRestart() throws Exception {
		assignJudge1(MISSING);
		Properties saved = new Properties();
		try (FileInputStream in = new FileInputStream("props/set.properties")) {
			saved.load(in);
		}
		// The saved configuration maps judge 1 to the device path, here 1=/dev/input/js99.
		assertEquals("1=" + MISSING, saved.getProperty("ppgamepadconfig"));
		// A restart loads the saved settings and builds the tab anew
		AnzeigePropertiesHelper.loadAnzeigeProps();
		GamePadPanel[] fresh = new GamePadPanel[1];
		// The new panel is built on the event thread, as Swing components should be.
		SwingUtilities.invokeAndWait(() -> fresh[0] = new GamePadPanel(AnzeigeMaster.getInstance().getAnzeige().getAcontrol(), 1, true));
		JList<String> judges = TestProgram.field(fresh[0], "judgeList");
		assertEquals("Judge 1: NOT ACTIVE - " + MISSING, judges.getModel().getElementAt(0));
	}

	@Test
	public void buttonsOfJudge1PadScoreForJudge1OnlyWhileClockRuns() throws Exception {
		stopClock();
		enableGamePads();
		Path pad = Files.createTempDirectory("gamepad").resolve("js-judge1");
		// Exit code 0 means the pipe was created.
		assertEquals(0, new ProcessBuilder("mkfifo", pad.toString()).start().waitFor());
		assignJudge1(pad.toString());
		Anzeige small = AnzeigeMaster.getInstance().getAnzeige();
		Anzeige big = AnzeigeMaster.getInstance().getAnzeigebig();
		int red = small.getJudgePointsComponent().getScoreRed(0);
		int blue = small.getJudgePointsComponent().getScoreBlue(0);
		// Opening the FIFO waits for the panel to open the pad
		try (FileOutputStream out = new FileOutputStream(pad.toFile())) {
			// Writing starts only once the panel reports the assigned pad as active.
			TestProgram.await(() -> !gpp.checkStatusNotActiveAssigned());
			// A press and release while the clock is stopped must not change the red score on
			// either board.
			out.write(event(0x01, GamePadPanel.BUTTON_RED, 1));
			out.write(event(0x01, GamePadPanel.BUTTON_RED, 0));
			out.flush();
			Thread.sleep(500);
			assertEquals(red, small.getJudgePointsComponent().getScoreRed(0));
			assertEquals(red, big.getJudgePointsComponent().getScoreRed(0));

			TestProgram.click(TestProgram.field(acp, "bstart"));
			TestProgram.await(() -> small.getClock().isRunningTrue());
			// The state sent on open (init flag) is no press; then red, then blue
			out.write(event(0x81, GamePadPanel.BUTTON_RED, 1));
			out.write(event(0x01, GamePadPanel.BUTTON_RED, 1));
			out.write(event(0x01, GamePadPanel.BUTTON_RED, 0));
			out.write(event(0x01, GamePadPanel.BUTTON_BLUE, 1));
			out.flush();
			// Waits for blue on the big board, the last change, before the earlier changes are
			// checked.
			TestProgram.await(() -> big.getJudgePointsComponent().getScoreBlue(0) == blue + 1);
			assertEquals(red + 1, small.getJudgePointsComponent().getScoreRed(0));
			assertEquals(red + 1, big.getJudgePointsComponent().getScoreRed(0));
			assertEquals(blue + 1, small.getJudgePointsComponent().getScoreBlue(0));
		} finally {
			stopClock();
			// Only the pipe is deleted; its temporary directory remains.
			Files.delete(pad);
		}
	}

	@Test
	public void clockStartWithMissingAssignedPadWarns() throws Exception {
		stopClock();
		enableGamePads();
		assignJudge1(MISSING);
		// clickLater, because the warning is a modal dialog that would block a normal click.
		TestProgram.clickLater(TestProgram.field(acp, "bstart"));
		String warning = AnzeigeResource.getResourceString("gamepad.start.time.inactive.warning");
		TestProgram.await(() -> TestProgram.optionPane() != null && warning.equals(TestProgram.optionPane().getMessage()));
		// Answering No must leave the clock stopped.
		TestProgram.answer("No");
		assertFalse(AnzeigeMaster.getInstance().getAnzeige().getClock().isRunningTrue());
	}

	private static void assignJudge1(String device) throws Exception {
		// The combo boxes are changed on the event thread; checked exceptions from the field
		// lookup are wrapped so they can leave the lambda.
		SwingUtilities.invokeAndWait(() -> {
			try {
				JComboBox<String> cbdevice = TestProgram.field(gpp, "cbdevice");
				// Sets the text of the editable box, so a path that is not in the list can be
				// assigned.
				cbdevice.getEditor().setItem(device);
				JComboBox<String> cbjudge = TestProgram.field(gpp, "cbjudge");
				cbjudge.setSelectedIndex(0);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		TestProgram.click(TestProgram.field(gpp, "assignButton"));
	}

	private static void enableGamePads() throws Exception {
		JCheckBox cbenable = TestProgram.field(gpp, "cbenable");
		// Clicks only when unticked, so the box always ends ticked and the setting true.
		if (!cbenable.isSelected()) TestProgram.click(cbenable);
		assertEquals("true", AnzeigePropertiesHelper.getPpenablegamepad());
	}

	private static void stopClock() throws Exception {
		TestProgram.click(TestProgram.field(acp, "bstop"));
		TestProgram.await(() -> !AnzeigeMaster.getInstance().getAnzeige().getClock().isRunningTrue());
	}

	/** A Linux joystick event: time, value, type, number. */
	private static byte[] event(int type, int number, int value) {
		// Layout of a Linux js_event: a 4-byte time (0 here), a 2-byte value, a 1-byte type and a
		// 1-byte number, in native byte order; type 0x01 is a button event and 0x81 adds the init
		// flag.
		return ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putInt(0).putShort((short) value).put((byte) type)
				.put((byte) number).array();
	}

}
