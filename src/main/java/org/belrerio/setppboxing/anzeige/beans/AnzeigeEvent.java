package org.belrerio.setppboxing.anzeige.beans;

/**
 * 
 *	AnzeigeEvent is an object containing the triggered scoringboard event and some additional info
 *
 */
public class AnzeigeEvent {

	/**
	 * Starts empty so callers that read the message before setting it get "" rather than null.
	 */
	private String message = "";
	/**
	 * -1 marks an event that has not been set yet.
	 */
	private int event = -1;

	/**
	 * Returns the additional info of the event
	 * 
	 * @return message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Sets the additional info of the event
	 * 
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Returns the event
	 * 
	 * @return the event
	 */
	public int getEvent() {
		return event;
	}

	/**
	 * Set the event
	 * @param event the event to set
	 */
	public void setEvent(int event) {
		this.event = event;
	}


}
