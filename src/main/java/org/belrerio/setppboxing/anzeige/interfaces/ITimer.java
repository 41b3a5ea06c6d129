package org.belrerio.setppboxing.anzeige.interfaces;

/**
 * Implemented by views that show the running clock as preformatted text.
 */
public interface ITimer {

	/**
	 * updates the Timer label with new time.
	 */
	public void updateTimerLabel(String time);

}
