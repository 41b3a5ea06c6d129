/*
 * Keeps a tally of points per judge for red (aka) and blue (ao), minus-point counters for each
 * side and tie decisions keyed by judge number, and shows one coloured label per judge between two
 * match-point labels. The controller sends numeric events to update(), which changes the lists or
 * counters and then calls updateRounds, which leads to creatRounds. creatRounds recomputes each
 * judge's winner from the real scores (raw points minus the side's minus-point count), sends the
 * counters, repaints the labels and sends event 154. Whether there are three or five judges is
 * read from the five-referee property separately in the constructor, initComponent, initRounds and
 * resetRounds, so the lists and labels line up only while that property keeps one value. The
 * constructor fills the lists before the first redraw and registers the panel last.
 */
package org.belrerio.setppboxing.anzeige.components;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JPanel;

import org.belrerio.setppboxing.anzeige.AnzeigeController;
import org.belrerio.setppboxing.anzeige.circlejabel.JCircleLabelRoundedEdge;
import org.belrerio.setppboxing.anzeige.constants.MainConstants;
import org.belrerio.setppboxing.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Renders the whole point display. This Panel can be added to an existing component.
 */
public class JudgePointsComponent extends JPanel implements
		IAnzeigeEventListener {

	/**
	 * Generated UID.
	 */
	private static final long serialVersionUID = -1295753154920288726L;

	/**
	 * Index required for anzeigecontroller.
	 */
	private int displayIndex = 3;

	/**
	 * ArrayLists for the diferent points.
	 */	
	private ArrayList<Integer> akaPoints = new ArrayList<Integer>(3);
	/**
	 * Blue points per judge, kept in step with akaPoints: index i belongs to judge i+1 in every
	 * label, log string and tie-decision key.
	 */
	private ArrayList<Integer> aoPoints = new ArrayList<Integer>(3);
	/**
	 * One entry per judge: 0 is a tie with no decision, 1 is red ahead and 2 is blue ahead. Its
	 * size sets how many labels creatRounds fills and what getActualRound returns.
	 */
	private ArrayList<Integer> roundWinners = new ArrayList<Integer>(3);

	/**
	 * Map holding tie decisions.
	 */
	private HashMap<Integer,Integer> tieDecisions = new HashMap<Integer,Integer>();

	/**
	 * ArrayLists for the last stored points.
	 */
	private ArrayList<Integer> lastAkaPoints = new ArrayList<Integer>(3);
	/**
	 * Together with lastAkaPoints, this is a snapshot written only by event 169. In the code
	 * shown, nothing else reads it apart from that event's log text.
	 */
	private ArrayList<Integer> lastAoPoints = new ArrayList<Integer>(3);

	/**
	 * Serves both as the source of events, through registerPanel, and as the receiver of every
	 * notifyListeners call in this class.
	 */
	private AnzeigeController anzeigeController;

	/**
	 * If true, score changes are reported to the controller.
	 */
	private boolean logging;

	/**
	 * Inner row of labels, laid out left to right as red match label, judge labels, then blue
	 * match label.
	 */
	private JPanel pointsPanel;

	/**
	 * Applied only to the inner pointsPanel. The outer panel is made opaque but keeps its own
	 * background.
	 */
	private Color backgroundColor;

	/**
	 * Only swaps the order of the two numbers in each judge label so that blue's score is shown
	 * first. Colours and winners stay the same.
	 */
	private boolean akaOnRight = false;

	/**
	 * Labels for the judge scores
	 */
	JCircleLabelRoundedEdge round1Label = new JCircleLabelRoundedEdge("");
	/**
	 * Judge labels start empty. creatRounds sets the text only for indices below
	 * roundWinners.size().
	 */
	JCircleLabelRoundedEdge round2Label = new JCircleLabelRoundedEdge("");
	JCircleLabelRoundedEdge round3Label = new JCircleLabelRoundedEdge("");

	/**
	 * The match-point labels are placed at both ends of the row. The code shown never sets their
	 * text.
	 */
	JCircleLabelRoundedEdge redMatchPointsLabel = new JCircleLabelRoundedEdge(
			"");
	JCircleLabelRoundedEdge blueMatchPointsLabel = new JCircleLabelRoundedEdge(
			"");

	/**
	 * These labels for judges 4 and 5 always exist, but initComponent adds them to the row only
	 * when the five-referee property is "true".
	 */
	JCircleLabelRoundedEdge round4Label = new JCircleLabelRoundedEdge("");
	JCircleLabelRoundedEdge round5Label = new JCircleLabelRoundedEdge("");

	/**
	 * Number of minus points for red and blue
	 */
	private int mpCountRed = 0;
	/**
	 * Each minus-point counter is subtracted from every judge's score for its side in
	 * getRealScoreRed/Blue, so one minus point lowers all judges at once without touching the
	 * point lists. For example, aoPoints [5,4,6] with mpCountBlue 1 gives real scores 4, 3 and 5.
	 */
	private int mpCountBlue = 0;

	/**
	 * The mode becomes displayIndex, which picks both the listener list and the font from
	 * DISPLAY_FONT_MATCHES_ROUND. The lists replaced in the five-referee branch only get a larger
	 * starting capacity; their actual length comes from initRounds.
	 */
	public JudgePointsComponent(Color colorb, int mode, AnzeigeController acontrol, boolean logging) {
		displayIndex = mode;
		this.backgroundColor = colorb;
		this.anzeigeController = acontrol;
		this.logging = logging;
		// The property must equal exactly "true". Any other value, including "TRUE", leaves the
		// three-judge setup.
		if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true")) {
			akaPoints = new ArrayList<Integer>(5);
			aoPoints = new ArrayList<Integer>(5);
			roundWinners = new ArrayList<Integer>(5);
			lastAkaPoints = new ArrayList<Integer>(5);
			lastAoPoints = new ArrayList<Integer>(5);

		}

		// The steps run in a fixed order: labels are built first, then initRounds adds entries
		// that creatRounds and resetRounds index into. The first updateRounds therefore finds
		// filled lists, and registration comes last, so update() only reaches a fully built panel.
		this.setOpaque(true);
		initComponent();
		initRounds();
		updateRounds();
		// Register panel as listener to the controller
		registerPanel();
	}

	@Override
	public void registerPanel() {
		// Adds this panel to the controller's listener collection for displayIndex, so events sent
		// to that display reach update().
		this.anzeigeController.getListeners(this.displayIndex).add(this);
	}

	/**
	 * Intended to run once, from the constructor. Each call creates a new inner panel and adds it
	 * to this one.
	 */
	public void initComponent() {
		pointsPanel = new JPanel();
		pointsPanel.setBackground(this.backgroundColor);

		pointsPanel.add(redMatchPointsLabel);
		pointsPanel.add(round1Label);
		pointsPanel.add(round2Label);
		pointsPanel.add(round3Label);
		if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true")) {
			pointsPanel.add(round4Label);
			pointsPanel.add(round5Label);
		}
		pointsPanel.add(blueMatchPointsLabel);
		this.add(pointsPanel);
	}
	
	/**
	 * Tie decisions are cleared before resetRounds and creatRounds. As a result,
	 * updateRoundWinners finds no decision and every judge falls back to winner 0 at 0:0. Event
	 * 250 goes out only when logging is on and the point-mode property is not "true".
	 */
	public void reset() {
		tieDecisions.clear();
		resetRounds();
		creatRounds();
		if (logging && !AnzeigePropertiesHelper.getPpboxingenablepointmode().equals("true")) {
			anzeigeController.notifyListeners(250, "");
		}
	}

	/**
	 * Updates the round scores.
	 */
	public void updateRounds() {
		creatRounds();
	}

	/**
	 * Returns index of the active round.
	 * @return the current round index
	 */
	public int getActualRound() {
		// Returns the number of roundWinners entries plus one: 4 with three judges and 6 with
		// five. It counts list entries, not rounds actually finished.
		return roundWinners.size()+1;
	}

	/**
	 * Sets the text and colors of the score labels depending on the winner of each judge.
	 */
	public void creatRounds() {
		// Winners must be recomputed before painting, because each label's background colour is
		// read from roundWinners. The minus-point counters are sent on every redraw.
		updateRoundWinners();
		notifyMpCounts();
		// Index i maps to round(i+1)Label. Winner 0 gets the MATCHES_ROUND_COLOR_FOREGROUND
		// background, 1 gets AKA_COLOR and 2 gets AO_COLOR, while foreground, font and text are
		// set the same way in all three branches. A stored winner value other than 0, 1 or 2
		// leaves that label as it was. For example, judge 2 with real scores 10 (red) and 8 (blue)
		// shows "J2 10:8" on AKA_COLOR, or "J2 8:10" when akaOnRight is true.
		for (int i = 0; i < roundWinners.size(); i++) {
			if (i == 0) {
				if (roundWinners.get(i) == 0) {
					this.round1Label.setOpaque(false);
					this.round1Label
							.setBackground(MainConstants.MATCHES_ROUND_COLOR_FOREGROUND);
					this.round1Label
							.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					this.round1Label
							.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[displayIndex]);
					if (akaOnRight) {
						this.round1Label.setText("J" + (i + 1) + " " + getRealScoreBlue(i) + ":"
								+ getRealScoreRed(i));
					} else {
						this.round1Label.setText("J" + (i + 1) + " " + getRealScoreRed(i) + ":"
								+ getRealScoreBlue(i));
					}
					this.round1Label.repaint();
				}
				if (roundWinners.get(i) == 1) {
					this.round1Label.setOpaque(false);
					this.round1Label.setBackground(MainConstants.AKA_COLOR);
					this.round1Label
							.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					this.round1Label
							.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[displayIndex]);
					if (akaOnRight) {
						this.round1Label.setText("J" + (i + 1) + " " + getRealScoreBlue(i) + ":"
								+ getRealScoreRed(i));
					} else {
						this.round1Label.setText("J" + (i + 1) + " " + getRealScoreRed(i) + ":"
								+ getRealScoreBlue(i));
					}
					this.round1Label.repaint();
				}
				if (roundWinners.get(i) == 2) {
					this.round1Label.setOpaque(false);
					this.round1Label.setBackground(MainConstants.AO_COLOR);
					this.round1Label
							.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					this.round1Label
							.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[displayIndex]);
					if (akaOnRight) {
						this.round1Label.setText("J" + (i + 1) + " " + getRealScoreBlue(i) + ":"
								+ getRealScoreRed(i));
					} else {
						this.round1Label.setText("J" + (i + 1) + " " + getRealScoreRed(i) + ":"
								+ getRealScoreBlue(i));
					}
					this.round1Label.repaint();
				}
			}
			// Same pattern as index 0, applied to the second judge label.
			if (i == 1) {
				if (roundWinners.get(i) == 0) {
					this.round2Label.setOpaque(false);
					this.round2Label
							.setBackground(MainConstants.MATCHES_ROUND_COLOR_FOREGROUND);
					this.round2Label
							.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					this.round2Label
							.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[displayIndex]);
					if (akaOnRight) {
						this.round2Label.setText("J" + (i + 1) + " " + getRealScoreBlue(i) + ":"
								+ getRealScoreRed(i));
					} else {
						this.round2Label.setText("J" + (i + 1) + " " + getRealScoreRed(i) + ":"
								+ getRealScoreBlue(i));
					}
					this.round2Label.repaint();
				}
				if (roundWinners.get(i) == 1) {
					this.round2Label.setOpaque(false);
					this.round2Label.setBackground(MainConstants.AKA_COLOR);
					this.round2Label
							.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					this.round2Label
							.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[displayIndex]);
					if (akaOnRight) {
						this.round2Label.setText("J" + (i + 1) + " " + getRealScoreBlue(i) + ":"
								+ getRealScoreRed(i));
					} else {
						this.round2Label.setText("J" + (i + 1) + " " + getRealScoreRed(i) + ":"
								+ getRealScoreBlue(i));
					}
					this.round2Label.repaint();
				}
				if (roundWinners.get(i) == 2) {
					this.round2Label.setOpaque(false);
					this.round2Label.setBackground(MainConstants.AO_COLOR);
					this.round2Label
							.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					this.round2Label
							.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[displayIndex]);
					if (akaOnRight) {
						this.round2Label.setText("J" + (i + 1) + " " + getRealScoreBlue(i) + ":"
								+ getRealScoreRed(i));
					} else {
						this.round2Label.setText("J" + (i + 1) + " " + getRealScoreRed(i) + ":"
								+ getRealScoreBlue(i));
					}
					this.round2Label.repaint();
				}
			}
			// Same pattern, applied to the third judge label.
			if (i == 2) {
				if (roundWinners.get(i) == 0) {
					this.round3Label.setOpaque(false);
					this.round3Label
							.setBackground(MainConstants.MATCHES_ROUND_COLOR_FOREGROUND);
					this.round3Label
							.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					this.round3Label
							.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[displayIndex]);
					if (akaOnRight) {
						this.round3Label.setText("J" + (i + 1) + " " + getRealScoreBlue(i) + ":"
								+ getRealScoreRed(i));
					} else {
						this.round3Label.setText("J" + (i + 1) + " " + getRealScoreRed(i) + ":"
								+ getRealScoreBlue(i));
					}
					this.round3Label.repaint();
				}
				if (roundWinners.get(i) == 1) {
					this.round3Label.setOpaque(false);
					this.round3Label.setBackground(MainConstants.AKA_COLOR);
					this.round3Label
							.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					this.round3Label
							.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[displayIndex]);
					if (akaOnRight) {
						this.round3Label.setText("J" + (i + 1) + " " + getRealScoreBlue(i) + ":"
								+ getRealScoreRed(i));
					} else {
						this.round3Label.setText("J" + (i + 1) + " " + getRealScoreRed(i) + ":"
								+ getRealScoreBlue(i));
					}
					this.round3Label.repaint();
				}
				if (roundWinners.get(i) == 2) {
					this.round3Label.setOpaque(false);
					this.round3Label.setBackground(MainConstants.AO_COLOR);
					this.round3Label
							.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					this.round3Label
							.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[displayIndex]);
					if (akaOnRight) {
						this.round3Label.setText("J" + (i + 1) + " " + getRealScoreBlue(i) + ":"
								+ getRealScoreRed(i));
					} else {
						this.round3Label.setText("J" + (i + 1) + " " + getRealScoreRed(i) + ":"
								+ getRealScoreBlue(i));
					}
					this.round3Label.repaint();
				}
			}
			// Indices 3 and 4 are reached only when initRounds built five entries. With three
			// judges the loop ends after index 2.
			if (i == 3) {
				if (roundWinners.get(i) == 0) {
					this.round4Label.setOpaque(false);
					this.round4Label
							.setBackground(MainConstants.MATCHES_ROUND_COLOR_FOREGROUND);
					this.round4Label
							.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					this.round4Label
							.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[displayIndex]);
					if (akaOnRight) {
						this.round4Label.setText("J" + (i + 1) + " " + getRealScoreBlue(i) + ":"
								+ getRealScoreRed(i));
					} else {
						this.round4Label.setText("J" + (i + 1) + " " + getRealScoreRed(i) + ":"
								+ getRealScoreBlue(i));
					}
					this.round4Label.repaint();
				}
				if (roundWinners.get(i) == 1) {
					this.round4Label.setOpaque(false);
					this.round4Label.setBackground(MainConstants.AKA_COLOR);
					this.round4Label
							.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					this.round4Label
							.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[displayIndex]);
					if (akaOnRight) {
						this.round4Label.setText("J" + (i + 1) + " " + getRealScoreBlue(i) + ":"
								+ getRealScoreRed(i));
					} else {
						this.round4Label.setText("J" + (i + 1) + " " + getRealScoreRed(i) + ":"
								+ getRealScoreBlue(i));
					}
					this.round4Label.repaint();
				}
				if (roundWinners.get(i) == 2) {
					this.round4Label.setOpaque(false);
					this.round4Label.setBackground(MainConstants.AO_COLOR);
					this.round4Label
							.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					this.round4Label
							.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[displayIndex]);
					if (akaOnRight) {
						this.round4Label.setText("J" + (i + 1) + " " + getRealScoreBlue(i) + ":"
								+ getRealScoreRed(i));
					} else {
						this.round4Label.setText("J" + (i + 1) + " " + getRealScoreRed(i) + ":"
								+ getRealScoreBlue(i));
					}
					this.round4Label.repaint();
				}
			}
			if (i == 4) {
				if (roundWinners.get(i) == 0) {
					this.round5Label.setOpaque(false);
					this.round5Label
							.setBackground(MainConstants.MATCHES_ROUND_COLOR_FOREGROUND);
					this.round5Label
							.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					this.round5Label
							.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[displayIndex]);
					if (akaOnRight) {
						this.round5Label.setText("J" + (i + 1) + " " + getRealScoreBlue(i) + ":"
								+ getRealScoreRed(i));
					} else {
						this.round5Label.setText("J" + (i + 1) + " " + getRealScoreRed(i) + ":"
								+ getRealScoreBlue(i));
					}
					this.round5Label.repaint();
				}
				if (roundWinners.get(i) == 1) {
					this.round5Label.setOpaque(false);
					this.round5Label.setBackground(MainConstants.AKA_COLOR);
					this.round5Label
							.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					this.round5Label
							.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[displayIndex]);
					if (akaOnRight) {
						this.round5Label.setText("J" + (i + 1) + " " + getRealScoreBlue(i) + ":"
								+ getRealScoreRed(i));
					} else {
						this.round5Label.setText("J" + (i + 1) + " " + getRealScoreRed(i) + ":"
								+ getRealScoreBlue(i));
					}
					this.round5Label.repaint();
				}
				if (roundWinners.get(i) == 2) {
					this.round5Label.setOpaque(false);
					this.round5Label.setBackground(MainConstants.AO_COLOR);
					this.round5Label
							.setForeground(MainConstants.MATCHES_ROUND_COLOR);
					this.round5Label
							.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[displayIndex]);
					if (akaOnRight) {
						this.round5Label.setText("J" + (i + 1) + " " + getRealScoreBlue(i) + ":"
								+ getRealScoreRed(i));
					} else {
						this.round5Label.setText("J" + (i + 1) + " " + getRealScoreRed(i) + ":"
								+ getRealScoreBlue(i));
					}
					this.round5Label.repaint();
				}
			}
		}
		// Sent after every redraw whether or not logging is on, so listeners receive a refresh
		// signal for each score change.
		anzeigeController.notifyListeners(154, "");
	}

	/**
	 * Sends event 207 with the red count and 208 with the blue count, as decimal strings, only
	 * when logging is on.
	 */
	private void notifyMpCounts() {
		if (logging) {
			anzeigeController.notifyListeners(207, ""+mpCountRed);
		}
		if (logging) {
			anzeigeController.notifyListeners(208, "" + mpCountBlue);
		}
	}

	/**
	 * Initializes the arraylists for the score storing.
	 */
	public void initRounds() {
		// Appends rather than sets, so this must run exactly once on empty lists. A second call
		// would grow every list to 6 (or 10) entries, and creatRounds would then index labels and
		// scores past the judge count.
		roundWinners.add(0);
		roundWinners.add(0);
		roundWinners.add(0);
		akaPoints.add(0);
		akaPoints.add(0);
		akaPoints.add(0);
		aoPoints.add(0);
		aoPoints.add(0);
		aoPoints.add(0);
		lastAkaPoints.add(0);
		lastAkaPoints.add(0);
		lastAkaPoints.add(0);
		lastAoPoints.add(0);
		lastAoPoints.add(0);
		lastAoPoints.add(0);
		// The two extra entries for judges 4 and 5 keep all five lists the same length as the set
		// of judge labels.
		if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true")) {
			roundWinners.add(0);
			roundWinners.add(0);
			akaPoints.add(0);
			akaPoints.add(0);
			aoPoints.add(0);
			aoPoints.add(0);
			lastAkaPoints.add(0);
			lastAkaPoints.add(0);
			lastAoPoints.add(0);
			lastAoPoints.add(0);

		}
	}

	/**
	 * Resets the scores of all judges.
	 */
	public void resetRounds() {
		// Uses set, so initRounds must already have run, or an IndexOutOfBoundsException is
		// thrown. It zeroes the minus-point counters but leaves tieDecisions as they are; reset()
		// clears those separately.
		roundWinners.set(0, 0);
		roundWinners.set(1, 0);
		roundWinners.set(2, 0);
		akaPoints.set(0, 0);
		akaPoints.set(1, 0);
		akaPoints.set(2, 0);
		aoPoints.set(0, 0);
		aoPoints.set(1, 0);
		aoPoints.set(2, 0);
		lastAkaPoints.set(0, 0);
		lastAkaPoints.set(1, 0);
		lastAkaPoints.set(2, 0);
		lastAoPoints.set(0, 0);
		lastAoPoints.set(1, 0);
		lastAoPoints.set(2, 0);
		mpCountRed = 0;
		mpCountBlue = 0;
		// Indices 3 and 4 exist only if initRounds saw the same five-referee value.
		if (AnzeigePropertiesHelper.getPpboxing5referees().equals("true")) {
			roundWinners.set(3, 0);
			roundWinners.set(4, 0);
			akaPoints.set(3, 0);
			akaPoints.set(4, 0);
			aoPoints.set(3, 0);
			aoPoints.set(4, 0);
			lastAkaPoints.set(3, 0);
			lastAkaPoints.set(4, 0);
			lastAoPoints.set(3, 0);
			lastAoPoints.set(4, 0);

		}
	}

	/**
	 * Each event code is tested in its own if, and since event is a single int, at most one branch
	 * runs per call. Most branches change one value, call updateRounds to recompute and repaint,
	 * send event 41, and, when logging is on, send a log event whose text describes the change
	 * followed by buildScoreSummary.
	 */
	@Override
	public void update(int event, String message) {
		// Event 4 is a minus point for red. The counter rises and log 209 carries the new count.
		// removeAka then calls the empty no-argument removePointsAka, so akaPoints stays
		// unchanged, and the lower scores shown come only from the counter through
		// getRealScoreRed.
		if (event == 4) {
			this.addMpred();
			if (logging) {
				this.anzeigeController.notifyListeners(209, mpCountRed + " " + buildScoreSummary());
			}
			this.removeAka();
			if (logging) {
				this.anzeigeController.notifyListeners(264, "");
			}
		}
		// Event 7 mirrors event 4 for blue, with log code 210.
		if (event == 7) {
			this.addMpblue();
			if (logging) {
				this.anzeigeController.notifyListeners(210, mpCountBlue + " " + buildScoreSummary());
			}
			this.removeAo();
			if (logging) {
				this.anzeigeController.notifyListeners(264, "");
			}
		}
		// Event 216 subtracts 1 from every red judge entry through removeAka(1). Log 209 is sent
		// before the change, so its summary shows the scores as they were before the subtraction.
		if (event == 216) {
			if (logging) {
				this.anzeigeController.notifyListeners(209, buildScoreSummary());
			}
			this.removeAka(1);
		}
		if (event == 219) {
			if (logging) {
				this.anzeigeController.notifyListeners(210, buildScoreSummary());
			}
			this.removeAo(1);
		}
		// Event 152 undoes a red minus point only when the counter is positive. Lowering the
		// counter restores every judge's real score, because undoMinusPointsAka() has an empty
		// body. The log 49 text starts with getMINUS_POINT() times 3.
		if (event == 152) {
			if (mpCountRed > 0) {
				this.removeMpred();
				if (logging) {
					this.anzeigeController.notifyListeners(211, mpCountRed + " " + buildScoreSummary());
				}
				this.undoMinusPointsAka();
				this.updateRounds();	//refresh judge points
				this.anzeigeController.notifyListeners(41, "");
				if (logging) {
					this.anzeigeController.notifyListeners(49, MainConstants.getMINUS_POINT() * 3 + " " + buildScoreSummary());
				}
				if (logging) {
					this.anzeigeController.notifyListeners(264, "");
				}
			}
		}
		// Event 153 mirrors event 152 for blue, with log code 212.
		if (event == 153) {
			if (mpCountBlue > 0) {
				this.removeMpblue();
				if (logging) {
					this.anzeigeController.notifyListeners(212, mpCountBlue + " " + buildScoreSummary());
				}
				this.undoMinusPointsAo();
				this.updateRounds();	//refresh judge points
				this.anzeigeController.notifyListeners(41, "");
				if (logging) {
					this.anzeigeController.notifyListeners(49, MainConstants.getMINUS_POINT() * 3 + " " + buildScoreSummary());
				}
				if (logging) {
					this.anzeigeController.notifyListeners(264, "");
				}
			}
		}
		// Event 220 adds 1 to every red judge entry, reversing event 216. Unlike event 152 there
		// is no counter check, so it raises the points even without an earlier 216.
		if (event == 220) {
			if (logging) {
				this.anzeigeController.notifyListeners(211, buildScoreSummary());
			}
			this.undoMinusPointsAka(1);
			this.updateRounds();	//refresh judge points
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(49, 3 + " " + buildScoreSummary());
			}
		}
		// Event 221 does the same for blue, reversing event 219.
		if (event == 221) {
			if (logging) {
					this.anzeigeController.notifyListeners(212, buildScoreSummary());
			}
			this.undoMinusPointsAo(1);
			this.updateRounds();	//refresh judge points
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(49, 3 + " " + buildScoreSummary());
			}
		}
		// Events 99, 100, 101, 234 and 238 add one point to red judges 1 to 5, and events 105,
		// 106, 107, 236 and 240 subtract one; the logs use code 49 for adding and 50 for
		// subtracting. The message is appended directly after the new value with no separator. For
		// example, akaPoints[0] = 3 with event 99 and message "" becomes 4 and logs "1 J1 -> 4 [J1
		// 4:..." There is no lower bound, so subtracting at 0 gives -1.
		if (event == 99) {
			int akaj1 = akaPoints.get(0);
			akaj1++;
			akaPoints.set(0, akaj1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(49, 1 + " J1 -> " + String.valueOf(akaj1) + message + " "
						+ buildScoreSummary());
			}
		}
		if (event == 105) {
			int akaj1 = akaPoints.get(0);
			akaj1--;
			akaPoints.set(0, akaj1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(50, 1 + " J1 -> " + String.valueOf(akaj1) + message + " "
						+ buildScoreSummary());
			}
		}
		if (event == 100) {
			int akaj2 = akaPoints.get(1);
			akaj2++;
			akaPoints.set(1, akaj2);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(49, 1 + " J2 -> " + String.valueOf(akaj2) + message + " "
						+ buildScoreSummary());
			}
		}
		if (event == 106) {
			int akaj2 = akaPoints.get(1);
			akaj2--;
			akaPoints.set(1, akaj2);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(50, 1 + " J2 -> " + String.valueOf(akaj2) + message + " "
						+ buildScoreSummary());
			}
		}
		if (event == 101) {
			int akaj3 = akaPoints.get(2);
			akaj3++;
			akaPoints.set(2, akaj3);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(49, 1 + " J3 -> " + String.valueOf(akaj3) + message + " "
						+ buildScoreSummary());
			}
		}
		if (event == 107) {
			int akaj3 = akaPoints.get(2);
			akaj3--;
			akaPoints.set(2, akaj3);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(50, 1 + " J3 -> " + String.valueOf(akaj3) + message + " "
						+ buildScoreSummary());
			}
		}
		// Index 3 exists only with five judges. With three judges, events 234 and 236 throw
		// IndexOutOfBoundsException.
		if (event == 234) {
			int akaj4 = akaPoints.get(3);
			akaj4++;
			akaPoints.set(3, akaj4);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(49, 1 + " J4 -> " + String.valueOf(akaj4) + message + " "
						+ buildScoreSummary());
			}
		}
		if (event == 236) {
			int akaj4 = akaPoints.get(3);
			akaj4--;
			akaPoints.set(3, akaj4);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(50, 1 + " J4 -> " + String.valueOf(akaj4) + message + " "
						+ buildScoreSummary());
			}
		}
		if (event == 238) {
			int akaj5 = akaPoints.get(4);
			akaj5++;
			akaPoints.set(4, akaj5);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(49, 1 + " J5 -> " + String.valueOf(akaj5) + message + " "
						+ buildScoreSummary());
			}
		}
		if (event == 240) {
			int akaj5 = akaPoints.get(4);
			akaj5--;
			akaPoints.set(4, akaj5);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(50, 1 + " J5 -> " + String.valueOf(akaj5) + message + " "
						+ buildScoreSummary());
			}
		}
		// Events 102, 103, 104, 235 and 239 add one point to blue judges 1 to 5, and events 108,
		// 109, 110, 237 and 241 subtract one, logged with codes 51 and 52. Events 235 to 241 need
		// the five-judge lists.
		if (event == 102) {
			int aoj1 = aoPoints.get(0);
			aoj1++;
			aoPoints.set(0, aoj1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(51, 1 + " J1 -> " + String.valueOf(aoj1) + message + " "
						+ buildScoreSummary());
			}
		}
		if (event == 108) {
			int aoj1 = aoPoints.get(0);
			aoj1--;
			aoPoints.set(0, aoj1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(52, 1 + " J1 -> " + String.valueOf(aoj1) + message + " "
						+ buildScoreSummary());
			}
		}
		if (event == 103) {
			int aoj2 = aoPoints.get(1);
			aoj2++;
			aoPoints.set(1, aoj2);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(51, 1 + " J2 -> " + String.valueOf(aoj2) + message + " "
						+ buildScoreSummary());
			}
		}
		if (event == 109) {
			int aoj2 = aoPoints.get(1);
			aoj2--;
			aoPoints.set(1, aoj2);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(52, 1 + " J2 -> " + String.valueOf(aoj2) + message + " "
						+ buildScoreSummary());
			}
		}
		if (event == 104) {
			int aoj3 = aoPoints.get(2);
			aoj3++;
			aoPoints.set(2, aoj3);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(51, 1 + " J3 -> " + String.valueOf(aoj3) + message + " "
						+ buildScoreSummary());
			}
		}
		if (event == 110) {
			int aoj3 = aoPoints.get(2);
			aoj3--;
			aoPoints.set(2, aoj3);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(52, 1 + " J3 -> " + String.valueOf(aoj3) + message + " "
						+ buildScoreSummary());
			}
		}
		if (event == 235) {
			int aoj4 = aoPoints.get(3);
			aoj4++;
			aoPoints.set(3, aoj4);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(51, 1 + " J4 -> " + String.valueOf(aoj4) + message + " "
						+ buildScoreSummary());
			}
		}
		if (event == 237) {
			int aoj4 = aoPoints.get(3);
			aoj4--;
			aoPoints.set(3, aoj4);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(52, 1 + " J4 -> " + String.valueOf(aoj4) + message + " "
						+ buildScoreSummary());
			}
		}
		if (event == 239) {
			int aoj5 = aoPoints.get(4);
			aoj5++;
			aoPoints.set(4, aoj5);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(51, 1 + " J5 -> " + String.valueOf(aoj5) + message + " "
						+ buildScoreSummary());
			}
		}
		if (event == 241) {
			int aoj5 = aoPoints.get(4);
			aoj5--;
			aoPoints.set(4, aoj5);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(52, 1 + " J5 -> " + String.valueOf(aoj5) + message + " "
						+ buildScoreSummary());
			}
		}
		// Event 145 recomputes the scores and logs code 146 with the summary. It sends event 250
		// under the same condition as reset().
		if (event == 145) {
			this.updateRounds();
			if (logging) {
				this.anzeigeController.notifyListeners(146, ""
						+ buildScoreSummary());
			}
			if (logging && !AnzeigePropertiesHelper.getPpboxingenablepointmode().equals("true")) {
				this.anzeigeController.notifyListeners(250, "");
			}
		}
		// The loop is bounded by akaPoints.size(), so aoPoints and both last-point lists must have
		// at least that many entries. The log text has the form "[J1 4:3] [J2 5:5] [J3 2:6] ".
		if (event == 169) {	//store the current points as last points
			String allpoints = "";
			for (int i = 0; i < akaPoints.size(); i++) {
				lastAkaPoints.set(i, akaPoints.get(i));
				lastAoPoints.set(i, aoPoints.get(i));
				allpoints = allpoints + "[J" + (i + 1) + " "
						+ String.valueOf(lastAkaPoints.get(i)) + ":"
						+ String.valueOf(lastAoPoints.get(i)) + "] ";
			}
			if (logging) {
				this.anzeigeController.notifyListeners(170, allpoints);
			}
		}
		if (event == 44) {
			this.reset();
		}
		// Events 157/158, 161/162, 165/166, 242/243 and 246/247 add the integer parsed from
		// message to one red or blue judge entry. If the message cannot be parsed, a stack trace
		// is printed and points stays 0, so the score is unchanged but the redraw and logs still
		// run. A negative number subtracts. For example, message "2" with red judge 1 at 5 gives 7
		// and logs "2 J1 -> 7 ..." under code 159.
		if (event == 157) {
			int points = 0;
			try {
				points = Integer.parseInt(message);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			int akaj1 = akaPoints.get(0);
			akaj1 = akaj1+points;
			akaPoints.set(0, akaj1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(159, points + " J1 -> " + String.valueOf(akaj1) + " " + buildScoreSummary());
			}
		}
		if (event == 158) {
			int points = 0;
			try {
				points = Integer.parseInt(message);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			int aoj1 = aoPoints.get(0);
			aoj1 = aoj1+points;
			aoPoints.set(0, aoj1);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(160, points + " J1 -> " + String.valueOf(aoj1) + " " + buildScoreSummary());
			}
		}
		if (event == 161) {
			int points = 0;
			try {
				points = Integer.parseInt(message);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			int akaj2 = akaPoints.get(1);
			akaj2 = akaj2+points;
			akaPoints.set(1, akaj2);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(163, points + " J2 -> " + String.valueOf(akaj2) + " " + buildScoreSummary());
			}
		}
		if (event == 162) {
			int points = 0;
			try {
				points = Integer.parseInt(message);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			int aoj2 = aoPoints.get(1);
			aoj2 = aoj2+points;
			aoPoints.set(1, aoj2);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(164, points + " J2 -> " + String.valueOf(aoj2) + " " + buildScoreSummary());
			}
		}
		if (event == 165) {
			int points = 0;
			try {
				points = Integer.parseInt(message);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			int akaj3 = akaPoints.get(2);
			akaj3 = akaj3+points;
			akaPoints.set(2, akaj3);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(167, points + " J3 -> " + String.valueOf(akaj3) + " " + buildScoreSummary());
			}
		}
		if (event == 166) {
			int points = 0;
			try {
				points = Integer.parseInt(message);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			int aoj3 = aoPoints.get(2);
			aoj3 = aoj3+points;
			aoPoints.set(2, aoj3);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(168, points + " J3 -> " + String.valueOf(aoj3) + " " + buildScoreSummary());
			}
		}
		// Events 242 to 247 use index 3 or 4 and therefore need the five-judge lists.
		if (event == 242) {
			int points = 0;
			try {
				points = Integer.parseInt(message);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			int akaj4 = akaPoints.get(3);
			akaj4 = akaj4+points;
			akaPoints.set(3, akaj4);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(244, points + " J4 -> " + String.valueOf(akaj4) + " " + buildScoreSummary());
			}
		}
		if (event == 243) {
			int points = 0;
			try {
				points = Integer.parseInt(message);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			int aoj4 = aoPoints.get(3);
			aoj4 = aoj4+points;
			aoPoints.set(3, aoj4);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(245, points + " J4 -> " + String.valueOf(aoj4) + " " + buildScoreSummary());
			}
		}
		if (event == 246) {
			int points = 0;
			try {
				points = Integer.parseInt(message);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			int akaj5 = akaPoints.get(4);
			akaj5 = akaj5+points;
			akaPoints.set(4, akaj5);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(248, points + " J5 -> " + String.valueOf(akaj5) + " " + buildScoreSummary());
			}
		}
		if (event == 247) {
			int points = 0;
			try {
				points = Integer.parseInt(message);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			int aoj5 = aoPoints.get(4);
			aoj5 = aoj5+points;
			aoPoints.set(4, aoj5);
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
			if (logging) {
				this.anzeigeController.notifyListeners(249, points + " J5 -> " + String.valueOf(aoj5) + " " + buildScoreSummary());
			}
		}
		// Events 171, 230, 173 and 231 only recompute and repaint, logging with codes 51, 52, 49
		// and 50 respectively. Unlike the scoring branches, they send event 41 only when logging
		// is on.
		if (event == 171) {
			this.updateRounds();
			if (logging) {
				this.anzeigeController.notifyListeners(51,
						buildScoreSummary());
				this.anzeigeController.notifyListeners(41, "");
			}
		}
		if (event == 230) {
			this.updateRounds();
			if (logging) {
				this.anzeigeController.notifyListeners(52,
						buildScoreSummary());
				this.anzeigeController.notifyListeners(41, "");
			}
		}
		if (event == 173) {
			this.updateRounds();
			if (logging) {
				this.anzeigeController.notifyListeners(49,
						buildScoreSummary());
				this.anzeigeController.notifyListeners(41, "");
			}
		}
		if (event == 231) {
			this.updateRounds();
			if (logging) {
				this.anzeigeController.notifyListeners(50,
						buildScoreSummary());
				this.anzeigeController.notifyListeners(41, "");
			}
		}
		// Event 263 recomputes and always sends event 41, without a log entry.
		if (event == 263) {
			this.updateRounds();
			this.anzeigeController.notifyListeners(41, "");
		}
	}

	/**
	 * Returns the list this panel itself uses, so changes made by a caller appear at the next
	 * updateRounds.
	 */
	public ArrayList<Integer> getAkapoints() {
		return akaPoints;
	}

	/**
	 * The new list needs at least as many entries as roundWinners, because updateRoundWinners and
	 * creatRounds read each index of roundWinners from both point lists.
	 */
	public void setAkapoints(ArrayList<Integer> akapoints) {
		this.akaPoints = akapoints;
	}

	/**
	 * Returns the panel's own blue list; the same sharing applies as for getAkapoints.
	 */
	public ArrayList<Integer> getAopoints() {
		return aoPoints;
	}

	/**
	 * Carries the same length requirement as setAkapoints.
	 */
	public void setAopoints(ArrayList<Integer> aopoints) {
		this.aoPoints = aopoints;
	}

	/**
	 * Returns the list creatRounds overwrites on each redraw, so values written into it last only
	 * until the next updateRounds.
	 */
	public ArrayList<Integer> getRoundwinner() {
		return roundWinners;
	}

	/**
	 * The new list's size decides how many labels creatRounds visits and what getActualRound
	 * returns. Each index must also exist in both point lists.
	 */
	public void setRoundwinner(ArrayList<Integer> roundwinner) {
		this.roundWinners = roundwinner;
	}

	public boolean isAkaonright() {
		return akaOnRight;
	}

	/**
	 * Takes effect at the next creatRounds; the labels are not repainted here.
	 */
	public void setAkaonright(boolean akaonright) {
		this.akaOnRight = akaonright;
	}

	/**
	 * @returns the number of won rounds for aka.
	 */
	public int getRoundsWonAka() {
		// Counts judges whose winner is 1, plus ties (winner 0) whose decision under judge number
		// i+1 is 1. updateRoundWinners writes decisions into roundWinners, so after a refresh a
		// decided tie already shows as 1 and is counted only once. For example, winners [1,0,2]
		// with decisions {2:1} before a refresh give 2.
		int akawins = 0;
		// check each round
		for (int i = 0; i < roundWinners.size(); i++) {
			// aka won the round
			if (roundWinners.get(i) == 1) {
				akawins++;
			}
			// tie and red got tie decision
			if (roundWinners.get(i) == 0
					&& tieDecisions.containsKey(i + 1)
					&& tieDecisions.get(i + 1) == 1) {
				akawins++;
			}
		}
		return akawins;
	}

	/**
	 * @returns the number of won rounds for ao.
	 */
	public int getRoundsWonAo() {
		// Mirrors getRoundsWonAka for blue, using winner 2 and decision 2.
		int aowins = 0;
		// check each round
		for (int i = 0; i < roundWinners.size(); i++) {
			// ao won the round
			if (roundWinners.get(i) == 2) {
				aowins++;
			}
			// tie and blue got tie decision
			if (roundWinners.get(i) == 0
					&& tieDecisions.containsKey(i+1)
					&& tieDecisions.get(i+1) == 2) {
				aowins++;
			}
		}
		return aowins;
	}

	/**
	 * @returns the total points of aka.
	 */
	public int getTotalPointsAka() {
		// Sums the raw points of all judges; the minus-point counter is not subtracted.
		int akapointscount = 0;
		for (int i = 0; i < akaPoints.size(); i++) {
			akapointscount = akapointscount + akaPoints.get(i);
		}
		return akapointscount;
	}

	/**
	 * @returns the total points of ao.
	 */
	public int getTotalPointsAo() {
		// Sums the raw blue points of all judges, ignoring mpCountBlue.
		int aopointscount = 0;
		for (int i = 0; i < aoPoints.size(); i++) {
			aopointscount = aopointscount + aoPoints.get(i);
		}
		return aopointscount;
	}

	/**
	 * This method has an empty body, and removeAka() calls it, so that path leaves akaPoints
	 * unchanged.
	 */
	public void removePointsAka() {
	}

	/**
	 * Empty body, called by removeAo(); aoPoints is left unchanged.
	 */
	public void removePointsAo() {
	}

	/**
	 * Subtracts the amount from every judge entry, with no lower bound. A negative amount adds.
	 */
	public void removePointsAka(int point) {
		for (int i = 0; i < akaPoints.size(); i++) {
			akaPoints.set(i, akaPoints.get(i) - point);
		}
	}

	public void removePointsAo(int point) {
		for (int i = 0; i < aoPoints.size(); i++) {
			aoPoints.set(i, aoPoints.get(i) - point);
		}
	}

	/**
	 * Has the same effect as undoMinusPointsAka(int): the amount is added to every judge entry.
	 */
	public void addPointsAka(int point) {
		for (int i = 0; i < akaPoints.size(); i++) {
			akaPoints.set(i, akaPoints.get(i) + point);
		}
	}

	public void addPointsAo(int point) {
		for (int i = 0; i < aoPoints.size(); i++) {
			aoPoints.set(i, aoPoints.get(i) + point);
		}
	}

	/**
	 * Empty body. Event 152 relies on the counter decrement alone to restore the red scores.
	 */
	public void undoMinusPointsAka() {
	}

	public void undoMinusPointsAo() {
	}

	/**
	 * Adds the amount to every red judge entry. Event 220 uses 1 to reverse event 216.
	 */
	public void undoMinusPointsAka(int point) {
		for (int i = 0; i < akaPoints.size(); i++) {
			akaPoints.set(i, akaPoints.get(i) + point);
		}
	}

	public void undoMinusPointsAo(int point) {
		for (int i = 0; i < aoPoints.size(); i++) {
			aoPoints.set(i, aoPoints.get(i) + point);
		}
	}

	/**
	 * Raw points minus the red minus-point count. Unlike getScoreRed, the index is not checked, so
	 * an index outside the list throws.
	 */
	public int getRealScoreRed(int i) {
		return akaPoints.get(i) - getMpcountred();
	}

	public int getRealScoreBlue(int i) {
		return aoPoints.get(i) - getMpcountblue();
	}

	/**
	 * Returns 0 for an index beyond the list, for example judge index 3 with three judges. A
	 * negative index still throws.
	 */
	public int getScoreRed(int i) {
		if (akaPoints.size() > i)
			return akaPoints.get(i);
		else
			return 0;
	}

	public int getScoreBlue(int i) {
		if (aoPoints.size() > i)
			return aoPoints.get(i);
		else
			return 0;
	}

	/**
	 * The three comparisons exclude each other, so exactly one of them sets each entry. A tie
	 * takes the decision stored under judge number i+1, and otherwise becomes 0. For example, real
	 * scores 8:8 with decisions {1:2} make judge 1's winner 2. Any stored decision value is copied
	 * as it is.
	 */
	public void updateRoundWinners() {
		for (int i = 0; i < roundWinners.size(); i++) {
			if (getRealScoreRed(i) == getRealScoreBlue(i)) {
				if (tieDecisions.containsKey(i+1)) {
					roundWinners.set(i, tieDecisions.get(i + 1));
				} else {
					roundWinners.set(i, 0);
				}
			}
			if (getRealScoreRed(i) > getRealScoreBlue(i)) {
				roundWinners.set(i, 1);
			}
			if (getRealScoreRed(i) < getRealScoreBlue(i)) {
				roundWinners.set(i, 2);
			}
		}
	}

	/**
	 * Uses raw points, not real scores, and lists the minus-point counts separately. It ends with
	 * a trailing space, for example "[J1 5:4] [J2 6:6] [J3 3:7] [MP 1:0] ".
	 */
	private String buildScoreSummary() {
		String allpoints = "";
		for (int i = 0; i < akaPoints.size(); i++) {
			allpoints = allpoints + "[J" + (i + 1) + " "
					+ String.valueOf(akaPoints.get(i)) + ":"
					+ String.valueOf(aoPoints.get(i)) + "] ";
		}
		allpoints = allpoints + "[MP " + this.getMpcountred() + ":" + this.getMpcountblue()
				+ "] ";
		return allpoints;
	}

	/**
	 * Compares the raw points of one zero-based judge index and ignores minus points and tie
	 * decisions, so it can disagree with roundWinners. For example, 5:4 with mpCountRed 1 returns
	 * 1 here, while roundWinners holds 0 or the tie decision.
	 */
	public int getWinnerDiff(int judge) {
		int akadiff = akaPoints.get(judge);
		int aodiff = aoPoints.get(judge);
		if (akadiff == aodiff) {
			return 0;
		}
		if (akadiff > aodiff) {
			return 1;
		}
		if (akadiff < aodiff) {
			return 2;
		}
		return 0;
	}

	/**
	 * The point lists stay unchanged because removePointsAka() is empty. Log 50 reports
	 * getMINUS_POINT() rather than a change to a list.
	 */
	public void removeAka() {
		this.removePointsAka();
		updateRounds();
		anzeigeController.notifyListeners(41, "");
		if (logging) {
			anzeigeController.notifyListeners(50, MainConstants.getMINUS_POINT() + " "
					+ buildScoreSummary());
		}
	}

	/**
	 * Mirrors removeAka() for blue and logs code 52.
	 */
	public void removeAo() {
		this.removePointsAo();
		updateRounds();
		anzeigeController.notifyListeners(41, "");
		if (logging) {
			anzeigeController.notifyListeners(52, MainConstants.getMINUS_POINT() + " "
					+ buildScoreSummary());
		}
	}

	/**
	 * Subtracts the amount from every red judge, then redraws, sends event 41 and, when logging is
	 * on, logs code 50 with the amount.
	 */
	public void removeAka(int point) {
		this.removePointsAka(point);
		updateRounds();
		anzeigeController.notifyListeners(41, "");
		if (logging) {
			anzeigeController.notifyListeners(50, point + " "
					+ buildScoreSummary());
		}
	}

	/**
	 * Mirrors removeAka(int) for blue and logs code 52.
	 */
	public void removeAo(int point) {
		this.removePointsAo(point);
		updateRounds();
		anzeigeController.notifyListeners(41, "");
		if (logging) {
			anzeigeController.notifyListeners(52, point + " "
					+ buildScoreSummary());
		}
	}

	/**
	 * Called after every red counter change; its body is empty.
	 */
	public void updateMpred() {
	}

	public void updateMpblue() {
	}

	/**
	 * The higher count shows only at the next updateRounds, which subtracts it from every red
	 * judge's real score.
	 */
	public void addMpred() {
		mpCountRed++;
		updateMpred();
	}

	public void addMpblue() {
		mpCountBlue++;
		updateMpblue();
	}

	/**
	 * Does nothing at zero, so this path never makes the counter negative. setMpcountred, by
	 * contrast, accepts any value.
	 */
	public void removeMpred() {
		if (mpCountRed > 0) {
			mpCountRed--;
			updateMpred();
		}
	}

	/**
	 * Does nothing at zero, like removeMpred.
	 */
	public void removeMpblue() {
		if (mpCountBlue > 0) {
			mpCountBlue--;
			updateMpblue();
		}
	}

	public int getMpcountred() {
		return mpCountRed;
	}

	/**
	 * Sets the counter directly, without a redraw or a log entry.
	 */
	public void setMpcountred(int mpcount) {
		mpCountRed = mpcount;
	}

	public int getMpcountblue() {
		return mpCountBlue;
	}

	/**
	 * Sets the counter directly, without a redraw or a log entry.
	 */
	public void setMpcountblue(int mpcount) {
		mpCountBlue = mpcount;
	}

	/**
	 * Returns the live map. Keys are 1-based judge numbers, and a value of 1 means red while 2
	 * means blue. Changes take effect at the next updateRounds.
	 */
	public HashMap<Integer, Integer> getTiedecisions() {
		return tieDecisions;
	}

	/**
	 * Replaces the map that updateRoundWinners and the win counters read.
	 */
	public void setTiedecisions(HashMap<Integer, Integer> tiedecisions) {
		this.tieDecisions = tiedecisions;
	}

	/**
	 * The judge number is 1-based, matching the tie-decision keys. Returns "*" only when the
	 * decision is 1 and "" otherwise.
	 */
	public String getTieDecisionRed(int judge) {
		String retval = "";
		if (tieDecisions.containsKey(judge) && tieDecisions.get(judge)==1) {
			retval = "*";
		}
		return retval;
	}

	/**
	 * Returns "*" only when the judge's decision is 2.
	 */
	public String getTieDecisionBlue(int judge) {
		String retval="";
		if (tieDecisions.containsKey(judge) && tieDecisions.get(judge)==2) {
			retval = "*";
		}
		return retval;
	}

	/**
	 * Always writes five fields separated by ';', leaving a field empty where no decision exists,
	 * even with three judges. For example, {1:1, 3:2} gives "1;;2;;".
	 */
	public String getTieDecisionsString() {
		String tdstr = "";
		for (int i = 1; i < 6; i++) {
			if (i > 1) {tdstr += ";";}
			if (tieDecisions.containsKey(i)) {
				tdstr += String.valueOf(tieDecisions.get(i));
			}
		}
		return tdstr;
	}

}
