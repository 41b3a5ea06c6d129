/*
 * Builds the whole menu bar once, in the constructor, from localized resource strings and icon
 * files under images/. Every plain menu item forwards its clicks to the ActionListener passed in,
 * while the Judge Scores button and the settings checkboxes have their own anonymous handlers.
 * Each checkbox the constructor builds mirrors a string property in AnzeigePropertiesHelper: it
 * starts selected only if the stored value equals "true", and on click it writes the new value,
 * saves the properties and, for some options, calls notifyListeners on the controller with a
 * numeric code. The embedded flag decides whether the language menu is built and whether the auto
 * winner popup checkbox exists. addButton lets callers put further buttons on the bar after the
 * built menus.
 */
package org.belrerio.setppboxing.anzeige.menu;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.belrerio.setppboxing.anzeige.AnzeigeController;
import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.constants.MainConstants;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppboxing.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppboxing.anzeige.settings.SettingsBreak;
import org.belrerio.setppboxing.anzeige.settings.SettingsSounds;
import org.belrerio.setppboxing.anzeige.utils.FehlerFenster;

/**
 * this is the main menu class.
 */
public class MainMenuAnzeige extends JMenuBar {

	/**
	 * JMenuBar is Serializable through its Swing ancestry, so a fixed serialVersionUID is
	 * declared.
	 */
	private static final long serialVersionUID = 2186548401516718681L;

	/** menu */
	JMenu menu;

	/** menu item */
	JMenuItem menuItem;

	/** extra menu item */
	JMenuItem extraMenuItem;

	/** controller */
	AnzeigeController controller;

	/**
	 * The checkboxes are kept as fields so their anonymous listeners can read isSelected, which
	 * already reflects the toggle made by the click being handled.
	 */
	private JCheckBoxMenuItem otherColorCheckBox;

	private JCheckBoxMenuItem blinkOnPointCheckBox;

	private JCheckBoxMenuItem autoNextRoundCheckBox;

	/**
	 * Created only when embedded is true; otherwise this field stays null.
	 */
	private JCheckBoxMenuItem autoWinnerPopupCheckBox;

	private JCheckBoxMenuItem knockdownLimitCheckBox;

	private JCheckBoxMenuItem minusLimitCheckBox;

	private JCheckBoxMenuItem spareCheckBox;

	private JCheckBoxMenuItem directScoresCheckBox;

	private JCheckBoxMenuItem hidePointDiffCheckBox;

	private JCheckBoxMenuItem simpleDesignCheckBox;

	private JCheckBoxMenuItem fiveRefereesCheckBox;

	private JCheckBoxMenuItem boutReviewCheckBox;

	/**
	 * standard constructor.
	 * 
	 * @param listener
	 *            - action listener
	 * @param embedded
	 *            - true if the performance is in embedded mode
	 * @param acontrol
	 *            - controller
	 */
	public MainMenuAnzeige(ActionListener listener, boolean embedded,
			AnzeigeController acontrol) {

		// The controller is stored so checkbox handlers can call notifyListeners on it later, long
		// after the constructor has returned.
		this.controller = acontrol;
		// Build the first menu.
		menu = new JMenu(AnzeigeResource.getResourceString("nextfight.menu.view.main"));
		// Icons use relative paths, resolved against the working directory of the process;
		// ImageIcon does not throw for a missing file, so the item shows without an image.
		menu.setIcon(new ImageIcon("images/application.png"));

		// nextfight auto size
		menuItem = new JMenuItem(AnzeigeResource.getResourceString("general.autoadjust"));
		menuItem.setIcon(new ImageIcon("images/arrow_inout.png"));
		// Plain items have no handler of their own; the shared listener gets the click, and a
		// JMenuItem's action command defaults to its label, here the localized text.
		menuItem.addActionListener(listener);
		menu.add(menuItem);

		menu.addSeparator();

		// nextfight full screen
		menuItem = new JMenuItem(AnzeigeResource.getResourceString("nextfight.fullscreen.menu"));
		menuItem.setIcon(new ImageIcon("images/arrow_out.png"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);

		// hide frame border
		menuItem = new JMenuItem(AnzeigeResource.getResourceString("nextfight.menu.hideframeborder"));
		menuItem.setIcon(new ImageIcon("images/application_form_delete.png"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);

		// show frame border
		menuItem = new JMenuItem(AnzeigeResource.getResourceString("nextfight.menu.showframeborder"));
		menuItem.setIcon(new ImageIcon("images/application_form_add.png"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);
		// The menu and menuItem fields are reused as scratch references, so each finished menu
		// must be added to the bar before menu is reassigned, or it would never appear.
		add(menu);

		// background
		menu = new JMenu(AnzeigeResource.getResourceString("main.menu.background"));
		menu.setIcon(new ImageIcon("images/bg_edit.png"));

		// black background
		menuItem = new JMenuItem(AnzeigeResource.getResourceString("main.menu.blackmode"));
		menuItem.setIcon(new ImageIcon("images/bg_black.png"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);

		// white background
		menuItem = new JMenuItem(AnzeigeResource.getResourceString("main.menu.whitemode"));
		menuItem.setIcon(new ImageIcon("images/bg_white.png"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);
		add(menu);

		// license manager
		menu = new JMenu("Point Panel "
				+ AnzeigeResource.getResourceString("license.manager.title"));
		// The title joins a hard-coded English prefix to the localized license manager title, and
		// the single item below uses that same localized title as its label.
		menu.setIcon(new ImageIcon("images/license_key.png"));
		// The separator is added before the only item, so it sits at the top of this popup.
		menu.addSeparator();
		menuItem = new JMenuItem(
				AnzeigeResource.getResourceString("license.manager.title"));
		menuItem.addActionListener(listener);
		menu.add(menuItem);
		add(menu);

		// languages
		if (!embedded) {
			// The language menu is built only when embedded is false.
			menu = new JMenu(AnzeigeResource.getResourceString("general.language"));
			// Makes the popup heavyweight, which Swing needs for a popup to draw over heavyweight
			// AWT components.
			menu.getPopupMenu().setLightWeightPopupEnabled(false);
			// LANGUAGES and LANGUAGES_ICONS are read by the same index, so the icon array must
			// have at least as many entries; with three languages and two icons, index 2 throws
			// ArrayIndexOutOfBoundsException.
			for (int i = 0; i < MainConstants.LANGUAGES.length; i++) {
				menuItem = new JMenuItem(MainConstants.LANGUAGES[i]);
				menuItem.setIcon(new ImageIcon(MainConstants.LANGUAGES_ICONS[i]));
				menuItem.addActionListener(listener);
				menu.add(menuItem);
			}
			add(menu);
		}

		// judge scores
		JButton bscores = new JButton("Judge Scores");
		bscores.setIcon(new ImageIcon("images/protest16.png"));
		// Judge Scores is a JButton placed directly on the bar, with a hard-coded English label,
		// and it skips the shared listener by calling the AnzeigeMaster singleton itself.
		bscores.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				AnzeigeMaster.getInstance().showRefereePointsWindow();
			}
		});
		add(bscores);

		// others
		menu = new JMenu(AnzeigeResource.getResourceString("settings.others"));
		// Everything from here until the matching add(menu) builds the others menu.
		menu.setIcon(new ImageIcon("images/Sknife.gif"));

		// sounds
		menuItem = new JMenuItem(AnzeigeResource.getResourceString("general.sounds"));
		menuItem.setIcon(new ImageIcon("images/sound.png"));
		menuItem.addActionListener(listener);
		// This item has two listeners: the shared one is notified too, and this one constructs a
		// new SettingsSounds on every click, so repeated clicks create separate instances.
		menuItem.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				new SettingsSounds();
			}
		});
		menu.add(menuItem);

		// logo
		menuItem = new JMenuItem("logo");
		menuItem.setIcon(new ImageIcon("images/image.gif"));
		// The label "logo" is a fixed string, not a resource key, so it is the same in every
		// language and is also the action command the shared listener receives.
		menuItem.addActionListener(listener);
		menu.add(menuItem);

		menu.addSeparator();

		// breaks
		menuItem = new JMenuItem(AnzeigeResource.getResourceString("general.break"));
		menuItem.addActionListener(listener);
		// Like sounds, breaks notifies the shared listener and also opens a new SettingsBreak on
		// each click.
		menuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				new SettingsBreak();
			}
		});
		menu.add(menuItem);

		menu.addSeparator();

		// enable direct scores checkbox
		directScoresCheckBox = new JCheckBoxMenuItem(AnzeigeResource.getResourceString("settings.enable.direct.scores"));
		directScoresCheckBox.setActionCommand(AnzeigeResource.getResourceString("settings.enable.direct.scores"));
		directScoresCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					if (directScoresCheckBox.isSelected()) {
						AnzeigePropertiesHelper.setPpboxingenabledirectpoints("true");
					} else {
						AnzeigePropertiesHelper.setPpboxingenabledirectpoints("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
					controller.notifyListeners(213, "");
				} catch (Exception ex) {
				}
			}

		});

		if (AnzeigePropertiesHelper.getPpboxingenabledirectpoints().equals(
				"true")) {
			directScoresCheckBox.setSelected(true);
		} else {
			directScoresCheckBox.setSelected(false);
		}

		// other color for setpp boxing idle devices option
		otherColorCheckBox = new JCheckBoxMenuItem(
				AnzeigeResource.getResourceString("setting.color.id"));
		otherColorCheckBox.setActionCommand(AnzeigeResource.getResourceString("setting.color.id"));
		otherColorCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					// The state is stored as the literal strings "true" or "false", which matches
					// the equals("true") check used below when the menu is built.
					if (otherColorCheckBox.isSelected()) {
						AnzeigePropertiesHelper.setPpcoloridleothercolor("true");
					} else {
						AnzeigePropertiesHelper.setPpcoloridleothercolor("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
				} catch (Exception ex) {
				}
			}

		});

		// setSelected fires no ActionEvent, so restoring the saved state here does not run the
		// listener above or save again. The match is exact and case-sensitive: a stored "True" or
		// "yes" shows as unselected.
		if (AnzeigePropertiesHelper.getPpcoloridleothercolor().equals("true")) {
			otherColorCheckBox.setSelected(true);
		} else {
			otherColorCheckBox.setSelected(false);
		}
		menu.add(otherColorCheckBox);

		// blink on point option
		blinkOnPointCheckBox = new JCheckBoxMenuItem(
				AnzeigeResource.getResourceString("setting.point.blink"));
		blinkOnPointCheckBox.setActionCommand(AnzeigeResource.getResourceString("setting.point.blink"));
		blinkOnPointCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					if (blinkOnPointCheckBox.isSelected()) {
						AnzeigePropertiesHelper.setPpblinkonpoint("true");
					} else {
						AnzeigePropertiesHelper.setPpblinkonpoint("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
				} catch (Exception ex) {
				}
			}

		});

		if (AnzeigePropertiesHelper.getPpblinkonpoint().equals("true")) {
			blinkOnPointCheckBox.setSelected(true);
		} else {
			blinkOnPointCheckBox.setSelected(false);
		}

		autoNextRoundCheckBox = new JCheckBoxMenuItem(
				AnzeigeResource.getResourceString("settings.nextround.auto"));
		autoNextRoundCheckBox.setActionCommand(AnzeigeResource.getResourceString("settings.nextround.auto"));
		autoNextRoundCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					if (autoNextRoundCheckBox.isSelected()) {
						AnzeigePropertiesHelper.setPpautostartnextround("true");
					} else {
						AnzeigePropertiesHelper.setPpautostartnextround("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
				} catch (Exception ex) {
				}
			}

		});

		if (AnzeigePropertiesHelper.getPpautostartnextround().equals("true")) {
			autoNextRoundCheckBox.setSelected(true);
		} else {
			autoNextRoundCheckBox.setSelected(false);
		}
		menu.add(autoNextRoundCheckBox);

		// if embedded
		if (embedded) {
			autoWinnerPopupCheckBox = new JCheckBoxMenuItem(
					AnzeigeResource.getResourceString("settings.winnerpopup.auto"));
			autoWinnerPopupCheckBox.setActionCommand(AnzeigeResource.getResourceString("settings.winnerpopup.auto"));
			autoWinnerPopupCheckBox.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent arg0) {
					try {
						if (autoWinnerPopupCheckBox.isSelected()) {
							AnzeigePropertiesHelper.setPpautowinnerpopup("true");
						} else {
							AnzeigePropertiesHelper.setPpautowinnerpopup("false");
						}
						AnzeigePropertiesHelper.saveAnzeigeProps();
					} catch (Exception ex) {
					}
				}

			});

			if (AnzeigePropertiesHelper.getPpautowinnerpopup().equals("true")) {
				autoWinnerPopupCheckBox.setSelected(true);
			} else {
				autoWinnerPopupCheckBox.setSelected(false);
			}
		}

		menu.addSeparator();

		// knockdown limit option
		knockdownLimitCheckBox = new JCheckBoxMenuItem(
				AnzeigeResource.getResourceString("setting.knockdown.limit"));
		knockdownLimitCheckBox.setActionCommand(AnzeigeResource.getResourceString("setting.knockdown.limit"));
		knockdownLimitCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					if (knockdownLimitCheckBox.isSelected()) {
						AnzeigePropertiesHelper.setPpboxingknockdownqualificationenable("true");
					} else {
						AnzeigePropertiesHelper.setPpboxingknockdownqualificationenable("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
				} catch (Exception ex) {
				}
			}

		});

		if (AnzeigePropertiesHelper.getPpboxingknockdownqualificationenable().equals("true")) {
			knockdownLimitCheckBox.setSelected(true);
		} else {
			knockdownLimitCheckBox.setSelected(false);
		}

		// minus points limit option
		minusLimitCheckBox = new JCheckBoxMenuItem(
				AnzeigeResource.getResourceString("setting.minus.limit"));
		minusLimitCheckBox.setActionCommand(AnzeigeResource.getResourceString("setting.minus.limit"));
		minusLimitCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					if (minusLimitCheckBox.isSelected()) {
						AnzeigePropertiesHelper.setPpboxingminuspointqualificationenable("true");
					} else {
						AnzeigePropertiesHelper.setPpboxingminuspointqualificationenable("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
				} catch (Exception ex) {
				}
			}

		});

		if (AnzeigePropertiesHelper.getPpboxingminuspointqualificationenable()
				.equals("true")) {
			minusLimitCheckBox.setSelected(true);
		} else {
			minusLimitCheckBox.setSelected(false);
		}

		// hide points difference view
		hidePointDiffCheckBox = new JCheckBoxMenuItem(
				"Hide points difference view");
		// The label and action command are the same hard-coded English text, unlike the localized
		// options above.
		hidePointDiffCheckBox.setActionCommand("Hide points difference view");
		hidePointDiffCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					if (hidePointDiffCheckBox.isSelected()) {
						AnzeigePropertiesHelper.setPpboxinghidepointdiffview("true");
					} else {
						AnzeigePropertiesHelper.setPpboxinghidepointdiffview("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
					// The controller is notified with code 229 only after the save returns; if
					// setting or saving throws, control jumps to the catch and no notification is
					// sent.
					controller.notifyListeners(229, "");
				} catch (Exception ex) {
				}
			}

		});

		if (AnzeigePropertiesHelper.getPpboxinghidepointdiffview().equals(
				"true")) {
			hidePointDiffCheckBox.setSelected(true);
		} else {
			hidePointDiffCheckBox.setSelected(false);
		}
		menu.add(hidePointDiffCheckBox);

		menu.addSeparator();

		// simple design
		simpleDesignCheckBox = new JCheckBoxMenuItem("Use simple design");
		// No action command is set, so this checkbox's action command defaults to its label text.
		simpleDesignCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					if (simpleDesignCheckBox.isSelected()) {
						AnzeigePropertiesHelper.setPpusesimpledesign("true");
					} else {
						AnzeigePropertiesHelper.setPpusesimpledesign("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
					// After saving, a FehlerFenster opens with the localized
					// message.restart.system text; this handler does nothing else with the new
					// value.
					new FehlerFenster(
							AnzeigeResource.getResourceString("message.restart.system"));
				} catch (Exception ex) {
				}
			}

		});

		if (AnzeigePropertiesHelper.getPpusesimpledesign().equals("true")) {
			simpleDesignCheckBox.setSelected(true);
		} else {
			simpleDesignCheckBox.setSelected(false);
		}

		menu.add(simpleDesignCheckBox);

		// 5 referees
		menu.addSeparator();
		fiveRefereesCheckBox = new JCheckBoxMenuItem("Use 5 referees");
		fiveRefereesCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					if (fiveRefereesCheckBox.isSelected()) {
						AnzeigePropertiesHelper.setPpboxing5referees("true");
					} else {
						AnzeigePropertiesHelper.setPpboxing5referees("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
					controller.notifyListeners(233, "");
					new FehlerFenster(
							AnzeigeResource.getResourceString("message.restart.system"));
				} catch (Exception ex) {
				}
			}

		});

		if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true")) {
			fiveRefereesCheckBox.setSelected(true);
		} else {
			fiveRefereesCheckBox.setSelected(false);
		}

		// bout review
		boutReviewCheckBox = new JCheckBoxMenuItem("Enable Bout review");
		boutReviewCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				try {
					if (boutReviewCheckBox.isSelected()) {
						AnzeigePropertiesHelper.setPpboxingenableboutreview("true");
					} else {
						AnzeigePropertiesHelper.setPpboxingenableboutreview("false");
					}
					AnzeigePropertiesHelper.saveAnzeigeProps();
					// The order is the same as for the points difference option, save first and
					// then notify, here with code 269.
					controller.notifyListeners(269, "");
				} catch (Exception ex) {
				}
			}

		});

		if (AnzeigePropertiesHelper.getPpboxingenableboutreview().equals("true")) {
			boutReviewCheckBox.setSelected(true);
		} else {
			boutReviewCheckBox.setSelected(false);
		}
		menu.add(boutReviewCheckBox);

		add(menu);

		// menu ?
		menu = new JMenu("?");
		// The help menu has the literal title "?", and its separator sits above the about item.
		menu.addSeparator();

		// about
		menuItem = new JMenuItem(AnzeigeResource.getResourceString("main.menu.help.about")
				+ " SET Point Panel Boxing");
		// The about label is the localized about text followed by a hard-coded English suffix, and
		// only the shared listener handles its clicks.
		menuItem.addActionListener(listener);
		menu.add(menuItem);
		add(menu);
	}

	/**
	 * adds button to menu.
	 * 
	 * @param button
	 *            - the button to add
	 */
	public void addButton(JButton button) {
		// JMenuBar.add appends, so a button added here goes after the "?" menu and everything else
		// the constructor built.
		add(button);
	}
}
