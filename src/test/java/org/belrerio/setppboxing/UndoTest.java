package org.belrerio.setppboxing;

import static org.belrerio.setppboxing.TestProgram.await;
import static org.belrerio.setppboxing.TestProgram.click;
import static org.belrerio.setppboxing.TestProgram.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.function.ToIntFunction;

import javax.swing.AbstractButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import org.belrerio.setppboxing.anzeige.Anzeige;
import org.belrerio.setppboxing.anzeige.AnzeigeControlPanel;
import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.beans.ScoringObject;

public class UndoTest {

	private static AnzeigeControlPanel acp;
	private static JTextArea log;

	@BeforeAll
	public static void start() throws Exception {
		acp = TestProgram.start();
		log = field(field(acp, "logcomp"), "textArea");
	}

	@Test
	public void undoTakesBackKnockDownWarningAndMinusPointInThatOrderOnBothBoards() throws Exception {
		int from = resetAll();
		click(button("bakaremove"));
		click(button("bakafouladd"));
		click(button("bakakdadd"));
		await(() -> both(a -> a.getAkawarningfoulcomp().getKdcount()) == 1);
		assertEquals(1, both(a -> a.getAkawarningfoulcomp().getFoulcount()));
		assertEquals(1, both(a -> a.getJudgePointsComponent().getMpcountred()));

		undo();
		await(() -> since(from).contains("remove Knock Down: 1 Knock Down:0"));
		assertEquals(0, both(a -> a.getAkawarningfoulcomp().getKdcount()));
		assertEquals(1, both(a -> a.getAkawarningfoulcomp().getFoulcount()));
		undo();
		await(() -> since(from).contains("remove Warning: 1 Warning:0"));
		assertEquals(0, both(a -> a.getAkawarningfoulcomp().getFoulcount()));
		assertEquals(1, both(a -> a.getJudgePointsComponent().getMpcountred()));
		undo();
		await(() -> since(from).contains("remove minus point MP: 0"));
		assertEquals(0, both(a -> a.getJudgePointsComponent().getMpcountred()));

		String text = since(from);
		int kd = text.indexOf("Next is undo action RED add Knock Down");
		int warning = text.indexOf("Next is undo action RED add Warning");
		int mp = text.indexOf("Next is undo action RED add minus point MP");
		assertTrue(kd > 0 && kd < text.indexOf("remove Knock Down") && text.indexOf("remove Knock Down") < warning
				&& warning < text.indexOf("remove Warning") && text.indexOf("remove Warning") < mp
				&& mp < text.indexOf("remove minus point MP"), text);
	}

	@Test
	public void undoAfterFullResetChangesNothing() throws Exception {
		resetAll();
		click(button("bakafouladd"));
		await(() -> both(a -> a.getAkawarningfoulcomp().getFoulcount()) == 1);
		int from = resetAll();
		undo();
		// the knock-down goes through the controller after the undo
		click(button("bakakdadd"));
		await(() -> since(from).contains("add Knock Down: 1 Knock Down:1"));
		assertFalse(since(from).contains("Next is undo action"), since(from));
		assertEquals(0, both(a -> a.getAkawarningfoulcomp().getFoulcount()));
		assertEquals(1, both(a -> a.getAkawarningfoulcomp().getKdcount()));
	}

	@Test
	public void f8ReachesUndo() throws Exception {
		resetAll();
		click(button("bakafouladd"));
		await(() -> both(a -> a.getAkawarningfoulcomp().getFoulcount()) == 1);
		SwingUtilities.invokeLater(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(
				new KeyEvent(acp, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_F8, KeyEvent.CHAR_UNDEFINED)));
		TestProgram.answer("Yes");
		await(() -> both(a -> a.getAkawarningfoulcomp().getFoulcount()) == 0);
	}

	@Test
	public void undoTakesBackAcceptedScoresAndSecondsButNotItsOwnInverseEvents() throws Exception {
		int from = resetAll();
		int seconds = AnzeigeMaster.getInstance().getAnzeige().getClock().getSecoundsact();
		click(button("btimeadd"));
		await(() -> both(a -> a.getClock().getSecoundsact()) == seconds + 1);
		// a judge's scores as the phone app leaves them, saved in the scoring app checker
		ScoringObject score = new ScoringObject();
		score.setReferee(1);
		score.setScoreValue(10);
		score.setScoreValue2(9);
		AnzeigeMaster.getInstance().getRefereesPoints().put(1, score);
		SwingUtilities.invokeAndWait(() -> AnzeigeMaster.getInstance().showRefereePointsWindow());
		click(TestProgram.button(field(AnzeigeMaster.getInstance(), "refereePointsWindow"), "Save scores"));
		await(() -> both(a -> a.getJudgePointsComponent().getAopoints().get(0)) == 9);
		assertEquals(10, both(a -> a.getJudgePointsComponent().getAkapoints().get(0)));

		undo();
		await(() -> both(a -> a.getJudgePointsComponent().getAopoints().get(0)) == 0);
		assertEquals(10, both(a -> a.getJudgePointsComponent().getAkapoints().get(0)));
		undo();
		await(() -> both(a -> a.getJudgePointsComponent().getAkapoints().get(0)) == 0);
		undo();
		await(() -> both(a -> a.getClock().getSecoundsact()) == seconds);
		// the undo's own -9, -10 and -1 second are no actions to take back
		undo();
		click(button("bakakdadd"));
		await(() -> since(from).contains("add Knock Down: 1 Knock Down:1"));
		assertEquals(3, since(from).split("Next is undo action").length - 1, since(from));
		assertEquals(seconds, both(a -> a.getClock().getSecoundsact()));
		assertEquals(0, both(a -> a.getJudgePointsComponent().getAkapoints().get(0)));
		assertEquals(0, both(a -> a.getJudgePointsComponent().getAopoints().get(0)));
	}

	/** Full reset, answered with Yes; returns where the log goes on after it. */
	private static int resetAll() throws Exception {
		int resets = log.getText().split("Reset all", -1).length;
		TestProgram.clickLater(button("bresetall"));
		TestProgram.answer("Yes");
		await(() -> log.getText().split("Reset all", -1).length > resets);
		return log.getText().lastIndexOf("Reset all");
	}

	private static void undo() throws Exception {
		TestProgram.clickLater(button("bundo"));
		TestProgram.answer("Yes");
	}

	private static AbstractButton button(String name) throws Exception {
		return field(acp, name);
	}

	private static String since(int from) {
		return log.getText().substring(from);
	}

	/** The value both boards show, or MIN_VALUE while they differ. */
	private static int both(ToIntFunction<Anzeige> value) {
		int small = value.applyAsInt(AnzeigeMaster.getInstance().getAnzeige());
		return small == value.applyAsInt(AnzeigeMaster.getInstance().getAnzeigebig()) ? small : Integer.MIN_VALUE;
	}

}
