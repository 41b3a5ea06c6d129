package org.belrerio.setppboxing.anzeige.interfaces;

/**
 * Implemented by views that the controller notifies with an action number and a string payload.
 */
public interface IAnzeigeEventListener {

	/**
	 * updates Component or view.
	 * 
	 * @param action
	 *            - action number
	 * @param data
	 *            - data to update
	 */
	public void update(int action, String data);

	/**
	 * Register a Component or view in the controller.
	 */
	public void registerPanel();

}
