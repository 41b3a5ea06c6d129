package org.belrerio.setppboxing.anzeige;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.components.AKAComponent;
import org.belrerio.setppboxing.anzeige.components.AKAWarningFoulComponent;
import org.belrerio.setppboxing.anzeige.components.AOComponent;
import org.belrerio.setppboxing.anzeige.components.AOWarningFoulComponent;
import org.belrerio.setppboxing.anzeige.components.ClockComponent;
import org.belrerio.setppboxing.anzeige.components.JudgePointsComponent;
import org.belrerio.setppboxing.anzeige.components.MatchRoundComponent;
import org.belrerio.setppboxing.anzeige.constants.MainConstants;
import org.belrerio.setppboxing.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppboxing.anzeige.tone.Tone;
import org.belrerio.setppboxing.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppboxing.anzeige.utils.License;
import org.belrerio.setppboxing.anzeige.version.Version;

/**
 * The scoreboard: clock, points, sanctions, judge scores, rounds, names and flags of both corners.
 * The main panel (logging false) is a window of its own on the external screen; the preview
 * (logging true) puts its content into the given panel of the control panel. Only the preview's
 * parts log, so every follow-up event is sent once.
 */
public class Anzeige extends JFrame implements IAnzeigeEventListener {

	private static final long serialVersionUID = -5327415672218574128L;

	/** Event of the logo settings: the logo setting has changed. */
	public static final int EVENT_LOGO = 275;

	private AnzeigeController acontrol;
	private int mode;
	private String title;
	private boolean logging;

	private ClockComponent clock;
	private AKAComponent akacomp;
	private AOComponent aocomp;
	private JudgePointsComponent judgePointsComponent;
	private MatchRoundComponent matchroundcomp;
	private AKAWarningFoulComponent akawarningfoulcomp;
	private AOWarningFoulComponent aowarningfoulcomp;

	private JPanel pmain = new JPanel(new BorderLayout());
	private JPanel pnames = new JPanel(new GridLayout(1, 3));
	private JPanel pcenter = new JPanel(new GridBagLayout());
	private JPanel pakaname = new JPanel(new BorderLayout(10, 0));
	private JPanel paoname = new JPanel(new BorderLayout(10, 0));
	private JPanel paka = new JPanel(new GridBagLayout());
	private JPanel pao = new JPanel(new GridBagLayout());
	private JPanel pmiddle = new JPanel(new GridBagLayout());

	/** Corner labels; their icon is the flag. */
	private JLabel aka = new JLabel("");
	private JLabel ao = new JLabel("");
	private JLabel lakaname = new JLabel("");
	private JLabel laoname = new JLabel("");
	private JLabel lcat = new JLabel("", SwingConstants.CENTER);
	private JLabel llogo = new JLabel("", SwingConstants.CENTER);
	/** The points difference view: how far the leading corner is ahead, in its colour. */
	private JLabel lpointdiff = new JLabel("", SwingConstants.CENTER);

	private String akastr = "";
	private String aostr = "";
	private String catstr = "";
	private String flagaka = "";
	private String flagao = "";
	private int akanr;
	private int aonr;
	private String matchid;
	private boolean akaonright = false;

	private Thread clockThread;

	public Anzeige(AnzeigeController acontrol, int mode, String title, boolean logging) {
		this(acontrol, mode, title, logging, null);
	}

	/**
	 * With a panel the content goes into it and this frame is not shown here; without one this
	 * frame gets the external screen's bounds and is shown. The master keeps one board of each
	 * kind: the preview (logging true) and the main panel.
	 */
	public Anzeige(AnzeigeController acontrol, int mode, String title, boolean logging, JPanel panel) {
		this.acontrol = acontrol;
		this.mode = mode;
		this.title = title;
		this.logging = logging;
		// The board this one replaces leaves the controller, and the master hands out this one.
		// A rebuild of the same control panel keeps the bout's match id and positions.
		Anzeige old = logging ? AnzeigeMaster.getInstance().getAnzeige() : AnzeigeMaster.getInstance().getAnzeigebig();
		if (old != null) {
			old.leaveController();
			if (old.acontrol == acontrol) {
				matchid = old.matchid;
				akanr = old.akanr;
				aonr = old.aonr;
			}
		}
		if (logging) AnzeigeMaster.getInstance().setAnzeige(this);
		else AnzeigeMaster.getInstance().setAnzeigebig(this);

		setWindowTitle();
		setIconImage(getToolkit().getImage("images/setlogo.png"));
		initComponents();
		registerPanel();

		if (panel != null) {
			panel.setLayout(new BorderLayout());
			panel.add(pmain, BorderLayout.CENTER);
			panel.revalidate();
		} else {
			add(pmain);
			// The bounds are set before setVisible, so the window first appears with them.
			GrafikDeviceUtils.setExternalDeviceBoundsSimple(this);
			setVisible(true);
		}
	}

	private Color getBackColor() {
		// Any other value, also none, gives the white background.
		if ("black".equals(AnzeigePropertiesHelper.getBackground())) return MainConstants.BACK_COLOR;
		return MainConstants.BACK_COLOR_WHITE;
	}

	private void initComponents() {
		Color back = getBackColor();
		clock = new ClockComponent(back, mode, acontrol, logging);
		akacomp = new AKAComponent(back, mode, acontrol, logging);
		aocomp = new AOComponent(back, mode, acontrol, logging);
		judgePointsComponent = new JudgePointsComponent(back, mode, acontrol, logging);
		matchroundcomp = new MatchRoundComponent(back, mode, acontrol, logging);
		akawarningfoulcomp = new AKAWarningFoulComponent(back, mode, acontrol, logging);
		aowarningfoulcomp = new AOWarningFoulComponent(back, mode, acontrol, logging);

		// mode indexes MainConstants' per mode arrays and must lie within them.
		Font namefont = MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode];
		lakaname.setForeground(MainConstants.AKA_COLOR);
		laoname.setForeground(MainConstants.AO_COLOR);
		aka.setForeground(MainConstants.AKA_COLOR);
		ao.setForeground(MainConstants.AO_COLOR);
		lakaname.setFont(namefont);
		laoname.setFont(namefont);
		aka.setFont(namefont);
		ao.setFont(namefont);
		lcat.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode]);
		// The reference comparison works because getBackColor returns one of the two constants.
		lcat.setForeground(back == MainConstants.BACK_COLOR ? MainConstants.NAME_COLOR : MainConstants.NAME_COLOR_WHITE);
		lpointdiff.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode]);

		pakaname.add(aka, BorderLayout.WEST);
		pakaname.add(lakaname, BorderLayout.CENTER);
		paoname.add(laoname, BorderLayout.CENTER);
		paoname.add(ao, BorderLayout.EAST);

		// points and clock in the middle of the free height, sanctions and round at the bottom
		paka.add(akacomp, cell(0, 1));
		paka.add(akawarningfoulcomp, cell(1, 0));
		pao.add(aocomp, cell(0, 1));
		pao.add(aowarningfoulcomp, cell(1, 0));
		pmiddle.add(llogo, cell(0, 0));
		pmiddle.add(clock, cell(1, 1));
		pmiddle.add(lpointdiff, cell(2, 0));
		pmiddle.add(matchroundcomp, cell(3, 0));

		pmain.add(pnames, BorderLayout.NORTH);
		pmain.add(pcenter, BorderLayout.CENTER);
		pmain.add(judgePointsComponent, BorderLayout.SOUTH);
		// Only these are made opaque; the labels stay non-opaque and show the panel's background
		// behind them.
		for (JComponent c : new JComponent[] { pmain, pnames, pcenter, pakaname, paoname, paka, pao, pmiddle,
				matchroundcomp, judgePointsComponent }) {
			c.setOpaque(true);
			c.setBackground(back);
		}
		// The order matters: layoutSides updates the judges' rounds, updatePoints reads them, and
		// updatePointDiff reads the points.
		layoutSides();
		updateLogo();
		updatePoints();
		updatePointDiff();
		// the main panel starts with the saved name font size, as the control panel shows it
		if (!logging) {
			try {
				// A non-numeric or missing size keeps the mode's name font.
				setNameFontSize(Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames()));
			} catch (NumberFormatException e) {
			}
		}
	}

	/**
	 * The points are the judges each corner leads with; the AKA/AO components add the bout-review
	 * scores.
	 */
	private void updatePoints() {
		akacomp.setPoints(judgePointsComponent.getRoundsWonAka());
		aocomp.setPoints(judgePointsComponent.getRoundsWonAo());
	}

	/**
	 * Shows the difference of the corners' points, hidden while the setting
	 * ppboxinghidepointdiffview is "true".
	 */
	private void updatePointDiff() {
		int diff = getAkaPoints() - getAoPoints();
		// Example: AKA 3 and AO 5 show "+2" in the AO colour; equal points show "0" in the
		// category colour.
		lpointdiff.setText(diff == 0 ? "0" : "+" + Math.abs(diff));
		if (diff > 0) lpointdiff.setForeground(MainConstants.AKA_COLOR);
		else if (diff < 0) lpointdiff.setForeground(MainConstants.AO_COLOR);
		else lpointdiff.setForeground(lcat.getForeground());
		// The setting is read on every call, so a change shows with the next event.
		lpointdiff.setVisible(!"true".equals(AnzeigePropertiesHelper.getPpboxinghidepointdiffview()));
	}

	/**
	 * Places both corners on their side and tells the parts which side aka is on.
	 */
	private void layoutSides() {
		pnames.removeAll();
		pcenter.removeAll();
		pakaname.remove(aka);
		paoname.remove(ao);
		pakaname.add(aka, akaonright ? BorderLayout.EAST : BorderLayout.WEST);
		paoname.add(ao, akaonright ? BorderLayout.WEST : BorderLayout.EAST);
		lakaname.setHorizontalAlignment(akaonright ? SwingConstants.RIGHT : SwingConstants.LEFT);
		laoname.setHorizontalAlignment(akaonright ? SwingConstants.LEFT : SwingConstants.RIGHT);
		// GridLayout fills left to right: the left corner's name, the category, the right corner's
		// name.
		pnames.add(akaonright ? paoname : pakaname);
		pnames.add(lcat);
		pnames.add(akaonright ? pakaname : paoname);
		// each column as wide as its parts need, the rest shared: the clock never wraps
		pcenter.add(akaonright ? pao : paka, column(0));
		pcenter.add(pmiddle, column(1));
		pcenter.add(akaonright ? paka : pao, column(2));
		// The judges' rounds are redrawn at once for the new side; the other parts only take the
		// side.
		judgePointsComponent.setAkaonright(akaonright);
		judgePointsComponent.updateRounds();
		matchroundcomp.setAkaonright(akaonright);
		akawarningfoulcomp.changeSide(akaonright);
		aowarningfoulcomp.changeSide(akaonright);
		pmain.revalidate();
		pmain.repaint();
	}

	/**
	 * A row of the middle column: rows with weighty 1 share the free height, rows with 0 keep
	 * their preferred height; fill NONE keeps each part at its preferred size, centred.
	 */
	private static GridBagConstraints cell(int row, double weighty) {
		return new GridBagConstraints(0, row, 1, 1, 1, weighty, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0);
	}

	/**
	 * One of the three columns: all have equal weights, and each column fills its cell.
	 */
	private static GridBagConstraints column(int column) {
		return new GridBagConstraints(column, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0);
	}

	/**
	 * This changes the Swing tree, so call it on the event thread, as update does.
	 */
	public void changeSide() {
		akaonright = !akaonright;
		layoutSides();
	}

	/**
	 * Shows the logo of the setting pplogo above the clock, or none when it is empty or missing.
	 */
	public void updateLogo() {
		String logo = AnzeigePropertiesHelper.getPplogo();
		if (logo != null && !logo.trim().equals("") && new File(logo.trim()).exists()) {
			ImageIcon icon = new ImageIcon(logo.trim());
			// The logo is three times as high as the round font, and its width keeps the image's
			// ratio. Example: font 20 and an image of 200x100 give 120x60. The max(1, ...) keeps
			// the width at least 1, also for an image that fails to load and reports -1 as its
			// size.
			int height = MainConstants.DISPLAY_FONT_MATCHES_ROUND[mode].getSize() * 3;
			int width = Math.max(1, icon.getIconWidth() * height / Math.max(1, icon.getIconHeight()));
			llogo.setIcon(new ImageIcon(icon.getImage().getScaledInstance(width, height, Image.SCALE_SMOOTH)));
		} else {
			llogo.setIcon(null);
		}
		llogo.repaint();
	}

	@Override
	public void registerPanel() {
		acontrol.getListeners(mode).add(this);
	}

	/**
	 * Takes this board and its parts out of the controller and stops its threads.
	 */
	public void leaveController() {
		// The threads are stopped first, so no clock or blink thread goes on after the parts
		// leave.
		stopThreads();
		List<IAnzeigeEventListener> parts = new ArrayList<IAnzeigeEventListener>();
		parts.add(this);
		parts.add(akacomp);
		parts.add(aocomp);
		parts.add(judgePointsComponent);
		parts.add(matchroundcomp);
		parts.add(akawarningfoulcomp);
		parts.add(aowarningfoulcomp);
		// Both lists are changed under the controller's lock. A mode without a list is skipped;
		// the clock sits in the other list and is removed there.
		synchronized (acontrol) {
			if (acontrol.getAllLists().containsKey(mode)) acontrol.getAllLists().get(mode).removeAll(parts);
			if (acontrol.getAllListsImp().containsKey(mode)) acontrol.getAllListsImp().get(mode).remove(clock);
		}
	}

	private void stopThreads() {
		clock.stopClock();
		akacomp.stopBlink();
		aocomp.stopBlink();
	}

	@Override
	public void update(int event, String message) {
		// Start: one countdown thread at a time
		if (event == 0) {
			startClock();
		}
		if (event == 1) {
			clock.stopClock();
		}
		if (event == 41) {
			updatePoints();
		}
		// sounds: played by one board only
		if (event == 42 && logging) {
			playTone(AnzeigePropertiesHelper.getWarnsound(), 1, 1000);
		}
		if (event == 45 && logging) {
			playTone(AnzeigePropertiesHelper.getPpwarnsound2(), 2, 500);
		}
		// the panels are rebuilt on the event thread, not while it paints them
		if (event == 97 || (event == 98 && !logging) || (event == 126 && logging)) {
			SwingUtilities.invokeLater(this::changeSide);
		}
		// the winner's corner blinks until the next full reset
		if (event == 155) {
			// Each 155 starts a further thread on the same part; 125 calls stopBlink on both
			// corners.
			new Thread(akacomp, "Blink " + MainConstants.AKA_LABEL_TEXT).start();
		}
		if (event == 156) {
			new Thread(aocomp, "Blink " + MainConstants.AO_LABEL_TEXT).start();
		}
		if (event == 125) {
			stopThreads();
		}
		if (event == 144 || event == 201 || event == 202) {
			akawarningfoulcomp.revalidate();
			akawarningfoulcomp.repaint();
			aowarningfoulcomp.revalidate();
			aowarningfoulcomp.repaint();
		}
		if (event == EVENT_LOGO) {
			updateLogo();
		}
		// after the parts of this board: the points of any event, the setting on 229
		updatePointDiff();
	}

	/**
	 * Starts the countdown on a thread of its own unless one runs. Events come one after another,
	 * so it returns only when the clock runs (or has already ended): a stop sent right after the
	 * start must not be lost, and a countdown just stopped finishes before the next one starts.
	 */
	private void startClock() {
		try {
			// A countdown that was stopped but is still ending is waited for, so two never run at
			// once.
			if (clockThread != null && clockThread.isAlive() && !clock.isRunningTrue()) clockThread.join();
			if (clockThread == null || !clockThread.isAlive()) {
				clockThread = new Thread(clock, "Clock " + mode);
				clockThread.start();
				// Waits in 1 ms steps until the clock reports running or its thread has ended.
				while (clockThread.isAlive() && !clock.isRunningTrue()) {
					Thread.sleep(1);
				}
			}
		} catch (InterruptedException e) {
		}
	}

	/**
	 * The setting holds the frequency in Hz ("500" low, "1000" high); empty means the default.
	 */
	private void playTone(String sound, int seconds, double defaultfrequency) {
		double frequency = defaultfrequency;
		try {
			// A null or non-numeric setting throws here and keeps the default frequency.
			frequency = Double.parseDouble(sound.trim());
		} catch (Exception e) {
		}
		// The tone runs on a thread of its own, so the event is not held up for the tone's length.
		new Thread(new Tone(seconds, 8000, frequency), "Tone").start();
	}

	public void setWindowTitle() {
		setTitle(title + " " + Version.getCopyright() + " License:" + License.getLicense());
	}

	public void setNames(String akastr, String aostr, String catstr) {
		// Null becomes empty text, so the getters never return null.
		this.akastr = akastr == null ? "" : akastr;
		this.aostr = aostr == null ? "" : aostr;
		this.catstr = catstr == null ? "" : catstr;
		lakaname.setText(toHtml(this.akastr));
		laoname.setText(toHtml(this.aostr));
		lcat.setText(toHtml(this.catstr));
		pnames.revalidate();
		pnames.repaint();
	}

	private static String toHtml(String text) {
		// Empty stays plain empty text. Otherwise HTML lets a name break into lines, and & and <
		// are escaped so they show as typed. Example: "A & B" with a newline, then "C", gives
		// <html>A &amp; B<br>C</html>.
		if (text.equals("")) return "";
		return "<html>" + text.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>";
	}

	public void setNameFontSize(int size) {
		Font font = new Font("Dialog", Font.BOLD, size);
		lakaname.setFont(font);
		laoname.setFont(font);
		aka.setFont(font);
		ao.setFont(font);
		// The flags are scaled to the name height, so they are rebuilt with the new size.
		if (!flagaka.equals("")) setFlagAka(flagaka);
		if (!flagao.equals("")) setFlagAo(flagao);
	}

	public void setFlagAka(String code) {
		flagaka = code;
		showFlag(aka, code);
	}

	public void setFlagAo(String code) {
		flagao = code;
		showFlag(ao, code);
	}

	/**
	 * The flag image images/flags/<code>.gif in the height of the names, or the code as text when
	 * the setting ppcountrycodenoflag is "true" or there is no image.
	 */
	private void showFlag(JLabel label, String code) {
		// The code goes into the file name unchanged.
		File flag = new File("images/flags/" + code + ".gif");
		if (!"true".equals(AnzeigePropertiesHelper.getPpcountrycodenoflag()) && flag.exists()) {
			int height = label.getFont().getSize();
			// The flag is 3:2 at the height of the font: size 40 gives 60x40 pixels.
			label.setIcon(new ImageIcon(new ImageIcon(flag.getPath()).getImage().getScaledInstance(height * 3 / 2,
					height, Image.SCALE_SMOOTH)));
			label.setText("");
		} else {
			label.setIcon(null);
			label.setText(" " + code + " ");
		}
		label.repaint();
	}

	public void setAkaText(String text) {
		// Clears the remembered flag, so a later setNameFontSize does not bring it back.
		flagaka = "";
		aka.setIcon(null);
		aka.setText(text);
	}

	public void setAoText(String text) {
		flagao = "";
		ao.setIcon(null);
		ao.setText(text);
	}

	public AnzeigeController getAcontrol() {
		return acontrol;
	}

	public int getMode() {
		return mode;
	}

	public ClockComponent getClock() {
		return clock;
	}

	public JudgePointsComponent getJudgePointsComponent() {
		return judgePointsComponent;
	}

	public MatchRoundComponent getMatchroundcomp() {
		return matchroundcomp;
	}

	public AKAWarningFoulComponent getAkawarningfoulcomp() {
		return akawarningfoulcomp;
	}

	public AOWarningFoulComponent getAowarningfoulcomp() {
		return aowarningfoulcomp;
	}

	public int getAkaPoints() {
		return akacomp.getPoints();
	}

	public int getAoPoints() {
		return aocomp.getPoints();
	}

	public String getAkastr() {
		return akastr;
	}

	public String getAostr() {
		return aostr;
	}

	public String getCatstr() {
		return catstr;
	}

	public String getFlagaka() {
		return flagaka;
	}

	public String getFlagao() {
		return flagao;
	}

	public JLabel getAka() {
		return aka;
	}

	public JLabel getAo() {
		return ao;
	}

	public int getBrscoreAka1() {
		return akacomp.getBrscore1();
	}

	public int getBrscoreAka2() {
		return akacomp.getBrscore2();
	}

	public int getBrscoreAo1() {
		return aocomp.getBrscore1();
	}

	public int getBrscoreAo2() {
		return aocomp.getBrscore2();
	}

	/**
	 * The sum of both bout-review slots of one corner.
	 */
	public int getBrscoreAka() {
		return getBrscoreAka1() + getBrscoreAka2();
	}

	public int getBrscoreAo() {
		return getBrscoreAo1() + getBrscoreAo2();
	}

	public int getBRTotal() {
		return getBrscoreAka() + getBrscoreAo();
	}

	public String getMatchid() {
		return matchid;
	}

	public void setMatchid(String matchid) {
		this.matchid = matchid;
	}

	public void setAkanr(int akanr) {
		this.akanr = akanr;
	}

	public void setAonr(int aonr) {
		this.aonr = aonr;
	}

}
