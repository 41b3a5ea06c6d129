package org.belrerio.setppboxing.anzeige.components;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.belrerio.setppboxing.anzeige.AnzeigeController;
import org.belrerio.setppboxing.anzeige.constants.MainConstants;
import org.belrerio.setppboxing.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Scoreboard panel for the AO side: shows points plus the two british scores as one seven-segment
 * value and reacts to controller events for its display mode.
 */
public class AOComponent extends JPanel implements Runnable,
		IAnzeigeEventListener {

	/**
	 * Serial version
	 */
	private static final long serialVersionUID = -1295753154920288726L;

	

	/**
	 * Display mode
	 */
	private int displayMode = 3;

	/**
	 * Default Color of display
	 */
	private Color defaultColor = MainConstants.AO_COLOR;

	/**
	 * Blink color of display
	 */
	private Color blinkColor;

	/**
	 * Seven-segment display of the points
	 */
	Segment7 segment;

	/**
	 * Point count of AO
	 */
	private int points = 0;
	
	/**
	 * british scoring
	 */
	private int brscore1 = 0;
	/**
	 * Each british score only goes from 0 to 1 and back, so together they add at most 2 to the
	 * shown value.
	 */
	private int brscore2 = 0;

	/**
	 * If blinking currently
	 */
	private volatile boolean blinking;

	/**
	 * Delay between blinks
	 */
	private long blinkDelay = 500;

	/**
	 * Main controller
	 */
	private AnzeigeController controller;
	
	/**
	 * Flag which specifies whether the change events should be logged in the
	 * controller
	 */
	private boolean logging;

	/**
	 * Create new AOComponent
	 * 
	 * @param blinkColor
	 *            Blink and background color
	 * @param displayMode
	 *            Display mode
	 * @param controller
	 *            Main controller
	 * @param logging
	 */
	public AOComponent(Color blinkColor, int displayMode,
			AnzeigeController controller, boolean logging) {

		// set blinkcolor
		this.blinkColor = blinkColor;

		this.displayMode = displayMode;
		this.controller = controller;
		this.logging = logging;

		// create anzeige segment
		segment = new Segment7(11, defaultColor, defaultColor, false, false,
				false, false, displayMode);

		// set background color
		setOpaque(false);
		// Not opaque, so this background is only seen through the segment when the larger-segment
		// branch below also sets it there.
		setBackground(this.blinkColor);
		
		// initialize component
		initComponent();

		// register this as listener
		registerPanel();

		// if simple design: don't touch segment size
		if ((!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && (!logging))) {
			// allow bigger segments here :)
			segment.setFactor((int) (MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[displayMode] * 1.3), (int) (MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[displayMode] * 1.3));

			// set blinkcolor
			segment.setBackground(this.blinkColor);
			segment.repaint();
		}
	}

	/**
	 * Register anzeigepanel as a listener for points
	 */
	@Override
	public void registerPanel() {
		// add as listener for this display mode
		controller.getListeners(displayMode).add(this);
	}

	/**
	 * Initialize component - add segment
	 */
	public void initComponent() {
		// add segment to this component
		add(segment);
	}
	
	/**
	 * Reset the AO
	 */
	public void reset() {
		points = 0;
		brscore1=0;
		brscore2=0;
		updatePoints();
	}

	/**
	 * Update the AO display
	 */
	public void updatePoints() {
		// update points
		segment.setValue(points+brscore1+brscore2);

		repaintao();
	}
	
	/**
	 * Set the color of the segments without focus
	 */
	public void setBlinkColor(Color color) {
		// The blink threads call this, so the colour changes on the event thread.
		SwingUtilities.invokeLater(() -> segment.setColornofocus(color));
	}
	
	/**
	 * Repaint the AO display
	 */
	public void repaintao() {
		segment.repaint();
	}
	
	
	/**
	 * Add one point
	 */
	public void addPoint() {
		// increment points
		points++;

		// update display
		updatePoints();

		// blink on point, if option set
		blinkOnPoint();
	}

	/**
	 * Remove one point
	 */
	public void removePoint() {
		// decrement points
		points--;

		// update display
		updatePoints();
	}

	/**
	 * Add points
	 * 
	 * @param po
	 *            Number of points to add
	 */
	public void addPoints(int po) {
		// add points
		points += po;

		// update display
		updatePoints();

		// blink on point, if option set
		blinkOnPoint();
	}

	/**
	 * Remove points
	 * 
	 * @param po
	 *            Points to remove
	 */
	public void removePoints(int po) {
		// subtract points
		points -= po;

		// update display
		updatePoints();
	}

	/**
	 * Get the current number of points
	 * 
	 * @return Number of points
	 */
	public int getPoints() {
		// Returns the displayed total, not the raw point count; setPoints(getPoints()) would count
		// the british scores twice.
		return points+brscore1+brscore2;
	}

	/**
	 * Set the current number of points
	 * 
	 * @param po
	 *            Points to set
	 */
	public void setPoints(int po) {
		// set points
		points = po;

		// update display
		updatePoints();
	}

	/**
	 * Runnable method to make the component blink
	 */
	@Override
	public void run() {
		// set to blinking
		blinking = true;

		// Runs on the caller's thread until stopBlink is called.
		for (int i = 0; blinking; i++) {
			// wait between blinks
			try {
				// An interrupt only cuts the wait short; the loop keeps going while blinking stays
				// true.
				Thread.sleep(blinkDelay);
			} catch (InterruptedException e) {

			}

			// check for blinking again, possibly changed in delay
			if (blinking) {
				// blink: alternate between blink and default color
				if (i % 2 == 0) {
					setBlinkColor(blinkColor);
				} else {
					setBlinkColor(defaultColor);
				}

				// repaint the panel
				repaintao();
			}
		}

		// set to default color
		setBlinkColor(defaultColor);

		// repaint
		repaintao();
	}

	/**
	 * Stop blinking
	 * 
	 */
	public void stopBlink() {
		blinking = false;
	}

	

	/**
	 * Update on anzeige event
	 * 
	 * @param event
	 *            Anzeige event
	 * @param value
	 *            Value of event
	 */
	@Override
	public void update(int event, String value) {

		// Event 8 resets points and both british scores; with logging on it is passed on as event
		// 54.
		if (event == 8) {
			// reset points
			reset();
			if (logging) {
				controller.notifyListeners(54, "");
			}
		}

		// log the event, if logging is enabled
		if (event == 9) {
			// Events 9 to 24 are only relayed when logging is on: 9 to 16 map to 55 to 62 and 17
			// to 24 to 63 to 70, an offset of 46.
			if (logging) {
				controller.notifyListeners(55, "");
			}
		}
		if (event == 17) {
			if (logging) {
				controller.notifyListeners(63, "");
			}
		}
		if (event == 10) {
			if (logging) {
				controller.notifyListeners(56, "");
			}
		}
		if (event == 18) {
			if (logging) {
				controller.notifyListeners(64, "");
			}
		}

		if (event == 11) {
			if (logging) {
				controller.notifyListeners(57, "");
			}
		}
		if (event == 19) {
			if (logging) {
				controller.notifyListeners(65, "");
			}
		}

		if (event == 12) {
			if (logging) {
				controller.notifyListeners(58, "");
			}
		}
		if (event == 20) {
			if (logging) {
				controller.notifyListeners(66, "");
			}
		}
		
		if (event == 13) {
			if (logging) {
				controller.notifyListeners(59, "");
			}
		}
		if (event == 21) {
			if (logging) {
				controller.notifyListeners(67, "");
			}
		}
		
		if (event == 14) {
			if (logging) {
				controller.notifyListeners(60, "");
			}
		}
		if (event == 22) {
			if (logging) {
				controller.notifyListeners(68, "");
			}
		}

		if (event == 15) {
			if (logging) {
				controller.notifyListeners(61, "");
			}
		}
		if (event == 23) {
			if (logging) {
				controller.notifyListeners(69, "");
			}
		}

		if (event == 16) {
			if (logging) {
				controller.notifyListeners(62, "");
			}
		}
		if (event == 24) {
			if (logging) {
				controller.notifyListeners(70, "");
			}
		}
		
		// stop blinking and reset points
		if (event == 44) {
			// Stopping first means the running blink loop ends and paints the default color after
			// the reset.
			stopBlink();
			reset();
		}
		
		// british style
		if (event == 267) {
			// Repeated 267 events do not raise the score past 1.
			if (brscore1==0){
				brscore1++;
			}
			updatePoints();
		}
		if (event == 272) {
			if (brscore2==0){
				brscore2++;
			}
			updatePoints();
		}
		// Undo removes the second british score before the first, reversing the order they are
		// normally set in.
		if (event == 268) {
			if (brscore2>0){
				brscore2--;
			} else if (brscore1>0){
				brscore1--;
			}
			updatePoints();
		}
		
	}

	/**
	 * Start blinking on new point, if options says so
	 */
	private void blinkOnPoint() {
		// check for activation
		if (AnzeigePropertiesHelper.getPpblinkonpoint().equals("true")) {
		
			// create new swing worker
			SwingWorker<String, Object> worker = new SwingWorker<String, Object>() {

				// Runs on the worker thread; the two on/off cycles of 300 ms take about 1.2 s, and
				// setBlinkColor hands each color change to the event dispatch thread.
				protected String blink() {

					// blink
					int blinkcount = 2;
					
					// blink
					for (int i = 0; i < blinkcount; i++) {
						// set to blinkcolor
						setBlinkColor(blinkColor);
						repaintao();
			
						// wait		
						synchronized (this) {
							try {
								// Waits on the worker object as a timed pause; nothing notifies
								// it, so each wait lasts its full 300 ms unless interrupted.
								wait(300);
							} catch (Exception e) {
							}
						}
							
						// set to default color
						setBlinkColor(defaultColor);
						repaintao();
						
						// wait		
						synchronized (this) {
							try {
								wait(300);
							} catch (Exception e) {
							}
						}
					}
					
					return "";
				}

				@Override
				protected String doInBackground() throws Exception {
					return blink();
				}

				@Override
				protected void done() {

				}

			};

			// start worker
			worker.execute();
		}
	}

	/**
	 * Get the first british score
	 * @return brscore1
	 */
	public int getBrscore1() {
		return brscore1;
	}
	
	
	/**
	 * Get the second british score
	 * @return brscore2
	 */
	public int getBrscore2() {
		return brscore2;
	}


}
