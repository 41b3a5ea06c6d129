package org.belrerio.setppboxing.anzeige.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.belrerio.setppboxing.anzeige.AnzeigeController;
import org.belrerio.setppboxing.anzeige.constants.MainConstants;
import org.belrerio.setppboxing.anzeige.interfaces.ITimer;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppboxing.anzeige.version.Version;
import org.belrerio.setppboxing.anzeige.utils.License;

/**
 * Countdown in a window of its own (break, free countdown, medical time): a header over big
 * digits, minutes and two second digits. The window is sized in the constructor and shown when
 * run() starts. run() counts down from the time left, so a stop and a new run go on where it
 * stopped. Each whole second is shown, given to the ITimer and, when logging, sent to the
 * controller: 253 and 270 with the seconds left, 42 once at the warning second. The last second
 * given to the ITimer is "0".
 */
public class SimpleClockComponent extends JFrame implements Runnable {

	private static final long serialVersionUID = 6418513208553148262L;

	private int displayMode = 7;
	/**
	 * Milliseconds per pass: a new second shows at most about this late.
	 */
	long sleepInterval = 100;

	private AnzeigeController controller;
	private boolean logging;
	private ITimer timerlabel;

	private long timeMillis;
	private long remainingMillis;
	// 0: no warning tone
	private int warnSeconds;
	private boolean warned;

	// A run counts only while its number is the current one; stopClock and every new run change
	// it, so a run still sleeping when stopped never counts again (never two countdowns at once).
	private int runNumber;

	private JLabel headerLabel;
	Segment7 minuteTensDigit;
	Segment7 minuteDigit;
	Segment7 secondTensDigit;
	Segment7 secondOnesDigit;
	JLabel colonLabel;

	/**
	 * mode is the size index into MainConstants' per mode arrays; color is the background, null
	 * takes the scoreboard's background from the settings.
	 */
	public SimpleClockComponent(int mode, AnzeigeController acontrol, boolean logging, Color color) {
		this.displayMode = mode;
		this.controller = acontrol;
		this.logging = logging;

		boolean black = "black".equals(AnzeigePropertiesHelper.getBackground());
		Color back = color;
		if (back == null) {
			back = black ? MainConstants.BACK_COLOR : MainConstants.BACK_COLOR_WHITE;
		}
		Color timeColor = black ? MainConstants.TIME_COLOR : MainConstants.TIME_COLOR_WHITE;

		setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");
		setIconImage(getToolkit().getImage("images/setlogo.png"));
		setUndecorated(true);
		setAlwaysOnTop(true);

		// A blank header keeps its height in the packed size until setHeader gives the text.
		headerLabel = new JLabel(" ", JLabel.CENTER);
		headerLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);
		headerLabel.setForeground(black ? MainConstants.NAME_COLOR : MainConstants.NAME_COLOR_WHITE);

		minuteTensDigit = new Segment7(0, timeColor, timeColor, false, false, false, false, displayMode);
		minuteDigit = new Segment7(0, timeColor, timeColor, false, false, false, false, displayMode);
		secondTensDigit = new Segment7(0, timeColor, timeColor, false, false, false, false, displayMode);
		secondOnesDigit = new Segment7(0, timeColor, timeColor, false, false, false, false, displayMode);
		colonLabel = new JLabel(":");
		colonLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_TEXT[displayMode]);
		colonLabel.setForeground(timeColor);

		JPanel pdigits = new JPanel(new FlowLayout(FlowLayout.CENTER));
		pdigits.setBackground(back);
		pdigits.add(minuteTensDigit);
		pdigits.add(minuteDigit);
		pdigits.add(colonLabel);
		pdigits.add(secondTensDigit);
		pdigits.add(secondOnesDigit);

		JPanel pmain = new JPanel(new BorderLayout());
		pmain.setBackground(back);
		pmain.add(headerLabel, BorderLayout.NORTH);
		pmain.add(pdigits, BorderLayout.CENTER);
		add(pmain);

		// Packed with the tens of minutes shown, so ten minutes and more fit; below ten minutes
		// that digit is hidden and the others stay centred.
		pack();
		setTimeValue(0);
	}

	/**
	 * Sets the full time in seconds; a negative time counts as 0.
	 */
	public void setTime(int seconds) {
		// With 1000L the product is a long, so large second counts do not overflow int.
		this.timeMillis = Math.max(0, seconds) * 1000L;
		this.remainingMillis = this.timeMillis;
	}

	/**
	 * Any value of 0 or less means no warning.
	 */
	public void setWarn(int seconds) {
		this.warnSeconds = seconds;
	}

	public void setHeader(String header) {
		headerLabel.setText(header);
	}

	public synchronized void reset() {
		this.remainingMillis = this.timeMillis;
		// After a reset the warning can come again.
		this.warned = false;
		setTimeValue(getSecoundsact());
	}

	public void setTimerlabel(ITimer timerlabel) {
		this.timerlabel = timerlabel;
	}

	public synchronized void stopClock() {
		// This only changes the number. The running loop ends on its next pass, within about one
		// sleep interval, and the window stays shown.
		runNumber++;
	}

	private synchronized boolean isCurrentRun(int run) {
		return run == runNumber;
	}

	/**
	 * Counts down from the time left. Each pass subtracts the time actually measured across the
	 * sleep, as ClockComponent does; the whole milliseconds taken are carried forward, so the rest
	 * is not lost.
	 */
	public void run() {
		int run;
		synchronized (this) {
			// Taking a new number ends any older run still looping.
			run = ++runNumber;
			int seconds = getSecoundsact();
			// A start exactly at the warning second sends the warning at once.
			showSeconds(seconds, seconds);
		}
		// The small timer window stays in front, also where this window covers it on one screen.
		SwingUtilities.invokeLater(() -> {
			// The window is not shown if the run was stopped or replaced before this ran.
			if (isCurrentRun(run)) {
				setVisible(true);
				if (timerlabel instanceof Window) {
					((Window) timerlabel).toFront();
				}
			}
		});

		long systemtime = System.nanoTime();
		while (true) {
			try {
				Thread.sleep(this.sleepInterval);
			} catch (InterruptedException e) {
			}
			long elapsed = (System.nanoTime() - systemtime) / 1000000;
			// Only whole milliseconds are used up: 100.7 ms measured takes 100 and leaves 0.7 ms
			// for the next pass.
			systemtime += elapsed * 1000000;

			synchronized (this) {
				// At 0 the loop ends one pass after 0 was shown.
				if (run != runNumber || remainingMillis <= 0) {
					return;
				}
				int lastseconds = getSecoundsact();
				remainingMillis -= elapsed;
				if (remainingMillis < 0) {
					remainingMillis = 0;
				}
				int seconds = getSecoundsact();
				// Only a change of the whole second is shown and sent.
				if (seconds != lastseconds) {
					showSeconds(lastseconds, seconds);
				}
			}
		}
	}

	/**
	 * Shows the seconds left, gives them to the ITimer and sends them to the controller; the
	 * warning goes once, on reaching the warning second.
	 */
	private void showSeconds(int lastseconds, int seconds) {
		String text = "" + seconds;
		// Read now, so the event-thread update uses the ITimer of this second.
		ITimer label = timerlabel;
		SwingUtilities.invokeLater(() -> {
			setTimeValue(seconds);
			if (label != null) {
				label.updateTimerLabel(text);
			}
		});
		// Sent from the counting thread while it holds this object's lock.
		if (logging) {
			controller.notifyListeners(253, text);
			controller.notifyListeners(270, text);
			// The warning comes once per reset, also when a pass skips a second: with the warning
			// at 10, going from 12 to 9 still warns.
			if (warnSeconds > 0 && !warned && lastseconds >= warnSeconds && seconds <= warnSeconds) {
				warned = true;
				// The warning goes only when the setting is exactly "false".
				if (AnzeigePropertiesHelper.getPpboxingdisablewarnsound().equals("false")) {
					controller.notifyListeners(42, text);
				}
			}
		}
	}

	/**
	 * Example: 125 seconds give 0, 2, 0 and 5.
	 */
	private void setTimeValue(int seconds) {
		int minval = seconds / 60;
		// Example: 754 seconds give 1, 2, 3, 4. From 100 minutes on the tens value is 10, and that
		// digit is blank.
		minuteTensDigit.setVisible(minval >= 10);
		minuteTensDigit.setValue(minval / 10);
		minuteDigit.setValue(minval % 10);
		secondTensDigit.setValue(seconds % 60 / 10);
		secondOnesDigit.setValue(seconds % 10);
	}

	/**
	 * Rounds up to whole seconds, as ClockComponent does: 4,001 ms give 5, 4,000 give 4.
	 */
	private int getSecoundsact() {
		return (int) ((remainingMillis + 999) / 1000);
	}

}
