/*
 * Opens each menu job by clicking its menu item, changes dialog fields on the event thread and
 * checks the in-memory setting and the settings file read fresh from disk. The raw bytes of
 * props/set.properties are copied before the program starts and written back after all tests. Each
 * test also restores and saves its own setting, since the tests share one running program. A click
 * that brings up a modal message must be queued with clickLater, so that closeMessage can wait for
 * the message, press its button and return its text.
 */
package org.belrerio.setppboxing;

import static org.belrerio.setppboxing.TestProgram.await;
import static org.belrerio.setppboxing.TestProgram.button;
import static org.belrerio.setppboxing.TestProgram.click;
import static org.belrerio.setppboxing.TestProgram.clickLater;
import static org.belrerio.setppboxing.TestProgram.component;
import static org.belrerio.setppboxing.TestProgram.dialogComponent;
import static org.belrerio.setppboxing.TestProgram.field;
import static org.belrerio.setppboxing.TestProgram.menuItem;
import static org.belrerio.setppboxing.TestProgram.optionPane;
import static org.belrerio.setppboxing.TestProgram.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import org.belrerio.setppboxing.anzeige.Anzeige;
import org.belrerio.setppboxing.anzeige.AnzeigeControlPanel;
import org.belrerio.setppboxing.anzeige.SimpleClockPanel;
import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.constants.MainConstants;
import org.belrerio.setppboxing.anzeige.menu.MainMenuAnzeige;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppboxing.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppboxing.anzeige.settings.SettingsBreak;
import org.belrerio.setppboxing.anzeige.settings.SettingsLogo;
import org.belrerio.setppboxing.anzeige.settings.SettingsSounds;
import org.belrerio.setppboxing.anzeige.utils.License;

/**
 * The jobs of the menu bar: the settings dialogs, the languages, About, the licence manager and
 * the check boxes. Every changed setting is put back.
 */
public class SettingsMenuTest {

	/**
	 * The licence text the program reports while no valid licence file has been accepted.
	 */
	private static final String FREE = "SET POINT PANEL BOXING FREE LICENSE";

	private static AnzeigeControlPanel acp;
	private static byte[] savedProps;

	@BeforeAll
	public static void startProgram() throws Exception {
		// Read before the start, so the copy comes before anything the program writes.
		savedProps = Files.readAllBytes(new File("props/set.properties").toPath());
		acp = TestProgram.start();
		await(() -> acp.isShowing());
	}

	/** the settings file as every other test class and a restart find it */
	@AfterAll
	public static void putBackSettingsFile() throws Exception {
		Files.write(new File("props/set.properties").toPath(), savedProps);
	}

	@Test
	public void breakOf45IsSavedAndTheBreakButtonOpensItsTimer() throws Exception {
		// Restored in finally, even if an assertion fails halfway.
		String old = AnzeigePropertiesHelper.getPpboxingbreaktime();
		try {
			SettingsBreak dialog = open(AnzeigeResource.getResourceString("general.break"), SettingsBreak.class);
			JTextField tfbreak = field(dialog, "tfbreak");
			// The dialog opens with the setting's current value.
			assertEquals(old, tfbreak.getText());
			SwingUtilities.invokeAndWait(() -> tfbreak.setText("45"));
			click(button(dialog, "OK"));
			await(() -> !dialog.isShowing());
			assertEquals("45", AnzeigePropertiesHelper.getPpboxingbreaktime());
			// The file is read again from disk, so this proves OK also saved it.
			assertEquals("45", savedProps().getProperty("ppboxingbreaktime"));

			// BREAK counts the saved length down in its own timer window
			click(field(acp, "tensec"));
			await(() -> window(SimpleClockPanel.class) != null);
			SimpleClockPanel timer = window(SimpleClockPanel.class);
			JLabel time = field(timer, "timeLabel");
			await(() -> !time.getText().isEmpty());
			// The countdown may already have ticked, so 43 to 45 leaves up to two seconds before
			// the label is read.
			int seconds = Integer.parseInt(time.getText());
			assertTrue(seconds <= 45 && seconds >= 43, time.getText());
			click(button(timer, AnzeigeResource.getResourceString("general.close")));
		} finally {
			AnzeigePropertiesHelper.setPpboxingbreaktime(old);
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
	}

	@Test
	public void breakDialogRefusesLettersAndZero() throws Exception {
		String old = AnzeigePropertiesHelper.getPpboxingbreaktime();
		SettingsBreak dialog = open(AnzeigeResource.getResourceString("general.break"), SettingsBreak.class);
		JTextField tfbreak = field(dialog, "tfbreak");
		// For each wrong value, the message names it, the field goes back to the old value, the
		// dialog stays open, and neither memory nor file changes. Cancel closes it afterwards.
		for (String wrong : new String[] { "abc", "0" }) {
			SwingUtilities.invokeAndWait(() -> tfbreak.setText(wrong));
			clickLater(button(dialog, "OK"));
			assertTrue(closeMessage().contains(wrong));
			await(() -> old.equals(tfbreak.getText()));
			assertTrue(dialog.isShowing());
			assertEquals(old, AnzeigePropertiesHelper.getPpboxingbreaktime());
			assertEquals(old, savedProps().getProperty("ppboxingbreaktime"));
		}
		click(button(dialog, AnzeigeResource.getResourceString("logon.button.cancel")));
		await(() -> !dialog.isShowing());
	}

	@Test
	public void chosenSoundsAreSaved() throws Exception {
		String old = AnzeigePropertiesHelper.getWarnsound();
		String old2 = AnzeigePropertiesHelper.getPpwarnsound2();
		try {
			SettingsSounds dialog = open(AnzeigeResource.getResourceString("general.sounds"), SettingsSounds.class);
			JComboBox<String> cbwarnsound = field(dialog, "cbwarnsound");
			JComboBox<String> cbwarnsound2 = field(dialog, "cbwarnsound2");
			assertEquals(old, cbwarnsound.getSelectedItem());
			assertEquals(old2, cbwarnsound2.getSelectedItem());

			// a tone that is no frequency is refused and nothing is saved
			SwingUtilities.invokeAndWait(() -> {
				cbwarnsound.setSelectedItem("500");
				cbwarnsound2.setSelectedItem("loud");
			});
			clickLater(button(dialog, "OK"));
			assertTrue(closeMessage().contains("loud"));
			// After the refusal the second box reverts to the old value, while the file still
			// holds the old first tone.
			await(() -> old2.equals(cbwarnsound2.getSelectedItem()));
			assertEquals(old, savedProps().getProperty("warnsound"));

			// The first box still holds 500, so this OK saves both tones.
			SwingUtilities.invokeAndWait(() -> cbwarnsound2.setSelectedItem("1000"));
			click(button(dialog, "OK"));
			await(() -> !dialog.isShowing());
			assertEquals("500", savedProps().getProperty("warnsound"));
			assertEquals("1000", savedProps().getProperty("ppwarnsound2"));
		} finally {
			AnzeigePropertiesHelper.setWarnsound(old);
			AnzeigePropertiesHelper.setPpwarnsound2(old2);
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
	}

	@Test
	public void chosenLogoShowsOnBothScoreboards() throws Exception {
		String old = AnzeigePropertiesHelper.getPplogo();
		// Absolute paths are used, so the saved setting can be compared with getPath. One file is
		// a 40×20 PNG and the other is text that is no image.
		File image = new File("testlogo.png").getAbsoluteFile();
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", image);
		File noimage = new File("testlogo.txt").getAbsoluteFile();
		Files.write(noimage.toPath(), "no image".getBytes());
		try {
			SettingsLogo dialog = open("logo", SettingsLogo.class);
			JTextField tflogo = field(dialog, "tflogo");
			assertEquals(old, tflogo.getText());

			SwingUtilities.invokeAndWait(() -> tflogo.setText(noimage.getPath()));
			clickLater(button(dialog, "OK"));
			// A file that is no image is refused with its path in the message, and the field and
			// file keep the old logo.
			assertTrue(closeMessage().contains(noimage.getPath()));
			await(() -> old.equals(tflogo.getText()));
			assertEquals(old, savedProps().getProperty("pplogo"));

			SwingUtilities.invokeAndWait(() -> tflogo.setText(image.getPath()));
			click(button(dialog, "OK"));
			await(() -> !dialog.isShowing());
			assertEquals(image.getPath(), savedProps().getProperty("pplogo"));
			JLabel small = field(AnzeigeMaster.getInstance().getAnzeige(), "llogo");
			JLabel big = field(AnzeigeMaster.getInstance().getAnzeigebig(), "llogo");
			// Both boards' logo labels get an icon once the image is accepted.
			await(() -> small.getIcon() != null && big.getIcon() != null);
		} finally {
			AnzeigePropertiesHelper.setPplogo(old);
			AnzeigePropertiesHelper.saveAnzeigeProps();
			// The boards are told about the old logo again, so they stop showing the test image.
			acp.getAcontrol().notifyListeners(Anzeige.EVENT_LOGO, old);
		}
	}

	@Test
	public void deutschIsSavedAndReadAtTheNextStartThenEnglish() throws Exception {
		try {
			// Choosing a language shows a message that must be closed before the file is checked.
			clickLater(menuItem("deutsch"));
			closeMessage();
			await(() -> "deutsch".equals(savedProps().getProperty("language")));
			// until the restart the texts stay, so the menu items keep matching their handlers
			assertEquals("Break", AnzeigeResource.getResourceString("general.break"));
			// a start reads the file and then loads the language it names
			AnzeigeMaster.getInstance().loadProps();
			// The file is read first and the language is loaded second, the same order a start
			// uses.
			AnzeigeMaster.getInstance().initLanguage();
			assertEquals("Pause", AnzeigeResource.getResourceString("general.break"));

			clickLater(menuItem("english"));
			closeMessage();
			await(() -> "english".equals(savedProps().getProperty("language")));
			AnzeigeMaster.getInstance().loadProps();
			AnzeigeMaster.getInstance().initLanguage();
			assertEquals("Break", AnzeigeResource.getResourceString("general.break"));

			// every name of the language menu loads a bundle of its own with every text
			Set<ResourceBundle> bundles = new HashSet<ResourceBundle>();
			for (String language : MainConstants.LANGUAGES) {
				AnzeigeMaster.getInstance().setLangueage(language);
				ResourceBundle bundle = AnzeigeMaster.getInstance().getResourceBundle();
				// HashSet.add returns false when two language names yield the same bundle.
				assertTrue(bundles.add(bundle), language);
				// The English bundle's keys serve as the reference list; every language must have
				// non-blank text for each of them.
				for (String key : ResourceBundle.getBundle("languages.english_ppboxing").keySet()) {
					assertTrue(!bundle.getString(key).trim().isEmpty(), language + " " + key);
				}
			}
		} finally {
			// English is set back both in memory and in the file.
			AnzeigeMaster.getInstance().setLangueage("english");
			AnzeigePropertiesHelper.setLanguage("english");
			AnzeigePropertiesHelper.saveAnzeigeProps();
		}
	}

	@Test
	public void aboutShowsVersionAndLicence() throws Exception {
		// The menu item's text is the About resource string followed by the program's name.
		clickLater(menuItem(AnzeigeResource.getResourceString("main.menu.help.about") + " SET Point Panel Boxing"));
		String about = closeMessage();
		assertTrue(about.contains("Version 1.0.0"), about);
		assertTrue(about.contains(FREE), about);
	}

	@Test
	public void licenceManagerRefusesAFileThatIsNoLicence() throws Exception {
		File nolicense = new File("nolicense.lic").getAbsoluteFile();
		Files.write(nolicense.toPath(), "no licence".getBytes());
		clickLater(menuItem(AnzeigeResource.getResourceString("license.manager.title")));
		await(() -> dialogComponent(JFileChooser.class) != null);
		JFileChooser chooser = dialogComponent(JFileChooser.class);
		assertEquals("SET Point Panel Boxing - License file", chooser.getDialogTitle());
		// Selecting and approving are queued on the event thread because the chooser is modal; the
		// refusal message then appears.
		SwingUtilities.invokeLater(() -> {
			chooser.setSelectedFile(nolicense);
			chooser.approveSelection();
		});
		String answer = closeMessage();
		assertTrue(answer.startsWith("No valid license file"), answer);
		// After the refusal the title still ends with the free licence, and so does
		// License.getLicense.
		await(() -> acp.getTitle().endsWith("License:" + FREE));
		assertEquals(FREE, License.getLicense());
	}

	@Test
	public void checkBoxesChangeTheirSettingAndKeepItAfterARestart() throws Exception {
		// Each pair is a check box field of the main menu and the setting key it writes.
		String[][] boxes = { { "otherColorCheckBox", "ppcoloridleothercolor" },
				{ "autoNextRoundCheckBox", "ppautostartnextround" },
				{ "hidePointDiffCheckBox", "ppboxinghidepointdiffview" },
				{ "simpleDesignCheckBox", "ppusesimpledesign" },
				{ "boutReviewCheckBox", "ppboxingenableboutreview" } };
		for (String[] box : boxes) {
			JCheckBoxMenuItem item = field(acp.getMainmenu(), box[0]);
			String old = AnzeigeMaster.getInstance().getAnzeigeprops().getProperty(box[1]);
			try {
				boolean on = !item.isSelected();
				// Before the click the box must agree with the setting, where only "true" counts
				// as selected.
				assertEquals(!on, "true".equals(old), box[1]);
				clickLater(item);
				// Only the simple-design box asks for a restart with a message, which must be
				// closed before the file is checked.
				if (box[0].equals("simpleDesignCheckBox")) {
					assertEquals(AnzeigeResource.getResourceString("message.restart.system"), closeMessage());
				}
				await(() -> ("" + on).equals(savedProps().getProperty(box[1])));
				// a restart loads the file and builds the menu from it
				AnzeigeMaster.getInstance().loadProps();
				// A menu built after loadProps shows the state a restart would read from the saved
				// file.
				MainMenuAnzeige restarted = new MainMenuAnzeige(acp, false, acp.getAcontrol());
				assertEquals(on, ((JCheckBoxMenuItem) field(restarted, box[0])).isSelected(), box[1]);
			} finally {
				// The box, the setting and the file all go back to the old value, even if a check
				// failed.
				SwingUtilities.invokeAndWait(() -> item.setSelected("true".equals(old)));
				AnzeigePropertiesHelper.setAnzeigeProperty(box[1], old);
				AnzeigePropertiesHelper.saveAnzeigeProps();
			}
		}
	}

	/** Opens the dialog of the menu item and waits until it shows. */
	private static <T extends Window> T open(String menuText, Class<T> dialog) throws Exception {
		clickLater(menuItem(menuText));
		// The menu click is queued, so the test can poll for the dialog while it opens.
		await(() -> window(dialog) != null);
		return window(dialog);
	}

	/** Waits for a message window, closes it with its button and returns its text. */
	private static String closeMessage() throws Exception {
		// The pane is read before its button is clicked, and the wait for it to hide keeps the
		// next closeMessage from finding the same pane.
		await(() -> optionPane() != null);
		JOptionPane pane = optionPane();
		String message = "" + pane.getMessage();
		click(component(pane, JButton.class));
		await(() -> !pane.isShowing());
		return message;
	}

	private static Properties savedProps() {
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream("props/set.properties")) {
			props.load(in);
		} catch (Exception e) {
			// An unreadable settings file fails the test at once with the cause attached.
			throw new AssertionError(e);
		}
		return props;
	}

}
