/*
 * Keeps a per-round record of a match (a winner code, aka points and ao points in three parallel
 * lists) and shows a "round N/M" label in a nested panel. addRound and removeLastRound change all
 * three lists together, so they stay the same length. The current round is one more than the
 * number of recorded winners, and M is read from a property on every call. The label shows a
 * change only after updateRounds, updateRoundsAddLabelRound or a controller event (145 or 151)
 * runs; event 44 clears everything.
 */
package org.belrerio.setppboxing.anzeige.components;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppboxing.anzeige.AnzeigeController;
import org.belrerio.setppboxing.anzeige.constants.MainConstants;
import org.belrerio.setppboxing.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppboxing.anzeige.ressource.AnzeigeResource;

public class MatchRoundComponent extends JPanel implements IAnzeigeEventListener {

	private static final long serialVersionUID = -1295753154920288726L;
	private int displayMode = 3;

	private ArrayList<Integer> akaPoints = new ArrayList<Integer>();
	private ArrayList<Integer> aoPoints = new ArrayList<Integer>();
	/**
	 * Winner codes: getRoundsWonAka counts 1 and getRoundsWonAo counts 2; any other value counts
	 * for neither.
	 */
	private ArrayList<Integer> roundWinners = new ArrayList<Integer>();

	private AnzeigeController controller;

	private boolean logging;

	private JPanel roundsPanel;

	private Color backgroundColor;

	/**
	 * Only stored and returned here.
	 */
	private boolean akaOnRight = false;

	/**
	 * The starting text ends in " 1"; updateRoundText replaces it with the "N/M" form when the
	 * label is shown.
	 */
	private JLabel roundText = new JLabel(AnzeigeResource.getResourceString("general.round.winner")+" 1");

	public MatchRoundComponent(Color colorb, int mode,
			AnzeigeController acontrol, boolean logging) {
		this.displayMode = mode;
		this.backgroundColor = colorb;
		this.controller = acontrol;
		this.logging = logging;
		setOpaque(true);
		initComponent();
		// The label is built before registering, so an early event finds the panel ready.
		updateRoundsAddLabelRound();
		registerPanel();
	}

	@Override
	public void registerPanel() {
		this.controller.getListeners(this.displayMode).add(this);
	}

	public void initComponent() {

		this.roundText.setFont(MainConstants.DISPLAY_FONT_MATCHES_ROUND[this.displayMode]);
		if (AnzeigePropertiesHelper.getBackground().equals("black")) {
			roundText.setForeground(MainConstants.NAME_COLOR);
		} else {
			roundText.setForeground(MainConstants.NAME_COLOR_WHITE);
		}
		this.roundsPanel = new JPanel();
		// Only the nested panel gets the given background; the outer panel's colour is not set
		// here.
		roundsPanel.setBackground(this.backgroundColor);
		add(roundsPanel);
	}

	public void reset() {
		// Everything is removed first so the label is not added a second time.
		roundsPanel.removeAll();

		roundWinners.clear();
		akaPoints.clear();
		aoPoints.clear();
		addRoundText();
		roundsPanel.revalidate();
		roundsPanel.repaint();
	}

	public void updateRounds() {
		roundsPanel.removeAll();
		creatRounds();
		addRoundText();
		roundsPanel.revalidate();
		roundsPanel.repaint();
	}

	public void updateRoundsAddLabelRound() {
		roundsPanel.removeAll();
		creatRounds();
		addRoundText();
		roundsPanel.revalidate();
		roundsPanel.repaint();
	}

	public int getActualRound() {
		return roundWinners.size()+1;
	}

	public void addRoundText() {

		// No label for a match of one round or an unreadable property, which gives 0, nor after
		// the last round: with 3 rounds and 3 winners recorded, round 4 exceeds 3.
		if (getNumberOfRounds() > 1) {
			if (getActualRound() <= getNumberOfRounds()) {
				updateRoundText();
				roundsPanel.add(roundText);
			}
		}
	}

	public void updateRoundText() {
		this.roundText.setText(AnzeigeResource.getResourceString("general.round.winner")+" " + getActualRound() + "/"
				+ getNumberOfRounds());
	}

	public void creatRounds() {
	}

	/**
	 * Only records the round; nothing is redrawn here.
	 */
	public void addRound(int winner, int akapoint, int aopoint) {
		roundWinners.add(winner);
		this.akaPoints.add(akapoint);
		this.aoPoints.add(aopoint);
	}

	public void removeLastRound() {
		// The guard checks only the winners list and relies on the three lists having equal
		// length.
		if (this.roundWinners.size() > 0) {
			this.roundWinners.remove((this.roundWinners.size()-1));
			this.akaPoints.remove((this.akaPoints.size()-1));
			this.aoPoints.remove((this.aoPoints.size()-1));
		}
	}

	@Override
	public void update(int event, String message) {
		if (event == 145) {
			updateRoundsAddLabelRound();
			if (logging) {
				controller.notifyListeners(
						146, ""
								+ getActualRound());
			}
			// Event 169 goes out when the final round begins, for example with 2 of 3 rounds
			// recorded.
			if (getActualRound() == getNumberOfRounds()) {
				if (logging) {
					controller.notifyListeners(169,
							"");
				}
			}

		}
		if (event == 44) {
			reset();
		}
		if (event == 151) {
			updateRoundText();
		}

	}

	public ArrayList<Integer> getAkapoints() {
		return akaPoints;
	}

	public void setAkapoints(ArrayList<Integer> akapoints) {
		this.akaPoints = akapoints;
	}

	public ArrayList<Integer> getAopoints() {
		return aoPoints;
	}

	public void setAopoints(ArrayList<Integer> aopoints) {
		this.aoPoints = aopoints;
	}

	public ArrayList<Integer> getRoundwinner() {
		return roundWinners;
	}

	public void setRoundwinner(ArrayList<Integer> roundwinner) {
		this.roundWinners = roundwinner;
	}

	public boolean isAkaonright() {
		return akaOnRight;
	}

	public void setAkaonright(boolean akaonright) {
		this.akaOnRight = akaonright;
	}

	public int getRoundsWonAka() {
		int akawins = 0;
		for (int i = 0; i < this.roundWinners.size(); i++) {
			if (this.roundWinners.get(i) == 1) {
				akawins++;
			}
		}
		return akawins;
	}

	public int getRoundsWonAo() {
		int aowins = 0;
		for (int i = 0; i < this.roundWinners.size(); i++) {
			if (this.roundWinners.get(i) == 2) {
				aowins++;
			}
		}
		return aowins;
	}

	public int getTotalPointsAka() {
		int akapointscount = 0;
		for (int i = 0; i < this.akaPoints.size(); i++) {
			akapointscount += this.akaPoints.get(i);
		}
		return akapointscount;
	}

	public int getTotalPointsAo() {
		int aopointscount = 0;
		for (int i = 0; i < this.aoPoints.size(); i++) {
			aopointscount += this.aoPoints.get(i);
		}
		return aopointscount;
	}

	public int getNumberOfRounds() {
		try {
			// Non-numeric text gives 0, which hides the round label.
			return Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

}
