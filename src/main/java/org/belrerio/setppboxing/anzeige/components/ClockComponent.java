/*
 * Shows a countdown as a seven-segment readout of minutes, two seconds digits and tenths, and
 * counts it down on whatever thread calls run(). The remaining time lives in remainingMillis:
 * run() loads it from the controller's last time, subtracts measured time about every 100 ms,
 * redraws through setTimeValue and repaintClock, and sends event codes to the controller's
 * listeners when whole seconds change, at the 10-second mark and at zero. update() takes
 * controller events that set, reset, stop or shift the time. Only an instance built with logging
 * true sends most notifications and writes its final time back when run() ends; other instances
 * pick that value up in run() and in syncTimeDelayed.
 */
package org.belrerio.setppboxing.anzeige.components;

import java.awt.Color;
import java.awt.Font;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppboxing.anzeige.AnzeigeController;
import org.belrerio.setppboxing.anzeige.constants.MainConstants;
import org.belrerio.setppboxing.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppboxing.anzeige.matchtime.MatchtimeHelper;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppboxing.anzeige.utils.DateUtils;

public class ClockComponent extends JPanel implements Runnable, IAnzeigeEventListener {

	/**
	 * Index into the per-mode arrays of MainConstants, and the mode whose listener list this clock
	 * joins; the constructor overwrites the default.
	 */
	private int displayMode = 3;

	/**
	 * Whole-second notifications run on this single thread, so listeners do not hold up the
	 * counting loop and still run in submission order.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Daemon timer thread that runs the delayed sync tasks, so a pending sync does not keep the
	 * JVM alive.
	 */
	private Timer timer = new Timer("Timer", true);

	private static final long serialVersionUID = -1295753154920288726L;
	DecimalFormat integerFormat = new DecimalFormat("0");
	/**
	 * Volatile so that stopClock, called from another thread, is seen by the loop in run().
	 */
	private volatile boolean running;
	/**
	 * Nominal sleep per tick in ms; the time deducted is the measured gap, not this value.
	 */
	long sleepInterval = 100;
	private Color timeColor = MainConstants.TIME_COLOR;
	/**
	 * The helper gives seconds, hence the factor of 1000; run() compares against this value to
	 * detect a fresh start.
	 */
	private long matchTime = MatchtimeHelper.getMatchtime() * 1000;

	private long remainingMillis = matchTime;

	Segment7 minuteDigit;
	Segment7 secondTensDigit;
	Segment7 secondOnesDigit;
	Segment7 tenthDigit;
	JLabel colonLabel;

	private AnzeigeController controller;

	private boolean logging;
	/**
	 * Formatted timestamps: one is added each time run() starts and each time a run reaches zero;
	 * event 44 clears both lists.
	 */
	private ArrayList<String> clockStarts = new ArrayList<>();
	private ArrayList<String> clockEnds = new ArrayList<>();

	/**
	 * Set by event 270; 0 means getFormatedDateStringShortOtherClock falls back to this clock's
	 * own time.
	 */
	private int otherClockSeconds = 0;

	public ClockComponent(Color color, int mode, AnzeigeController acontrol,
			boolean logging) {
		displayMode = mode;
		this.controller = acontrol;
		this.logging = logging;
		// The colour must be chosen before initComponent, which builds every digit with timeColor.
		checkBackground(true);
		setOpaque(true);
		setBackground(color);
		initComponent();
		registerPanel();
		setTimeValue();
		repaintClock();
	}

	/**
	 * Only sets timeColor; setColor and repaintClock must follow for the change to show.
	 */
	public void checkBackground(boolean isidle) {
		if (isidle && AnzeigePropertiesHelper.getPpcoloridleothercolor().equals("true")) {
			setIdleColor();
		} else {
			if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
				this.timeColor = MainConstants.TIME_COLOR_WHITE;
			} else {
				this.timeColor = MainConstants.TIME_COLOR;
			}
		}
	}

	private void setIdleColor() {
		if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
			this.timeColor = Color.GRAY;
		} else {
			this.timeColor = Color.LIGHT_GRAY;
		}
	}

	/**
	 * Applies the current timeColor to all four digits and the colon.
	 */
	public void setColor() {
		this.minuteDigit.setColornofocus(this.timeColor);
		this.secondTensDigit.setColornofocus(this.timeColor);
		this.secondOnesDigit.setColornofocus(this.timeColor);
		this.colonLabel.setForeground(this.timeColor);
		this.tenthDigit.setColornofocus(this.timeColor);
	}

	@Override
	public void registerPanel() {
		// Joins the listener list for this display mode, so update() receives that mode's events.
		this.controller.getListenersImp(this.displayMode).add(this);
	}

	public void initComponent() {
		this.minuteDigit = new Segment7(0, this.timeColor, this.timeColor,
				false, false, false, false, this.displayMode);
		this.secondTensDigit = new Segment7(0, this.timeColor, this.timeColor,
				false, false, false, false, this.displayMode);
		this.secondOnesDigit = new Segment7(0, this.timeColor, this.timeColor,
				false, false, false, false, this.displayMode);
		this.tenthDigit = new Segment7(0, this.timeColor, this.timeColor,
				false, false, false, false, this.displayMode);
		// The tenths digit is drawn at 60% of the normal segment factors; the cast truncates, so a
		// factor of 7 becomes 4.
		this.tenthDigit.setFactor(
				(int) (MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[this.displayMode] * 0.6),
				(int) (MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[this.displayMode] * 0.6));
		this.tenthDigit
				.getLtime()
				.setFont(
						new Font(
								"Dialog",
								Font.BOLD,
								MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[this.displayMode] * 10));
		this.tenthDigit.setAddstr(".");
		this.colonLabel = new JLabel(":");
		this.colonLabel.setHorizontalAlignment(JLabel.CENTER);
		this.colonLabel.setVerticalAlignment(JLabel.CENTER);
		this.colonLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_TEXT[this.displayMode]);
		this.colonLabel.setForeground(this.timeColor);
		// JPanel's default FlowLayout places the parts left to right in this order: minutes,
		// colon, seconds tens, seconds ones, tenths.
		add(minuteDigit);
		add(colonLabel);
		add(secondTensDigit);
		add(secondOnesDigit);
		add(tenthDigit);
	}

	/**
	 * Sets the match time in milliseconds.
	 */
	public void setTime(long millis) {
		// Also publishes the new time to the controller, so the next run() of any clock starts
		// from it; nothing is redrawn here, so callers follow with reset().
		this.matchTime = millis;
		this.remainingMillis = this.matchTime;
		controller.setLasttime(remainingMillis);
	}

	public void reset() {

		// Does not stop a running loop; event 44 calls stopClock before this.
		this.remainingMillis = this.matchTime;
		setTimeValue();
		repaintClock();

		resetOtherClock();

	}
	
	public void resetOtherClock() {
		otherClockSeconds = 0;
	}

	public void run() {
		
		resetOtherClock();

		this.running = true;

		// Resumes from the controller's value rather than this instance's field, so a clock
		// stopped earlier continues where the logging clock left off.
		remainingMillis = controller.getLasttime();
		checkBackground(false);
		setColor();
		repaintClock();
		// Remaining time equal to the full match time means a fresh start, not a resume.
		if (remainingMillis == matchTime) {
			if (logging) {
				controller.notifyListeners(
						188, ""
								+ getSecoundsact() + " Start match");
			}
		}
		this.clockStarts.add(DateUtils.getDateFormatedClock());
		// Each pass subtracts the nanoTime difference actually measured since the last pass, not
		// the nominal 100 ms, so oversleeping does not make the clock drift slow.
		long systemtime = System.nanoTime();
		while (this.running && remainingMillis > 0) {
			try {
				// An interrupt only cuts the sleep short; the measured gap is still deducted
				// below.
				Thread.sleep(this.sleepInterval);
			} catch (InterruptedException e) {
			}
			long systemtimenew = System.nanoTime();

			// Checked again after the sleep so that a stop during the sleep deducts no further
			// time.
			if (this.running) {
				long lastRemainingMillis;
				// Shares the lock with the one-second shifts of events 254 and 255, so a shift is
				// not lost between reading and writing remainingMillis.
				synchronized (this) {
					lastRemainingMillis = remainingMillis;
					// Example: a measured gap of 104,300,000 ns subtracts 104 ms; the 300,000 ns
					// left over count in the next pass.
					long elapsed = (systemtimenew - systemtime) / 1000000;
					systemtime += elapsed * 1000000;
					remainingMillis -= elapsed;
					if (remainingMillis < 0)
						remainingMillis = 0;
				}

				setTimeValue();
				repaintClock();
				// Fires only when the whole-second part changes: 5,050 to 4,950 gives 5 then 4 and
				// notifies; 4,950 to 4,850 does not.
				if (lastRemainingMillis / 1000 != remainingMillis / 1000) {
					if (logging) {
						executor.submit(() -> {
							controller.notifyListeners(
									232, ""
											+ getSecoundsact());
						});
					}
					if (logging)
						System.out.println("" + getSecoundsact());
				}

				// The warning goes once, when the clock passes 10 seconds left.
				if (lastRemainingMillis >= 10000
						&& remainingMillis < 10000) {
					// The warning events 42 and 88 go out only from the logging clock and only
					// while the warn-sound property is "false".
					if (logging
							&& AnzeigePropertiesHelper
									.getPpboxingdisablewarnsound().equals(
											"false")) {
						controller.notifyListeners(
								42,
								"" + getSecoundsact());
						controller.notifyListeners(
								88,
								"Seconds left:" + getSecoundsact());
					}
				}

			}

		}

		// Only the logging clock writes its time back to the controller; run() of every clock
		// resumes from it.
		if (logging)
			this.controller.setLasttime(remainingMillis);

		// Only a run that reached zero gets here with 0; a stopped clock skips the end events.
		if (remainingMillis == 0) {
			this.clockEnds.add(DateUtils.getDateFormatedClock());
			if (this.logging) {
				controller.notifyListeners(45,
						"" + remainingMillis / 1000);
				controller.notifyListeners(43, ""
						+ remainingMillis / 1000);
				controller.notifyListeners(89, "");
				controller.notifyListenersDelay(191, "", 1000);
				
			}
		}

		// Half a second later each clock reloads the controller's value, which the logging clock
		// has written just above, so all displays agree.
		syncTimeDelayed();
		stopClock();
		
		// Back to idle colours now that the clock is stopped.
		checkBackground(true);
		setColor();
		repaintClock();

	}

	public void stopClock() {
		this.running = false;
	}

	/**
	 * Example: 83,450 ms gives 83 seconds, minute 1, tens (83 - 60) / 10 = 2, ones 23 - 20 = 3,
	 * tenths 450 / 100 = 4, shown as 1:23.4; minutes are not capped, so 600,000 ms passes 10 to
	 * the minute digit.
	 */
	public void setTimeValue() {
		int secondcount = (int) (remainingMillis / 1000);
		int minval = secondcount / 60;
		int sek1val = (secondcount - minval * 60) / 10;
		int sek2val = secondcount - minval * 60 - sek1val * 10;
		int sek3val = (int) ((remainingMillis - secondcount * 1000) / 100);

		// Event 255 can take remainingMillis below zero; these clamps keep every digit at 0 or
		// above.
		if (minval < 0)
			minval = 0;
		if (sek1val < 0)
			sek1val = 0;
		if (sek2val < 0)
			sek2val = 0;
		if (sek3val < 0)
			sek3val = 0;

		this.minuteDigit.setValue(minval);
		this.secondTensDigit.setValue(sek1val);
		this.secondOnesDigit.setValue(sek2val);
		this.tenthDigit.setValue(sek3val);
	}

	public void repaintClock() {
		minuteDigit.repaint();
		secondTensDigit.repaint();
		secondOnesDigit.repaint();
		tenthDigit.repaint();
	}

	/**
	 * Rounds up to whole seconds: 4,100 ms gives 5, 4,000 ms gives 4, 0 gives 0.
	 */
	public int getSecoundsact() {
		if (this.remainingMillis % 1000 == 0) {
			return (int) this.remainingMillis / 1000;
		} else {
			return (int) (this.remainingMillis / 1000 + 1);
		}
	}

	/**
	 * Each code is tested in its own if, so the branches are independent of one another.
	 */
	@Override
	public void update(int event, String message) {

		if (event == 0 && logging) {
			controller.notifyListeners(46, "Seconds left:"
					+ getSecoundsact());
		}

		if (event == 1 && logging) {
			controller.notifyListeners(47, "Seconds left:"
					+ getSecoundsact());
		}

		if (event == 2) {

			try {
				// The message is decimal seconds, cut to tenths: "95.37" becomes 953.7, then 953,
				// then 95,300 ms.
				BigDecimal dec = new BigDecimal(message)
						.multiply(new BigDecimal(10));
				remainingMillis = dec.intValue() * 100;
			} catch (Exception e) {
				e.printStackTrace();
				// Any parse failure falls back to 180,000 ms.
				remainingMillis = 180000;
			}

			// The parsed time becomes the new match time, and reset redraws it.
			setTime(remainingMillis);
			reset();

			if (logging) {
				controller.notifyListeners(48, "Seconds left:"
						+ getSecoundsact());
			}
		}
		if (event == 44) {
			stopClock();
			reset();
			this.clearClockLists();
		}
		if (event == 111) {
			this.setTime(MainConstants.ENCHOSEN_TIME * 1000);
			reset();
		}

		if (event == 254) {
			synchronized (this) {
				// Adds a second and publishes it; nothing here stops the result from passing the
				// match time.
				remainingMillis += 1000;
				controller.setLasttime(remainingMillis);
			}
			setTimeValue();
			repaintClock();
			if (logging) {
				controller.notifyListeners(
						256,
						" ADD 1 SECOND -> Seconds left:" + getSecoundsact());
			}
		}

		if (event == 255) {
			synchronized (this) {
				// Not clamped, so this can go negative; setTimeValue then shows zeros.
				remainingMillis -= 1000;
				controller.setLasttime(remainingMillis);
			}
			setTimeValue();
			repaintClock();
			if (logging) {
				controller.notifyListeners(
						257,
						" REMOVE 1 SECOND -> Seconds left:" + getSecoundsact());
			}
		}

		if (event == 270) {
			try {
				// A non-numeric message keeps the previous value.
				otherClockSeconds = Integer.parseInt(message);
			} catch (NumberFormatException e) {

			}
		}

	}

	public boolean isRunningTrue() {
		return this.running;
	}
	
	private void clearClockLists() {
		clockStarts.clear();
		clockEnds.clear();
	}

	public ArrayList<String> getClockstart() {
		return clockStarts;
	}

	public void setClockstart(ArrayList<String> clockstart) {
		this.clockStarts = clockstart;
	}

	public ArrayList<String> getClockend() {
		return clockEnds;
	}

	public void setClockend(ArrayList<String> clockend) {
		this.clockEnds = clockend;
	}

	public long getSecoundsactNormal() {
		return this.remainingMillis;
	}

	/**
	 * Minutes are taken modulo 60, so hours drop out; 83,450 ms gives "1:23.4", and under ten
	 * minutes the second format drops the leading zero.
	 */
	public String getFormatedDateStringShortLong() {
		long min = TimeUnit.MILLISECONDS.toMinutes(getSecoundsactNormal())
				% TimeUnit.HOURS.toMinutes(1);
		long sec = TimeUnit.MILLISECONDS.toSeconds(getSecoundsactNormal())
				% TimeUnit.MINUTES.toSeconds(1);

		int secondcount = (int) (remainingMillis / 1000);
		int sek3val = (int) ((remainingMillis - secondcount * 1000) / 100);

		String toRet = String.format("%02d:%02d.%01d", min, sec, sek3val);
		if (min < 10) {
			toRet = String.format("%01d:%02d.%01d", min, sec, sek3val);
		}
		return toRet;
	}

	/**
	 * Whole seconds are truncated, not rounded: 83,950 ms gives "1:23".
	 */
	public String getFormatedDateStringShort() {
		long min = TimeUnit.MILLISECONDS.toMinutes(getSecoundsactNormal())
				% TimeUnit.HOURS.toMinutes(1);
		long sec = TimeUnit.MILLISECONDS.toSeconds(getSecoundsactNormal())
				% TimeUnit.MINUTES.toSeconds(1);

		return String.format("%01d:%02d", min, sec);
	}

	/**
	 * Works in int, so seconds * 1000 must fit in an int; 83 gives "1:23".
	 */
	public static String getFormatedDateStringShort(int seconds) {
		long min = TimeUnit.MILLISECONDS.toMinutes(seconds * 1000)
				% TimeUnit.HOURS.toMinutes(1);
		long sec = TimeUnit.MILLISECONDS.toSeconds(seconds * 1000)
				% TimeUnit.MINUTES.toSeconds(1);

		return String.format("%01d:%02d", min, sec);
	}

	/**
	 * Same as the short form but with two-digit minutes: 83 gives "01:23".
	 */
	public static String getFormatedDateStringShortMMSS(int seconds) {
		long min = TimeUnit.MILLISECONDS.toMinutes(seconds * 1000)
				% TimeUnit.HOURS.toMinutes(1);
		long sec = TimeUnit.MILLISECONDS.toSeconds(seconds * 1000)
				% TimeUnit.MINUTES.toSeconds(1);

		return String.format("%02d:%02d", min, sec);
	}

	public String getFormatedDateStringShortOtherClock() {
		if (otherClockSeconds == 0) {
			return getFormatedDateStringShort();
		}
		long min = TimeUnit.MILLISECONDS.toMinutes(otherClockSeconds * 1000)
				% TimeUnit.HOURS.toMinutes(1);
		long sec = TimeUnit.MILLISECONDS.toSeconds(otherClockSeconds * 1000)
				% TimeUnit.MINUTES.toSeconds(1);

		return String.format("%01d:%02d", min, sec);
	}

	/**
	 * Each call schedules a single delayed task on the clock's one timer thread.
	 */
	public void syncTimeDelayed() {

		// Runs on the timer thread; it only acts once the clock has stopped, then takes the
		// controller's time and the idle colours.
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				if (!isRunningTrue()) {

					remainingMillis = controller.getLasttime();

					setTimeValue();
					checkBackground(true);
					setColor();
					repaintClock();
					System.out.println("Clock synced " + remainingMillis
							+ " -> " + getFormatedDateStringShortLong());
				}
			}

		};

		timer.schedule(task, 500);
	}

}
