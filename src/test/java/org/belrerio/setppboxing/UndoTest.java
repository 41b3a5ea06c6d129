/*
 * Checks the control panel's undo. Each undo presses the bundo button and confirms with Yes, and
 * its effect is read from both boards and from the log area's text. since returns only the log
 * text added after a length recorded at the start of a test, so lines from earlier tests do not
 * count. Tests begin with a full reset through Boards.clickYes, and Boards.both checks a condition
 * on both boards.
 */
package org.belrerio.setppboxing;

import static org.belrerio.setppboxing.TestProgram.await;
import static org.belrerio.setppboxing.TestProgram.click;
import static org.belrerio.setppboxing.TestProgram.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import org.belrerio.setppboxing.anzeige.AnzeigeControlPanel;
import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.beans.ScoringObject;

public class UndoTest {

	private static AnzeigeControlPanel acp;
	private static JTextArea log;

	@BeforeAll
	public static void start() throws Exception {
		acp = TestProgram.start();
		// The log component's text area, reached through two private fields.
		log = field(field(acp, "logcomp"), "textArea");
	}

	@Test
	public void undoTakesBackKnockDownWarningAndMinusPointInThatOrderOnBothBoards() throws Exception {
		// The log length before the reset marks where this test's lines begin.
		int from = log.getText().length();
		Boards.clickYes("bresetall");
		await(() -> since(from).contains("Reset all"));
		// Three actions for red, checked below as minus point, warning and knock-down; undo must
		// take them back in reverse order.
		Boards.click("bakaremove");
		Boards.click("bakafouladd");
		Boards.click("bakakdadd");
		Boards.both(a -> a.getAkawarningfoulcomp().getKdcount() == 1);
		Boards.both(a -> a.getAkawarningfoulcomp().getFoulcount() == 1);
		Boards.both(a -> a.getJudgePointsComponent().getMpcountred() == 1);

		// The first undo takes back only the knock-down, and the warning stays at 1.
		undo();
		await(() -> since(from).contains("remove Knock Down: 1 Knock Down:0"));
		Boards.both(a -> a.getAkawarningfoulcomp().getKdcount() == 0);
		Boards.both(a -> a.getAkawarningfoulcomp().getFoulcount() == 1);
		undo();
		await(() -> since(from).contains("remove Warning: 1 Warning:0"));
		Boards.both(a -> a.getAkawarningfoulcomp().getFoulcount() == 0);
		Boards.both(a -> a.getJudgePointsComponent().getMpcountred() == 1);
		undo();
		await(() -> since(from).contains("remove minus point MP: 0"));
		Boards.both(a -> a.getJudgePointsComponent().getMpcountred() == 0);

		String text = since(from);
		int kd = text.indexOf("Next is undo action RED add Knock Down");
		int warning = text.indexOf("Next is undo action RED add Warning");
		int mp = text.indexOf("Next is undo action RED add minus point MP");
		// Each undo's announcement must precede its removal, and each pair must follow the one
		// before it. kd > 0 also fails when the line is missing, since indexOf then gives -1.
		assertTrue(kd > 0 && kd < text.indexOf("remove Knock Down") && text.indexOf("remove Knock Down") < warning
				&& warning < text.indexOf("remove Warning") && text.indexOf("remove Warning") < mp
				&& mp < text.indexOf("remove minus point MP"), text);
	}

	@Test
	public void undoAfterFullResetChangesNothing() throws Exception {
		Boards.clickYes("bresetall");
		Boards.click("bakafouladd");
		Boards.both(a -> a.getAkawarningfoulcomp().getFoulcount() == 1);
		// The warning was added before this reset, so it is something the undo might wrongly bring
		// back; the log position is taken only after the warning.
		int from = log.getText().length();
		Boards.clickYes("bresetall");
		await(() -> since(from).contains("Reset all"));
		undo();
		// the knock-down goes through the controller after the undo
		Boards.click("bakakdadd");
		await(() -> since(from).contains("add Knock Down: 1 Knock Down:1"));
		assertFalse(since(from).contains("Next is undo action"), since(from));
		// The warning stays at 0 after the undo.
		Boards.both(a -> a.getAkawarningfoulcomp().getFoulcount() == 0);
		Boards.both(a -> a.getAkawarningfoulcomp().getKdcount() == 1);
	}

	@Test
	public void f8ReachesUndo() throws Exception {
		Boards.clickYes("bresetall");
		Boards.click("bakafouladd");
		Boards.both(a -> a.getAkawarningfoulcomp().getFoulcount() == 1);
		// The F8 release is dispatched through the focus manager, as a real key press would be. It
		// is sent later so that answer can press Yes in the dialog it opens.
		SwingUtilities.invokeLater(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(
				new KeyEvent(acp, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_F8, KeyEvent.CHAR_UNDEFINED)));
		TestProgram.answer("Yes");
		Boards.both(a -> a.getAkawarningfoulcomp().getFoulcount() == 0);
	}

	@Test
	public void undoTakesBackAcceptedScoresAndSecondsButNotItsOwnInverseEvents() throws Exception {
		int from = log.getText().length();
		Boards.clickYes("bresetall");
		await(() -> since(from).contains("Reset all"));
		// The small board's seconds before btimeadd adds one.
		int seconds = AnzeigeMaster.getInstance().getAnzeige().getClock().getSecoundsact();
		Boards.click("btimeadd");
		Boards.both(a -> a.getClock().getSecoundsact() == seconds + 1);
		// a judge's scores as the phone app leaves them, saved in the scoring app checker
		ScoringObject score = new ScoringObject();
		score.setReferee(1);
		score.setScoreValue(10);
		score.setScoreValue2(9);
		// Referee 1's score goes into the map the window reads, and Save scores puts 10 on the
		// first aka point and 9 on the first ao point.
		AnzeigeMaster.getInstance().getRefereesPoints().put(1, score);
		SwingUtilities.invokeAndWait(() -> AnzeigeMaster.getInstance().showRefereePointsWindow());
		click(TestProgram.button(field(AnzeigeMaster.getInstance(), "refereePointsWindow"), "Save scores"));
		Boards.both(a -> a.getJudgePointsComponent().getAopoints().get(0) == 9);
		Boards.both(a -> a.getJudgePointsComponent().getAkapoints().get(0) == 10);

		// Undo goes last first: ao's 9, then aka's 10, then the added second.
		undo();
		Boards.both(a -> a.getJudgePointsComponent().getAopoints().get(0) == 0);
		Boards.both(a -> a.getJudgePointsComponent().getAkapoints().get(0) == 10);
		undo();
		Boards.both(a -> a.getJudgePointsComponent().getAkapoints().get(0) == 0);
		undo();
		Boards.both(a -> a.getClock().getSecoundsact() == seconds);
		// the undo's own -9, -10 and -1 second are no actions to take back
		undo();
		Boards.click("bakakdadd");
		await(() -> since(from).contains("add Knock Down: 1 Knock Down:1"));
		// The log continues after the last announcement, so split gives one piece more than there
		// are matches; three announcements make four pieces, which gives 3, showing the fourth
		// undo announced nothing.
		assertEquals(3, since(from).split("Next is undo action").length - 1, since(from));
		Boards.both(a -> a.getClock().getSecoundsact() == seconds);
		Boards.both(a -> a.getJudgePointsComponent().getAkapoints().get(0) == 0);
		Boards.both(a -> a.getJudgePointsComponent().getAopoints().get(0) == 0);
	}

	private static void undo() throws Exception {
		// clickLater, because the undo opens a dialog that a waiting click would block on; answer
		// then presses Yes.
		TestProgram.clickLater(field(acp, "bundo"));
		TestProgram.answer("Yes");
	}

	private static String since(int from) {
		// The log text added after the given length.
		return log.getText().substring(from);
	}

}
