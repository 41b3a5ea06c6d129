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
 * This class provides the JPanel for the Points
 * It extends JPanel and implements Runnable 
 * for blinking.
 * 
 */
public class AKAComponent extends JPanel implements Runnable, IAnzeigeEventListener{

	private static final long serialVersionUID = -1295753154920288726L;

	private int mode = 3;
	private Color defaultColor = MainConstants.AKA_COLOR;
	private Color blinkColor;
	/**
	 * Seven-segment display showing points plus both bonus scores.
	 */
	Segment7 segment;
	
	private int points = 0;							//The points of the user this JPanel represents
	private volatile boolean blinking;				//If the panel is blinking
	private long blinkDelay = 500;					//A delay between color changes
	private AnzeigeController controller;
	private boolean logging;
	/**
	 * brscore1 and brscore2 are each held at 0 or 1 by events 265 and 271, so they add at most 2
	 * to the shown total.
	 */
	private int brscore1 = 0;
	private int brscore2 = 0;
	
	/**
	 * Constructor of AKAComponent.
	 * Expects the background color which is also used for blinking,
	 * the display mode, the controller to register at and whether 
	 * this component is used for logging.
	 * 
	 * @param colorb
	 * @param mode
	 * @param acontrol
	 * @param logging
	 * 
	 */
	public AKAComponent(Color colorb, int mode, AnzeigeController acontrol, boolean logging){
		this.blinkColor = colorb;
		this.mode = mode;
		this.controller = acontrol;
		this.logging = logging;
		// Starts with the default color for both focus states; the segment only takes the blink
		// color while blinking.
		this.segment = new Segment7(11, this.defaultColor, this.defaultColor, false, false, false, false, mode);
		this.setOpaque(false);
		this.setBackground(this.blinkColor);
		this.initComponent();
		this.registerPanel();
		// In the full design and when not logging, the segment is scaled to 1.3x the mode's
		// factors, e.g. min 10 becomes 13 because of the int cast.
		if(!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && !logging){
			this.segment.setFactor((int)(MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode]*1.3), (int)(MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode]*1.3));
			this.segment.setBackground(this.blinkColor);
			this.segment.repaint();
		}
	}
	
	@Override
	public void registerPanel(){
		// Registers under this component's mode, so it only receives events sent to that mode's
		// listener list.
		this.controller.getListeners(this.mode).add(this);
	}

	/**
	 * Initial adds the segment 7 to the JPanel
	 * 
	 */
	public void initComponent(){
		this.add(this.segment);
	}

	/**
	 * Resets the point counts
	 * 
	 */
	public void reset(){
		this.points = 0;
		this.brscore1 = 0;
		this.brscore2 = 0;
		this.updatePoints();
	}

	/**
	 * If a point has been added or removed the value must be updated
	 * 
	 */
	public void updatePoints(){
		// The display and getPoints both show the sum, e.g. points 5 plus both bonuses gives 7.
		this.segment.setValue(this.points+this.brscore1+this.brscore2);
		this.repaintAKA();
	}

	/**
	 * If this component already added to a JPanel
	 * you must remove minus from panel
	 * 
	 * @return true on added
	 */
	public boolean checkMinusIsOnPanel(){
		if(this.segment.getParent()!=null) return true;
		return false;
	}

	public void setBlinkColor(Color color){
		// The blink threads call this, so the colour changes on the event thread.
		SwingUtilities.invokeLater(() -> this.segment.setColornofocus(color));
	}

	public void repaintAKA(){
		this.segment.repaint();
	}

	/**
	 * Increments the points and repaints the JPanel
	 * 
	 */
	public void addPoint(){
		this.points++;
		this.updatePoints();
		this.blinkOnPoint();
	}

	/**
	 * Decrements the points and repaints the JPanel
	 * 
	 */
	public void removePoint(){
		// No lower bound, so the points can go negative, unlike the bonus scores.
		this.points--;
		this.updatePoints();
	}

	/**
	 * Increments the points and repaints the JPanel
	 * 
	 */
	public void addPoints(int po){
		this.points += po;
		this.updatePoints();
		this.blinkOnPoint();
	}

	/**
	 * Decrements the points and repaints the JPanel
	 * 
	 */
	public void removePoints(int po){
		this.points -= po;
		this.updatePoints();
	}

	/**
	 * Get the amount of points
	 * 
	 */
	public int getPoints(){
		return this.points+this.brscore1+this.brscore2;
	}

	/**
	 * Set the amount of points
	 * 
	 */
	public void setPoints(int po){
		this.points = po;
		this.updatePoints();
	}

	/**
	 * Blinks as a thread in the given BlinkColor
	 * 
	 */
	@Override
	public void run(){
		this.blinking = true;
		int i = 0;
		while(this.blinking){
			try{ Thread.sleep(this.blinkDelay);
			}catch(InterruptedException err){}
			// Checked again after the sleep so a stop during the sleep does not trigger one more
			// color change.
			if(this.blinking){
				if(i%2 == 0){
					this.setBlinkColor(this.blinkColor);
				}else{
					this.setBlinkColor(this.defaultColor);
				}
				this.repaintAKA();
			}
			i++;
		}
		this.setBlinkColor(this.defaultColor);
		this.repaintAKA();
	}

	/**
	 * Stops the blinking
	 * 
	 */
	public void stopBlink(){
		this.blinking = false;
	}

	@Override
	public void update(int event, String message) {
		if(event == 5){
			this.reset();
			// The logging instance turns the reset into event 53 for other listeners.
			if(this.logging) this.controller.notifyListeners(53, ""); 
		}
		//Point events 25-32 are logged as 71-78
		if(event == 25 && this.logging)this.controller.notifyListeners(71, "");
		if(event == 26 && this.logging)this.controller.notifyListeners(72, "");
		if(event == 27 && this.logging)this.controller.notifyListeners(73, "");
		if(event == 28 && this.logging)this.controller.notifyListeners(74, "");
		if(event == 29 && this.logging)this.controller.notifyListeners(75, "");
		if(event == 30 && this.logging)this.controller.notifyListeners(76, "");
		if(event == 31 && this.logging)this.controller.notifyListeners(77, "");
		if(event == 32 && this.logging)this.controller.notifyListeners(78, "");

		//Point events 33-40 are logged as 79-86
		if(event == 33 && this.logging)this.controller.notifyListeners(79, "");
		if(event == 34 && this.logging)this.controller.notifyListeners(80, "");
		if(event == 35 && this.logging)this.controller.notifyListeners(81, "");
		if(event == 36 && this.logging)this.controller.notifyListeners(82, "");
		if(event == 37 && this.logging)this.controller.notifyListeners(83, "");
		if(event == 38 && this.logging)this.controller.notifyListeners(84, "");
		if(event == 39 && this.logging)this.controller.notifyListeners(85, "");
		if(event == 40 && this.logging)this.controller.notifyListeners(86, "");
		// Event 44 stops any blinking as well as resetting the points.
		if(event == 44){
			this.stopBlink();
			this.reset();
		}
		if(event == 265){
			// Adds a bonus only once, so repeated 265 events leave it at 1.
			if(this.brscore1==0) this.brscore1++;
			this.updatePoints();
		}
		if(event == 271){
			if(this.brscore2==0) this.brscore2++;
			this.updatePoints();
		}
		// Removes brscore2 before brscore1, so the bonuses are taken back last-in, first-out.
		if(event == 266){
			if(this.brscore2>0){
				this.brscore2--;
			}else if(this.brscore1>0){
				this.brscore1--;
			}
			this.updatePoints();
		}
	}

	private void blinkOnPoint(){
		// Only when the ppblinkonpoint property is exactly "true"; the blink then runs on a
		// background worker so the caller is not blocked.
		if(AnzeigePropertiesHelper.getPpblinkonpoint().equals("true")){
			SwingWorker<String, Void> worker = new SwingWorker<String, Void>() {
				@Override
				protected String doInBackground() throws Exception {
					return this.runBlink();
				}
				protected String runBlink(){
					// Two cycles of 300 ms in blink color and 300 ms in default color, about 1.2 s
					// in all.
					int blinkcount = 2;
					for(int i = 0; i<blinkcount;i++){
						AKAComponent.this.setBlinkColor(AKAComponent.this.blinkColor);
						AKAComponent.this.repaintAKA();
						synchronized (this) {
							// Waits on the worker's own monitor, which nothing notifies, so this
							// acts as a 300 ms sleep.
							try{ this.wait(300); }catch(Exception err){}
						}
						AKAComponent.this.setBlinkColor(AKAComponent.this.defaultColor);
						AKAComponent.this.repaintAKA();
						synchronized (this) {
							try{ this.wait(300); }catch(Exception err){}
						}
					}
					return "";
				}
				@Override
				protected void done() {
				}
			};
			worker.execute();
		}
	}

	/**
	 * @return the brscore1
	 */
	public int getBrscore1() {
		return brscore1;
	}

	/**
	 * @return the brscore2
	 */
	public int getBrscore2() {
		return brscore2;
	}

}
