package org.belrerio.setppboxing.anzeige.components;

import java.util.ArrayList;
import java.util.HashMap;

import org.belrerio.setppboxing.anzeige.AnzeigeController;
import org.belrerio.setppboxing.anzeige.beans.AnzeigeEvent;
import org.belrerio.setppboxing.anzeige.constants.MainConstants;
import org.belrerio.setppboxing.anzeige.interfaces.IAnzeigeEventListener;

/**
 * Remembers the scoring actions sent through the controller in order. On event 94 (undo button)
 * it announces the last one with event 95 and takes it back by sending its inverse event, followed
 * by the refresh events the control panel sends after that action. A full reset (44) clears the
 * history.
 */
public class UndoComponent implements IAnzeigeEventListener {

	/**
	 * Message of the inverse events sent here, so they are not recorded again; the accepted scores
	 * go out with the negative value instead, which nothing else sends.
	 */
	private static final String UNDO_MESSAGE = " undo";

	/**
	 * Action event -> its inverse event, then the refresh events.
	 */
	private static final HashMap<Integer, int[]> INVERSE = new HashMap<Integer, int[]>();
	/**
	 * Action event -> text for the log line of event 95.
	 */
	private static final HashMap<Integer, String> TEXT = new HashMap<Integer, String>();

	static {
		String aka = MainConstants.AKA_LABEL_TEXT;
		String ao = MainConstants.AO_LABEL_TEXT;
		// minus point
		action(4, aka + " add minus point MP", 152, 41, 202);
		action(7, ao + " add minus point MP", 153, 41, 202);
		// warning
		action(132, aka + " add Warning", 133, 144);
		action(134, ao + " add Warning", 135, 144);
		// knock down
		action(171, aka + " add Knock Down", 172, 201);
		action(173, ao + " add Knock Down", 174, 201);
		// bout review, first or second slot; the remove takes the second slot first
		action(265, aka + " add bout review", 266, 273);
		action(271, aka + " add bout review", 266, 273);
		action(267, ao + " add bout review", 268, 273);
		action(272, ao + " add bout review", 268, 273);
		// one judge's point (J1-J5) and a judge's accepted score, which is sent again with the
		// negative value
		int[][] akapoint = { { 99, 105 }, { 100, 106 }, { 101, 107 }, { 234, 236 }, { 238, 240 } };
		int[][] aopoint = { { 102, 108 }, { 103, 109 }, { 104, 110 }, { 235, 237 }, { 239, 241 } };
		int[][] score = { { 157, 158 }, { 161, 162 }, { 165, 166 }, { 242, 243 }, { 246, 247 } };
		for (int i = 0; i < 5; i++) {
			action(akapoint[i][0], aka + " J" + (i + 1) + " add point", akapoint[i][1], 41);
			action(aopoint[i][0], ao + " J" + (i + 1) + " add point", aopoint[i][1], 41);
			// A score is its own inverse: undo sends it again with the negated message.
			action(score[i][0], aka + " J" + (i + 1) + " score", score[i][0]);
			action(score[i][1], ao + " J" + (i + 1) + " score", score[i][1]);
		}
		// clock +/- 1 second
		action(254, "ADD 1 SECOND", 255);
		action(255, "REMOVE 1 SECOND", 254);
	}

	private static void action(int event, String text, int... inverse) {
		INVERSE.put(event, inverse);
		TEXT.put(event, text);
	}

	private AnzeigeController controller;
	private int mode;

	/**
	 * The actions not taken back yet, the last at the end. Only the controller's worker thread
	 * touches it.
	 */
	private ArrayList<AnzeigeEvent> history = new ArrayList<AnzeigeEvent>();

	public UndoComponent(AnzeigeController controller, int mode) {
		this.controller = controller;
		this.mode = mode;
		registerPanel();
	}

	@Override
	public void registerPanel() {
		controller.getListenersLast(mode).add(this);
	}

	@Override
	public void update(int event, String message) {
		// Events sent by the undo below are not recorded; otherwise each undo would add a new
		// action.
		if (INVERSE.containsKey(event) && !isUndo(message)) {
			AnzeigeEvent action = new AnzeigeEvent();
			action.setEvent(event);
			// Null is stored as empty text.
			action.setMessage(message == null ? "" : message.trim());
			history.add(action);
		}
		// Event 44 is not an action, so after it the history is empty.
		if (event == 44) {
			history.clear();
		}
		// Nothing to undo: nothing is sent
		if (event == 94 && !history.isEmpty()) {
			// The action is taken off before anything is sent, so the next 94 takes the action
			// before it.
			AnzeigeEvent last = history.remove(history.size() - 1);
			int[] inverse = INVERSE.get(last.getEvent());
			// trim drops the trailing space when the action had no message.
			controller.notifyListeners(95, (TEXT.get(last.getEvent()) + " " + last.getMessage()).trim());
			if (inverse[0] == last.getEvent()) {
				// Example: a score sent with "7" goes out again with "-7".
				controller.notifyListeners(inverse[0], "-" + last.getMessage());
			} else {
				controller.notifyListeners(inverse[0], UNDO_MESSAGE);
			}
			// The refresh events are not actions, so their empty message does not get them
			// recorded.
			for (int i = 1; i < inverse.length; i++) {
				controller.notifyListeners(inverse[i], "");
			}
		}
	}

	/**
	 * True for the inverse events sent here.
	 */
	private boolean isUndo(String message) {
		// Any message starting with "-" counts, also one not sent here; such an action is not
		// recorded.
		return message != null && (message.equals(UNDO_MESSAGE) || message.startsWith("-"));
	}

}
