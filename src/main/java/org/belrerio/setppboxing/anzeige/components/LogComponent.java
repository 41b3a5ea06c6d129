/*
 * Shows scoreboard events as a scrolling, read-only text log and writes the same entries to a
 * rotating file through java.util.logging. The constructor adds the panel to the controller's
 * listener list for its mode before it builds the text area and attaches the file handler, so
 * update must not be called until construction has finished. Each event number that update handles
 * writes one file entry tagged with that number and one time-stamped screen line, and most also
 * re-send a short notice as event 113 through the controller. Event 89 is instead appended about
 * two seconds later, from a background thread, via the Swing event queue.
 */
package org.belrerio.setppboxing.anzeige.components;

import java.awt.GridLayout;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.belrerio.setppboxing.anzeige.AnzeigeController;
import org.belrerio.setppboxing.anzeige.constants.MainConstants;
import org.belrerio.setppboxing.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppboxing.anzeige.log.AnzeigeLogFormatter;
import org.belrerio.setppboxing.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppboxing.anzeige.utils.DateUtils;

/**
 * Listener panel whose update method maps numeric events to log text; it holds no score state of
 * its own, only the text built up in the text area.
 */
public class LogComponent extends JPanel implements IAnzeigeEventListener {

	private static final long serialVersionUID = -3543036327030311388L;

	/**
	 * Read-only display of every entry; update and appendCustomText append to it and then move the
	 * caret to the end so the scroll pane shows the newest line.
	 */
	private JTextArea textArea;
	/**
	 * Shared with every other LogComponent, because Logger.getLogger returns the same instance for
	 * the same class name; it is set even when opening the log file fails.
	 */
	private Logger logger;

	/**
	 * Source of incoming events and the target of the event 113 notices that update re-sends.
	 */
	private AnzeigeController controller;
	/**
	 * Selects which of the controller's listener lists this panel joins, so the panel only hears
	 * events the controller sends to that list.
	 */
	private int mode;

	public LogComponent(AnzeigeController controller, int mode) {
		this.mode = mode;
		this.controller = controller;
		// Registration comes before initComponent and initLogger, so textArea and logger are still
		// null here; update relies on both, so the controller must not notify this list before the
		// constructor returns.
		registerPanel();
		initComponent();
		initLogger();
	}

	@Override
	public void registerPanel() {
		// Joins the listener list the controller returns for this panel's mode; from then on the
		// controller can call update on this panel.
		controller.getListenersLast(mode).add(this);
	}

	public void initComponent() {
		// A 1x1 grid makes the single scroll pane fill the whole panel at any size.
		setLayout(new GridLayout(1, 1));
		// Five rows and fifty columns only set the preferred size; once the text grows past that,
		// the scroll pane takes over.
		textArea = new JTextArea(5, 50);
		textArea.setTabSize(4);
		// Long entries wrap at word boundaries instead of scrolling sideways.
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		// Users can select and copy text but cannot change it; only the code appends.
		textArea.setEditable(false);
		// The text is still empty, so the caret starts at position 0; later calls move it to the
		// end.
		textArea.setCaretPosition(0);
		add(new JScrollPane(textArea));

	}

	/**
	 * Attaches a size-limited rotating FileHandler to the shared logger and gives every handler
	 * attached directly to that logger this project's formatter; handlers on parent loggers keep
	 * their own formatting.
	 */
	public void initLogger() {
		try {
			logger = Logger.getLogger(LogComponent.class.getName());
			// Rotates after about 1,000,000 bytes across up to 100 files and appends to existing
			// ones. With a count above one and no %g in the pattern, FileHandler adds the
			// generation number after a dot, for example point_panel_boxing.log.0. If the log
			// directory is missing, opening the file throws IOException.
			FileHandler file = new FileHandler("log/point_panel_boxing.log", 1000000, 100, true);
			logger.addHandler(file);

			// Covers all handlers on the shared logger, so each new LogComponent adds another
			// FileHandler to the same logger and sets a fresh formatter on the earlier ones as
			// well.
			Handler[] handlers = logger.getHandlers();
			for (int i = 0; i < handlers.length; i++) {
				handlers[i].setFormatter(new AnzeigeLogFormatter());
			}

		} catch (IOException e) {
			// The logger was obtained before the handler was opened, so on failure update still
			// works: its entries reach only the logger's parent handlers and the text area.
			e.printStackTrace();
		}
	}

	/**
	 * At most one branch runs, since each tested event number appears only once; an unmatched
	 * number writes nothing and only moves the caret. Event 113 has no branch, so a re-sent notice
	 * that reaches this panel again only moves the caret. A null message is concatenated as the
	 * text null.
	 */
	@Override
	public void update(int event, String message) {

		// Log lines are also forwarded to the listeners of event 113
		if (event == 95) {
			// Undo notices are shown and filed but not re-sent as event 113.
			logger.info("[EVENT " + event + "] Next is undo action " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Next is undo action " + message + "\n");
		}

		if (event == 46) {
			logger.info("[EVENT " + event + "] Start clock: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Start clock: " + message + "\n");
			// Only clock start and clock reset are re-sent; clock stop (47) is logged without a
			// notice.
			this.controller.notifyListeners(113, "Start clock: " + message);
		}

		if (event == 47) {
			logger.info("[EVENT " + event + "] Stop clock: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Stop clock: " + message + "\n");
		}

		if (event == 48) {
			logger.info("[EVENT " + event + "] Reset clock: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Reset clock: " + message + "\n");
			this.controller.notifyListeners(113, "Reset clock: " + message);
		}

		// Point events per side: 49, 50 and 53 add, remove and reset for the AKA side, and 51, 52
		// and 54 do the same for the AO side. The re-sent reset text says reset point while the
		// log says reset points, so anything matching the event 113 text must use the singular
		// form.
		if (event == 49) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  add point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  add point: " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AKA_LABEL_TEXT + " add point: " + message);
		}
		if (event == 50) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  remove point: " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove point: " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AKA_LABEL_TEXT + " remove point: " + message);
		}
		if (event == 53) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  reset points: " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  reset points: " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AKA_LABEL_TEXT + " reset point: " + message);
		}

		if (event == 51) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " add point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " add point: " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AO_LABEL_TEXT + " add point: " + message);
		}
		if (event == 52) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " remove point: " + message);
			textArea
					.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " remove point: " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AO_LABEL_TEXT + " remove point: " + message);
		}
		if (event == 54) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " reset points: " + message);
			textArea
					.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " reset points: " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AO_LABEL_TEXT + " reset point: " + message);
		}

		// Sanction events follow one layout. AKA adds are 55 to 62 and AO adds are 71 to 78, each
		// in the order C1 C, C1 K, C1 HC, C1 H, C2 C, C2 K, C2 HC, C2 H, and the matching remove
		// is always the add number plus 8. For example, 57 adds C1 HC for AKA and 65 removes it;
		// 77 adds C2 HC for AO and 85 removes it.
		if (event == 55) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  sanction C1 C " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  sanction C1 C " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AKA_LABEL_TEXT + "  sanction C1 C " + message);
		}
		if (event == 63) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 C " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 C " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 C " + message);
		}

		if (event == 56) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  sanction C1 K " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  sanction C1 K " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AKA_LABEL_TEXT + "  sanction C1 K " + message);
		}
		if (event == 64) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 K " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 K " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 K " + message);
		}

		if (event == 57) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  sanction C1 HC " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  sanction C1 HC " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AKA_LABEL_TEXT + "  sanction C1 HC " + message);
		}
		if (event == 65) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 HC " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 HC " + message
					+ "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 HC " + message);
		}

		if (event == 58) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  sanction C1 H " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  sanction C1 H " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AKA_LABEL_TEXT + "  sanction C1 H " + message);
		}
		if (event == 66) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 H " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 H " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 H " + message);
		}

		if (event == 59) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  sanction C2 C " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  sanction C2 C " + message + "\n");
			// The re-sent text for this case reads C2C, without the space used in the file and
			// screen entries.
			this.controller.notifyListeners(113, "" + MainConstants.AKA_LABEL_TEXT + "  sanction C2C " + message);
		}
		if (event == 67) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 C " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 C " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 C " + message);
		}

		if (event == 60) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  sanction C2 K " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  sanction C2 K " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AKA_LABEL_TEXT + "  sanction C2 K " + message);
		}
		if (event == 68) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 K " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 K " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 K " + message);
		}

		if (event == 61) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  sanction C2 HC " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  sanction C2 HC " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AKA_LABEL_TEXT + "  sanction C2 HC " + message);
		}
		if (event == 69) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 HC " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 HC " + message
					+ "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 HC " + message);
		}
		if (event == 62) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  sanction C2 H " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  sanction C2 H " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AKA_LABEL_TEXT + "  sanction C2 H " + message);
		}
		if (event == 70) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 H " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 H " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 H " + message);
		}

		// ADD / REMOVE :Sanctions only B Side:

		if (event == 71) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " sanction C1 C " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " sanction C1 C " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AO_LABEL_TEXT + " sanction C1 C " + message);
		}
		if (event == 79) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " remove sanction C1 C " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " remove sanction C1 C " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AO_LABEL_TEXT + " remove sanction C1 C " + message);
		}

		if (event == 72) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " sanction C1 K " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " sanction C1 K " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AO_LABEL_TEXT + " sanction C1 K " + message);
		}
		if (event == 80) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " remove sanction C1 K " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " remove sanction C1 K " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AO_LABEL_TEXT + " remove sanction C1 K " + message);
		}

		if (event == 73) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " sanction C1 HC " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " sanction C1 HC " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AO_LABEL_TEXT + " sanction C1 HC " + message);
		}
		if (event == 81) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " remove sanction C1 HC " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " remove sanction C1 HC " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AO_LABEL_TEXT + " remove sanction C1 HC " + message);
		}

		if (event == 74) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " sanction C1 H " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " sanction C1 H " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AO_LABEL_TEXT + " sanction C1 H " + message);
		}
		if (event == 82) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " remove sanction C1 H " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " remove sanction C1 H " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AO_LABEL_TEXT + " remove sanction C1 H " + message);
		}

		if (event == 75) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " sanction C2 C " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " sanction C2 C " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AO_LABEL_TEXT + " sanction C2 C " + message);
		}
		if (event == 83) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " remove sanction C2 C " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " remove sanction C2 C " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AO_LABEL_TEXT + " remove sanction C2 C " + message);
		}

		if (event == 76) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " sanction C2 K " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " sanction C2 K " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AO_LABEL_TEXT + " sanction C2 K " + message);
		}
		if (event == 84) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " remove sanction C2 K " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " remove sanction C2 K " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AO_LABEL_TEXT + " remove sanction C2 K " + message);
		}

		if (event == 77) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " sanction C2 HC " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " sanction C2 HC " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AO_LABEL_TEXT + " sanction C2 HC " + message);
		}
		if (event == 85) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " remove sanction C2 HC " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " remove sanction C2 HC " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AO_LABEL_TEXT + " remove sanction C2 HC " + message);
		}

		if (event == 78) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " sanction C2 H " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " sanction C2 H " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AO_LABEL_TEXT + " sanction C2 H " + message);
		}
		if (event == 86) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " remove sanction C2 H " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " remove sanction C2 H " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AO_LABEL_TEXT + " remove sanction C2 H " + message);
		}

		if (event == 87) {
			logger.info("[EVENT " + event + "] Reset all " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Reset all " + message + "\n");
			// Screen and file call this Reset all, while the event 113 notice calls it Reset Point
			// Panel.
			this.controller.notifyListeners(113, "Reset Point Panel " + message);
		}

		if (event == 88) {
			// A time warning (88) is only displayed and filed; it is not re-sent.
			logger.info("[EVENT " + event + "] Time warn! " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Time warn! " + message + "\n");
		}
		if (event == 89) {
			// Out of time (89) is neither written here nor re-sent. appendCustomDelay adds it
			// about 2000 ms later, so entries from events that arrive in between appear above it.
			// Its file entry keeps the [EVENT 89] tag, and its screen line gets the usual date and
			// [INFO] prefix from appendCustomText.
			appendCustomDelay("[EVENT " + event + "] Out of time! " + message, 2000);
		}

		if (event == 93) {
			logger.info("[EVENT " + event + "] Clear names " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Clear names " + message + "\n");
		}

		if (event == 97) {
			// Events 97, 126 and 98 write identical text; only the event number in the file entry
			// tells them apart, and none of them is re-sent.
			logger.info("[EVENT " + event + "] Change side RED - BLUE " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Change side RED - BLUE " + message + "\n");
		}

		if (event == 126) {
			logger.info("[EVENT " + event + "] Change side RED - BLUE " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Change side RED - BLUE " + message + "\n");
		}

		if (event == 98) {
			logger.info("[EVENT " + event + "] Change side RED - BLUE " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Change side RED - BLUE " + message + "\n");
		}

		if (event == 112) {
			// The file entry uses the fixed words Set encho sen, while the screen line and the
			// re-sent notice use the general.extra.time string looked up through AnzeigeResource.
			logger.info("[EVENT " + event + "] Set encho sen " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] Set " + AnzeigeResource.getResourceString("general.extra.time") + " " + message + "\n");
			this.controller.notifyListeners(113, "Set " + AnzeigeResource.getResourceString("general.extra.time") + " "+ message);

		}

		// ADD / REMOVE warnings

		if (event == 140) {
			// Warning events: 140 and 141 add and remove for AKA, and 142 and 143 do the same for
			// AO; each is re-sent.
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  add Warning: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  add Warning: " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AKA_LABEL_TEXT + " add Warning: " + message);
		}

		if (event == 141) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  remove Warning: " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove Warning: " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AKA_LABEL_TEXT + " remove Warning: " + message);

		}

		if (event == 142) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + "  add Warning: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + "  add Warning: " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AO_LABEL_TEXT + " add Warning: " + message);
		}

		if (event == 143) {

			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + "  remove Warning: " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + "  remove Warning: " + message + "\n");
			this.controller.notifyListeners(113, "" + MainConstants.AO_LABEL_TEXT + " remove Warning: " + message);
		}

		// Next Round
		if (event == 146) {
			// Round events: 146 prefixes New round, 147 passes the message through unchanged, and
			// 148 is only shown and filed.
			logger.info("[EVENT " + event + "] New round " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] New round " + message + "\n");
			this.controller.notifyListeners(113, "New round " + message);
		}

		if (event == 147) {
			// The message is used as is, so a null message is also forwarded as null to the event
			// 113 listeners.
			logger.info("[EVENT " + event + "] " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
			this.controller.notifyListeners(113, message);
		}

		if (event == 148) {
			logger.info("[EVENT " + event + "] " + message);
			// Same output as 147, but without the event 113 notice.
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
		}
		
		

		// Last round diff

		if (event == 170) {
			logger.info("[EVENT " + event + "] Last round diff " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] Last round diff " + message + "\n");
			this.controller.notifyListeners(113, "Last round diff " + message);
		}

		// Events 159, 163 and 167 for the red side, and 160, 164 and 168 for the blue side, are
		// all written as a plain "add point" entry, so the text area does not show which of them
		// was sent; only the file entry keeps the event number.
		if (event == 159) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + " add point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  add point: " + message + "\n");
			this.controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + " add point: " + message);
		}
		if (event == 160) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " add point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + "  add point: " + message + "\n");
			this.controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " add point: " + message);
		}

		if (event == 163) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + " add point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  add point: " + message + "\n");
			this.controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + " add point: " + message);
		}

		if (event == 164) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " add point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + "  add point: " + message + "\n");
			this.controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " add point: " + message);
		}

		if (event == 167) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + " add point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  add point: " + message + "\n");
			this.controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + " add point: " + message);
		}

		if (event == 168) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " add point: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + "  add point: " + message + "\n");
			this.controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " add point: " + message);
		}

		// Add / Remove Knock Down
		if (event == 175) {
			// Knock-down events run AKA add 175, AKA remove 176, AO add 177 and AO remove 178, all
			// re-sent.
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  add Knock Down: " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  add Knock Down: " + message + "\n");
			this.controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + " add Knock Down: " + message);
		}
		if (event == 176) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  remove Knock Down: " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove Knock Down: " + message + "\n");
			this.controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + " remove Knock Down: " + message);
		}
		if (event == 177) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + "  add Knock Down: " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + "  add Knock Down: " + message + "\n");
			this.controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " add Knock Down: " + message);
		}
		if (event == 178) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + "  remove Knock Down: " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + "  remove Knock Down: " + message + "\n");
			this.controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " remove Knock Down: " + message);
		}

		// MP (minus points)
		if (event == 209) {
			// Minus-point events are ordered differently from knock-downs: 209 and 210 add for AKA
			// and AO, and 211 and 212 remove for AKA and AO. The AKA add notice reads add minus
			// MP, shorter than the other three.
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + " add minus point MP: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + " add minus point MP: " + message
					+ "\n");
			this.controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + " add minus MP: " + message);
		}
		if (event == 210) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " add minus point MP: " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " add minus point MP: " + message + "\n");
			this.controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " add minus point MP: " + message);
		}
		if (event == 211) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + " remove minus point MP: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + " remove minus point MP: " + message
					+ "\n");
			this.controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + " remove minus point MP: " + message);
		}

		if (event == 212) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + " remove minus point MP: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " remove minus point MP: " + message
					+ "\n");
			this.controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " remove minus point MP: " + message);
		}

		// Custom text
		if (event == 214) {
			// Event 214 writes the message to the file with no event tag, through the same path
			// the delayed append uses.
			appendCustomText(message);
		}

		// Medical time
		// add CA
		if (event == 222) {
			// Medical time events 222 to 227 are shown and filed but never re-sent: 222 and 223
			// add and remove for AKA, 224 and 225 do the same for AO, and 226 and 227 start it for
			// AKA and AO.
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  add Medical Time: " + message);
			textArea.append(
					DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  add Medical Time: " + message + "\n");

		}
		// remove CA
		if (event == 223) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  remove Medical Time: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove Medical Time: " + message
					+ "\n");

		}
		// add CB
		if (event == 224) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + "  add Medical Time: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + "  add Medical Time: " + message + "\n");

		}
		// remove CB
		if (event == 225) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + "  remove Medical Time: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + "  remove Medical Time: " + message + "\n");

		}

		// start Medical Time CA
		if (event == 226) {
			logger.info("[EVENT " + event + "] " + MainConstants.AKA_LABEL_TEXT + "  start Medical Time: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  start Medical Time: " + message
					+ "\n");

		}

		// start Medical Time CB
		if (event == 227) {
			logger.info("[EVENT " + event + "] " + MainConstants.AO_LABEL_TEXT + "  start Medical Time: " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + "  start Medical Time: " + message
					+ "\n");

		}

		if (event == 251) {
			// Score table entries use a [SCORETABLE] tag instead of [EVENT n] in both outputs and
			// are not re-sent.
			logger.info("[SCORETABLE] " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [SCORETABLE] " + message + "\n");
		}

		if (event == 256) {
			// Events 256 and 257 produce identical [TIME] entries, with a leading space in the
			// file text, so the file cannot tell the two apart.
			logger.info(" [TIME] " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [TIME] " + message + "\n");
		}

		if (event == 257) {
			logger.info(" [TIME] " + message);
			textArea.append(DateUtils.getLogDateFormated() + " [TIME] " + message + "\n");
		}

		// Runs after every call, matched or not, so the view always scrolls to the newest line;
		// for event 89 the delayed line moves the caret again when it lands.
		textArea.setCaretPosition(textArea.getText().length());
	}

	/**
	 * Writes the text to the file unchanged and to the screen with a date and [INFO] prefix, then
	 * scrolls to the end; it is the shared path for event 214 and for delayed entries.
	 */
	public void appendCustomText(String text) {
		logger.info(text);
		textArea.append(DateUtils.getLogDateFormated() + " [INFO] " + text + "\n");
		textArea.setCaretPosition(textArea.getText().length());

	}

	/**
	 * Starts a new thread for each call, so several delayed entries can be pending at once. Each
	 * thread sleeps its own delay in milliseconds and then queues appendCustomText; with event 89
	 * and a delay of 2000, the line appears about two seconds after update returns.
	 */
	public void appendCustomDelay(final String text, final int delay) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// If the sleep is interrupted, the empty catch lets the code fall through, so
					// the entry is appended early rather than dropped.
					Thread.sleep(delay);
				} catch (InterruptedException e) {
				}
				// The text area and its caret change on the Swing event thread.
				SwingUtilities.invokeLater(() -> appendCustomText(text));
			}
		}).start();
	}
}
