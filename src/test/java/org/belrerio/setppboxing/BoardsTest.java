/*
 * Drives the running program through control panel fields that are looked up by name. After each
 * change, it polls with TestProgram.await, or with both for the main board and the preview
 * together, until the boards show the result. The program is started once and shared by all tests.
 * Most tests undo their changes, either in finally or by reversing their steps, so settings do not
 * carry over to later tests.
 */
package org.belrerio.setppboxing;

import static org.belrerio.setppboxing.Boards.big;
import static org.belrerio.setppboxing.Boards.both;
import static org.belrerio.setppboxing.Boards.click;
import static org.belrerio.setppboxing.Boards.clickYes;
import static org.belrerio.setppboxing.Boards.small;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import org.belrerio.setppboxing.anzeige.Anzeige;
import org.belrerio.setppboxing.anzeige.AnzeigeControlPanel;
import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.components.JudgePointsComponent;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppboxing.anzeige.ressource.AnzeigeResource;

/**
 * Names, flags, sides, background, resolution and the main panel's window, from the control
 * panel.
 */
public class BoardsTest {

	/**
	 * This is the one control panel of the started program, and every test works on it.
	 */
	private static AnzeigeControlPanel acp;

	@BeforeAll
	static void startProgram() throws Exception {
		acp = TestProgram.start();
	}

	@Test
	public void namesCategoryCountryFlagsAndFontSize() throws Exception {
		JComboBox<Integer> fontsize = TestProgram.field(acp, "fontsize");
		JComboBox<String> country = TestProgram.field(acp, "cbnation");
		AbstractButton codeonly = TestProgram.field(acp, "cbcountrycode");
		Object savedsize = fontsize.getSelectedItem();
		File flag = new File("images/flags/GER.gif");
		// The Germany flag check needs images/flags/GER.gif. When the file is missing, a blank 30
		// x 20 GIF is written, and made records that it must be deleted afterwards.
		boolean made = !flag.exists();
		if (made) {
			flag.getParentFile().mkdirs();
			ImageIO.write(new BufferedImage(30, 20, BufferedImage.TYPE_BYTE_INDEXED), "gif", flag);
		}
		try {
			Boards.text("taaka", "Red Boxer");
			Boards.text("taao", "Blue Boxer");
			Boards.text("tfcategory", "Final 75 kg");
			SwingUtilities.invokeAndWait(() -> fontsize.setSelectedItem(40));
			click("bnames");
			both(a -> a.getAkastr().equals("Red Boxer") && a.getAostr().equals("Blue Boxer")
					&& a.getCatstr().equals("Final 75 kg"));
			TestProgram.await(() -> big().getAka().getFont().getSize() == 40);
			SwingUtilities.invokeAndWait(() -> country.setSelectedItem("Germany"));
			both(a -> a.getFlagaka().equals("GER") && a.getAka().getIcon() != null);
			// Switches to country code only, so the AKA name should show the text GER instead of
			// an icon.
			TestProgram.click(codeonly);
			SwingUtilities.invokeAndWait(() -> {
				// Selecting index 0 first makes choosing Germany a real change of selection, so
				// the board is redrawn in code-only form.
				country.setSelectedIndex(0);
				country.setSelectedItem("Germany");
			});
			both(a -> a.getAka().getIcon() == null && a.getAka().getText().trim().equals("GER"));
		} finally {
			// Restores the checkbox and the country. The parent folder is deleted only when the
			// test created the flag. Deleting a folder that still holds files fails and leaves it
			// in place.
			if (codeonly.isSelected()) TestProgram.click(codeonly);
			SwingUtilities.invokeAndWait(() -> country.setSelectedIndex(0));
			if (made && flag.delete()) flag.getParentFile().delete();
			click("bnamesclear");
			SwingUtilities.invokeAndWait(() -> fontsize.setSelectedItem(savedsize));
			click("bnames");
		}
		both(a -> a.getAkastr().equals("") && a.getFlagaka().equals(""));
	}

	/** The flag the parts get, and the column of the board that holds the AKA parts. */
	private static boolean akaOn(Anzeige a, boolean right) {
		// The column is the container that holds the AKA sanctions. Its position in the row tells
		// which side it is on: slot 2 means right and slot 0 means left.
		Container column = a.getAkawarningfoulcomp().getParent();
		return a.getJudgePointsComponent().isAkaonright() == right
				&& column.getParent().getComponent(right ? 2 : 0) == column;
	}

	@Test
	public void changeSidesOfAllOfTheMainPanelAndOfTheControlPanel() throws Exception {
		// Expects the original design, because the side switching checked below depends on it.
		assertEquals("false", AnzeigePropertiesHelper.getPpusesimpledesign());
		click("changeside");
		both(a -> akaOn(a, true));
		// the original design keeps the sanctions in one row on both sides
		assertEquals(1, ((GridLayout) ((Container) big().getAkawarningfoulcomp().getComponent(0)).getLayout()).getRows());
		// Flips only the main panel back to AKA on the left. The preview keeps AKA on the right.
		click("changesidemp");
		TestProgram.await(() -> akaOn(big(), false) && akaOn(small(), true));
		// Flips the preview and the control panel's own side, which leaves the preview on the left
		// and the control panel on the right.
		click("changesidecp");
		TestProgram.await(() -> akaOn(small(), false) && acp.isAkaRightSide());
		// back: in the original design "all" leaves the control panel as it is
		click("changeside");
		click("changesidemp");
		click("changesidecp");
		TestProgram.await(() -> akaOn(big(), false) && akaOn(small(), false) && !acp.isAkaRightSide());
	}

	/** The replaced boards left the controller; the master hands out the new ones. */
	private static void assertReplaced(Anzeige... old) throws Exception {
		// Each old board must be different from both current boards, so the switch really built
		// new ones.
		for (Anzeige a : old) {
			assertTrue(a != big() && a != small());
		}
		assertEquals(small(), AnzeigeMaster.getInstance().getAnzeige());
		assertEquals(big(), AnzeigeMaster.getInstance().getAnzeigebig());
		List<Object> registered = new ArrayList<Object>();
		acp.getAcontrol().getAllLists().values().forEach(registered::addAll);
		acp.getAcontrol().getAllListsImp().values().forEach(registered::addAll);
		// The old boards and their clock, points, round and sanction parts must be gone from both
		// listener maps. Otherwise old boards would still receive events.
		for (Anzeige a : old) {
			for (Object part : new Object[] { a, a.getClock(), a.getJudgePointsComponent(), a.getMatchroundcomp(),
					a.getAkawarningfoulcomp() }) {
				assertFalse(registered.contains(part), part.getClass().getSimpleName() + " still registered");
			}
		}
		// one logging board, and the round end scores stay
		assertEquals(1, acp.getAcontrol().getListeners(0).stream().filter(l -> l instanceof JudgePointsComponent).count());
		assertTrue(acp.getAcontrol().getListeners(0).contains(acp.getMatchScoreOverview()));
	}

	@Test
	public void whiteAndBlackModeRebuildBothBoards() throws Exception {
		// The design flag is forced to simple, and the saved value is put back in finally.
		String simple = AnzeigePropertiesHelper.getPpusesimpledesign();
		AnzeigePropertiesHelper.setPpusesimpledesign("true");
		try {
			Anzeige oldbig = big(), oldsmall = small();
			// Uses menuLater because the menu item opens a confirmation dialog, and waiting for
			// the click to finish would block until that dialog is answered.
			Boards.menuLater("White mode");
			TestProgram.answer("Yes");
			both(a -> a != oldbig && a != oldsmall);
			assertReplaced(oldbig, oldsmall);
			assertEquals("white", AnzeigePropertiesHelper.getBackground());
			both(a -> a.getJudgePointsComponent().getBackground().equals(Color.WHITE));
			Anzeige whitebig = big(), whitesmall = small();
			Boards.menuLater("Black mode");
			TestProgram.answer("Yes");
			both(a -> a != whitebig && a != whitesmall);
			assertReplaced(whitebig, whitesmall);
			both(a -> a.getJudgePointsComponent().getBackground().equals(Color.BLACK));
		} finally {
			AnzeigePropertiesHelper.setPpusesimpledesign(simple);
			// The test leaves the background black and saves it, whatever it was before.
			AnzeigePropertiesHelper.setBackground("black");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
	}

	@Test
	public void resolutionChangeRebuildsTheMainPanelAndKeepsTheRoundEndScores() throws Exception {
		JComboBox<String> resolution = TestProgram.field(acp, "cresol");
		int saved = resolution.getSelectedIndex();
		Anzeige mode3 = big();
		SwingUtilities.invokeAndWait(() -> resolution.setSelectedIndex(5));
		clickYes("bresol");
		TestProgram.await(() -> big().getMode() == 6);
		Anzeige mode6 = big();
		// mode 6 is 1920 x 1080: the clock and the sanctions get the room they need
		TestProgram.await(() -> mode6.isShowing() && mode6.getClock().getWidth() >= mode6.getClock().getPreferredSize().width
				&& mode6.getAkawarningfoulcomp().getWidth() >= mode6.getAkawarningfoulcomp().getPreferredSize().width);
		SwingUtilities.invokeAndWait(() -> resolution.setSelectedIndex(saved));
		clickYes("bresol");
		// Waits for a new main board before checking it. The test assumes the saved selection
		// gives mode 3.
		TestProgram.await(() -> big() != mode6);
		// the default mode 3 again: its listeners were dropped and built anew
		assertEquals(3, big().getMode());
		assertReplaced(mode3, mode6);
	}

	@Test
	public void fullScreenAndFrameBorder() throws Exception {
		Boards.menuLater("Show frame border");
		TestProgram.await(() -> !big().isUndecorated() && big().isShowing());
		Boards.menuLater("Hide frame border");
		TestProgram.await(() -> big().isUndecorated() && big().isShowing());
		Boards.menuLater("Full screen");
		// In full screen, the window size equals the bounds of the screen it is on.
		TestProgram.await(() -> big().isShowing()
				&& big().getSize().equals(big().getGraphicsConfiguration().getBounds().getSize()));
	}

	@Test
	public void autoAdjustWithOneScreenShowsTheErrorMessage() throws Exception {
		// The error appears in a modal option pane, so the click is not waited for. The message is
		// matched against its resource string, and the test assumes a single screen.
		TestProgram.clickLater(TestProgram.field(acp, "bautoadjustgd"));
		String error = AnzeigeResource.getResourceString("external.graphic.device.notfound.error");
		TestProgram.await(() -> TestProgram.optionPane() != null && error.equals(TestProgram.optionPane().getMessage()));
		TestProgram.answer("OK");
		// After the error is dismissed, the main board is still shown and still held by the
		// master.
		assertTrue(big().isShowing());
		assertNotNull(AnzeigeMaster.getInstance().getAnzeigebig());
	}

}
