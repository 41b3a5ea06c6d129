/*
 * Clicks control-panel buttons by their field names through Boards and waits, with Boards.both,
 * until a condition holds on both scoreboards. Before each test the program is started, the clock
 * stopped and reset-all confirmed. The test then waits until both boards show 0:0 points, no round
 * winners, a zero getMpcountred and no bout reviews. Tests that change a menu setting or a round
 * length put it back themselves, in finally blocks or at the end.
 */
package org.belrerio.setppboxing;

import static org.belrerio.setppboxing.Boards.both;
import static org.belrerio.setppboxing.Boards.click;
import static org.belrerio.setppboxing.Boards.clickYes;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import org.belrerio.setppboxing.anzeige.Anzeige;
import org.belrerio.setppboxing.anzeige.AnzeigeControlPanel;
import org.belrerio.setppboxing.anzeige.SimpleClockPanel;
import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.constants.MainConstants;

/**
 * Points, sanctions, bout review, rounds and the decision mode, clicked on the control panel and
 * shown on both scoreboards.
 */
public class PointsTest {

	/**
	 * Assigned again before every test from whatever TestProgram.start returns.
	 */
	private static AnzeigeControlPanel acp;

	@BeforeEach
	void resetAll() throws Exception {
		acp = TestProgram.start();
		click("bstop");
		AbstractButton resetall = TestProgram.field(acp, "bresetall");
		// Reset-all is clicked only once its button is enabled after the clock stop.
		TestProgram.await(resetall::isEnabled);
		clickYes("bresetall");
		both(a -> points(a, 0, 0) && a.getMatchroundcomp().getRoundwinner().isEmpty()
				&& a.getJudgePointsComponent().getMpcountred() == 0 && a.getBRTotal() == 0);
	}

	/**
	 * True only when both the aka and the ao total match the given values.
	 */
	private static boolean points(Anzeige a, int aka, int ao) {
		return a.getAkaPoints() == aka && a.getAoPoints() == ao;
	}

	@Test
	public void minusPointWarningAndKnockDownForEachCornerOnBothBoards() throws Exception {
		// Expected per corner: aka has one minus, two fouls less one removed (so 1), and one
		// knock-down; ao has two minus, one foul and two knock-downs.
		for (String b : new String[] { "bakaremove", "bakafouladd", "bakafouladd", "bakafoulremove", "bakakdadd",
				"baoremove", "baoremove", "baofouladd", "baokdadd", "baokdadd" }) {
			click(b);
		}
		both(a -> a.getAkawarningfoulcomp().getMinuscount() == 1 && a.getAkawarningfoulcomp().getFoulcount() == 1
				&& a.getAkawarningfoulcomp().getKdcount() == 1 && a.getAowarningfoulcomp().getMinuscount() == 2
				&& a.getAowarningfoulcomp().getFoulcount() == 1 && a.getAowarningfoulcomp().getKdcount() == 2);
	}

	@Test
	public void boutReviewForEachCornerAtMostTwo() throws Exception {
		// A bout review adds one point to its corner. A second aka click leaves aka at 1 while the
		// total count reaches 2, and removing ao's review takes ao back to 0.
		click("bakainjurytimeadd");
		both(a -> points(a, 1, 0));
		click("baoinjurytimeadd");
		click("bakainjurytimeadd");
		both(a -> points(a, 1, 1) && a.getBRTotal() == 2);
		click("baoinjurytimeremove");
		both(a -> points(a, 1, 0));
	}

	/** The points are the judges each corner leads with, plus the bout-review scores. */
	@Test
	public void pointsFollowJudgesAndBoutReview() throws Exception {
		// Traced: an aka remove gives ao 5, ao's bout review makes 6, bakaremove2 brings it to 0:1
		// with a zero getMpcountred, and an ao remove then gives 5:1.
		click("bakaremove");
		both(a -> points(a, 0, 5));
		click("baoinjurytimeadd");
		both(a -> points(a, 0, 6));
		click("bakaremove2");
		both(a -> points(a, 0, 1) && a.getJudgePointsComponent().getMpcountred() == 0);
		click("baoremove");
		both(a -> points(a, 5, 1));
	}

	/** The points difference view follows the points and hides while its setting says so. */
	@Test
	public void pointsDifferenceViewFollowsPointsAndSetting() throws Exception {
		// Each board has its own label, which starts visible and shows "0".
		JLabel big = TestProgram.field(Boards.big(), "lpointdiff");
		JLabel small = TestProgram.field(Boards.small(), "lpointdiff");
		TestProgram.await(() -> big.isVisible() && small.isVisible()
				&& big.getText().equals("0") && small.getText().equals("0"));
		click("bakaremove");
		// When ao leads by five the label reads "+5" in the ao colour.
		TestProgram.await(() -> big.getText().equals("+5") && small.getText().equals("+5")
				&& big.getForeground().equals(MainConstants.AO_COLOR) && small.getForeground().equals(MainConstants.AO_COLOR));
		AbstractButton hide = TestProgram.field(acp.getMainmenu(), "hidePointDiffCheckBox");
		// The check box is clicked again in finally, so the setting is back even if the wait
		// fails.
		TestProgram.click(hide);
		try {
			TestProgram.await(() -> !big.isVisible() && !small.isVisible());
		} finally {
			TestProgram.click(hide);
		}
		TestProgram.await(() -> big.isVisible() && small.isVisible());
	}

	@Test
	public void resetOneCornerAndResetAll() throws Exception {
		click("bakainjurytimeadd");
		click("baoinjurytimeadd");
		click("bakafouladd");
		both(a -> points(a, 1, 1));
		// Resetting aka clears only aka's points and bout review, while ao keeps its 1.
		click("bakareset");
		both(a -> points(a, 0, 1) && a.getBrscoreAka() == 0 && a.getBrscoreAo() == 1);
		resetAll();
		both(a -> a.getAkawarningfoulcomp().getFoulcount() == 0);
	}

	@Test
	public void roundWinnerAndTie() throws Exception {
		click("jbrwinner1");
		click("jbrwinnertie");
		// The winner buttons add 1 or 2 and the tie button adds 0, one entry per round.
		both(a -> a.getMatchroundcomp().getRoundwinner().equals(Arrays.asList(1, 0)));
		// the last round needs a winner: no tie in it
		click("jbrwinnertie");
		click("jbrwinner2");
		both(a -> a.getMatchroundcomp().getRoundwinner().equals(Arrays.asList(1, 0, 2)));
	}

	@Test
	public void newRoundAndRemoveRound() throws Exception {
		// With a round length of 100 seconds, a new round is round 2 and its clock holds 100000,
		// which is 100 × 1000.
		Boards.text("tfsec", "100");
		click("jbrnew");
		both(a -> a.getMatchroundcomp().getActualRound() == 2 && a.getClock().getSecoundsactNormal() == 100000);
		click("jbremove");
		both(a -> a.getMatchroundcomp().getActualRound() == 1);
		// The round length goes back to 180 and any timer windows opened are disposed, so they
		// don't stay around for later tests.
		Boards.text("tfsec", "180");
		for (Window w : Window.getWindows()) {
			if (w instanceof SimpleClockPanel) SwingUtilities.invokeAndWait(w::dispose);
		}
	}

	@Test
	public void numberOfRoundsShownOnBothBoards() throws Exception {
		JComboBox<Integer> rounds = TestProgram.field(acp, "cbnorounds");
		// The selection is changed on the event thread, and the finally block sets it back to 3
		// even if the wait fails.
		SwingUtilities.invokeAndWait(() -> rounds.setSelectedItem(5));
		try {
			both(a -> roundLabel(a).endsWith(" 1/5"));
		} finally {
			SwingUtilities.invokeAndWait(() -> rounds.setSelectedItem(3));
		}
		both(a -> roundLabel(a).endsWith(" 1/3"));
	}

	private static String roundLabel(Anzeige a) {
		// The first child of the round component is taken as a panel; the method returns the text
		// of its first label, or "" if it has none.
		JPanel rounds = (JPanel) a.getMatchroundcomp().getComponent(0);
		for (Component c : rounds.getComponents()) {
			if (c instanceof JLabel) return ((JLabel) c).getText();
		}
		return "";
	}

	@Test
	public void decisionModeCountsEachJudgesFirstTieVote() throws Exception {
		AbstractButton direct = TestProgram.field(acp.getMainmenu(), "directScoresCheckBox");
		AbstractButton judge1 = TestProgram.field(acp, "bakaippon");
		// Direct scores must be on for the judge buttons to be enabled; the finally block switches
		// them off only if this test switched them on.
		boolean enabled = direct.isSelected();
		if (!enabled) TestProgram.click(direct);
		try {
			TestProgram.await(judge1::isEnabled);
			click("bdecision");
			assertTrue(AnzeigeMaster.getInstance().isDecisionmode());
			click("bakaippon");
			// The tie string has one entry per judge: judges 1, 2 and 3 voted 1, 2 and 1, and the
			// later baoippon click leaves judge 1 at 1. That gives 2:1 for aka.
			click("baonihon");
			click("bakasanbon");
			click("baoippon");
			both(a -> points(a, 2, 1));
			assertEquals("1;2;1;;", Boards.big().getJudgePointsComponent().getTieDecisionsString());
			// Reset-all ends the decision mode and empties the tie votes.
			resetAll();
			assertFalse(AnzeigeMaster.getInstance().isDecisionmode());
			both(a -> a.getJudgePointsComponent().getTiedecisions().isEmpty());
		} finally {
			if (!enabled) TestProgram.click(direct);
		}
	}

}
