package org.belrerio.setppboxing.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.belrerio.setppboxing.anzeige.AnzeigeController;
import org.belrerio.setppboxing.anzeige.constants.MainConstants;
import org.belrerio.setppboxing.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Sanction panel for the AO side showing warnings (WA), knockdowns (KD) and minus points (MP) as
 * text labels.
 */
public class AOWarningFoulComponent extends JPanel implements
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
	 * Text color of the sanction display
	 */
	private Color textColor = MainConstants.AO_COLOR;

	/**
	 * Background color of display
	 */
	private Color backgroundColor;

	/**
	 * Labels of the sanction display
	 */
	private JLabel warningLabel = new JLabel("WA");
	/**
	 * Placeholder text only; reset in the constructor replaces these with "  -  " for warnings and
	 * knockdowns.
	 */
	private JLabel foulCountLabel = new JLabel(" 0 ");
	private JLabel kdLabel = new JLabel("KD");
	private JLabel kdCountLabel = new JLabel(" 0 ");
	private JLabel mpLabel = new JLabel("MP");
	private JLabel minusCountLabel = new JLabel("  -  ");	

	/**
	 * Warnings
	 */
	private int foulcount = 0;
	
	/**
	 * Knockdowns
	 */
	private int kdcount = 0;
	
	/**
	 * Minus points
	 */
	private int minuscount = 0;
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
	 * Panel with label
	 */
	private JPanel labelPanel;

	/**
	 * Create new AOWarningFoulComponent with text-based statuses
	 * 
	 * @param backgroundColor
	 *            Background color
	 * @param displayMode
	 *            Display mode
	 * @param controller
	 *            Main controller
	 * @param logging
	 */
	public AOWarningFoulComponent(Color backgroundColor, int displayMode,
			AnzeigeController controller, boolean logging) {

		// set background color
		this.backgroundColor = backgroundColor;

		this.displayMode = displayMode;
		this.controller = controller;
		this.logging = logging;

		// set background color
		setOpaque(false);
		setBackground(this.backgroundColor);

		// initialize component
		initComponent();

		// register this as listener
		registerPanel();

		// Sets the warning and knockdown labels to their zero form, which the minus points label
		// has from the start.
		reset();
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
	 * Initialize component - add labels
	 */
	public void initComponent() {
		labelPanel = new JPanel();
		labelPanel.setBackground(backgroundColor);

		// set fonts
		kdLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);
		kdCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);
		warningLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);
		foulCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);
		kdLabel.setForeground(textColor);
		kdCountLabel.setForeground(textColor);
		warningLabel.setForeground(textColor);
		foulCountLabel.setForeground(textColor);
		mpLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);
		minusCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[displayMode]);
		mpLabel.setForeground(textColor);
		minusCountLabel.setForeground(textColor);

		// align left
		if ((!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && (!logging))) {
			// Outside simple design and logging the layout is always the single-row left variant;
			// otherwise it starts on the right.
			changeSideLeft();
		} else {
			changeSideRight();
		}

		// add labelpanel to this component
		add(labelPanel);
	}

	/**
	 * Change side of the display
	 * 
	 * @param akaonright
	 *            Flag whether AKA is on the layout's right side
	 */
	public void changeSide(boolean akaonright) {
		// changeSide only matters in simple design or logging mode; elsewhere it always picks the
		// left layout.
		if ((!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && (!logging))) {
			changeSideLeft();
		} else {
			if (akaonright) {
				changeSideLeft();
			} else {
				changeSideRight();
			}
		}
	}

	

	/**
	 * Set display to left side
	 */
	public void changeSideLeft() {
		// remove all components
		labelPanel.removeAll();
		// The text is set again here because panels may have been rebuilt after the label text
		// changed.
		mpLabel.setText("MP");
		
		// set grid
		labelPanel.setLayout(new GridLayout(2, 3, 20, 2));
		kdLabel.setHorizontalAlignment(SwingConstants.CENTER);
		kdCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
		mpLabel.setHorizontalAlignment(SwingConstants.CENTER);
		minusCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
		warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
		foulCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
		
		// add components
		if ((!AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") && (!logging))) {
			// One row of six cells: each name is right-aligned next to its left-aligned count,
			// e.g. "KD | 0 | WA | 0 | MP | 0".
			labelPanel.setLayout(new GridLayout(1, 6, 20, 2));
			kdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			warningLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			kdCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
			foulCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
			mpLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			minusCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
			
			labelPanel.add(kdLabel);
			labelPanel.add(kdCountLabel);			
			labelPanel.add(warningLabel);
			labelPanel.add(foulCountLabel);
			labelPanel.add(mpLabel);
			labelPanel.add(minusCountLabel);
		} else {
			// In a 2x3 grid the names fill the top row and the counts the bottom row in the same
			// column order.
			labelPanel.add(kdLabel);
			labelPanel.add(warningLabel);
			labelPanel.add(mpLabel);
			labelPanel.add(kdCountLabel);			
			labelPanel.add(foulCountLabel);
			labelPanel.add(minusCountLabel);
		}

		// refresh panel
		labelPanel.revalidate();
		labelPanel.repaint();
	}

	/**
	 * Set display to right side
	 */
	public void changeSideRight() {
		// remove all components
		labelPanel.removeAll();
		mpLabel.setText("MP");
		
		// set grid
		labelPanel.setLayout(new GridLayout(2, 2, 20, 2));
		kdLabel.setHorizontalAlignment(SwingConstants.CENTER);
		kdCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
		mpLabel.setHorizontalAlignment(SwingConstants.CENTER);
		minusCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
		warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
		foulCountLabel.setHorizontalAlignment(SwingConstants.CENTER);

		// add components
		labelPanel.add(mpLabel);
		labelPanel.add(warningLabel);
		labelPanel.add(kdLabel);
		labelPanel.add(minusCountLabel);			
		labelPanel.add(foulCountLabel);
		labelPanel.add(kdCountLabel);
		
		// refresh panel
		labelPanel.revalidate();
		labelPanel.repaint();
	}

	/**
	 * Reset the AO
	 */
	public void reset() {
		// Minus points are left untouched; they are only changed through event 208 or
		// setMinuscount.
		foulcount = 0;
		kdcount = 0;
		updateFouls();
		updateKd();
	}

	/**
	 * Update the Warnings display
	 */
	public void updateFouls() {
		// update warnings
		if (foulcount > 0) {
			// Zero or below is shown as a dash, so a negative count set through setFoulcount also
			// shows "-".
			foulCountLabel.setText("  " + foulcount + "  ");
		} else {
			foulCountLabel.setText("  -  ");
		}

		// repaint
		foulCountLabel.repaint();
	}
	
	/**
	 * Update the Knockdowns display
	 */
	public void updateKd() {
		// update knockdowns
		if (kdcount > 0) {
			kdCountLabel.setText("  " + kdcount + "  ");
		} else {
			kdCountLabel.setText("  -  ");
		}

		// repaint
		kdCountLabel.repaint();
	}
	
	/**
	 * Update the Minuspunkte display
	 */
	public void updateMinus(int minuscount) {
		this.minuscount = minuscount;
		// update minus points
		if (this.minuscount > 0) {
			minusCountLabel.setText("  " + this.minuscount + "  ");
		} else {
			minusCountLabel.setText("  -  ");
		}

		// repaint
		minusCountLabel.repaint();
	}

	/**
	 * Add one warning
	 */
	public void addFoul() {
		// increment warnings
		foulcount++;

		// update display
		updateFouls();
	}
	
	/**
	 * Add one knockdown
	 */
	public void addKd() {
		// increment knockdowns
		kdcount++;

		// update display
		updateKd();
	}

	/**
	 * Remove one warning
	 */
	public void removeFoul() {
		// Counts never drop below zero here, so an extra remove leaves the display unchanged.
		if (foulcount > 0) {
			// decrement warnings
			foulcount--;

			// update display
			updateFouls();
		}
	}

	/**
	 * Remove one knockdown
	 */
	public void removeKd() {
		if (kdcount > 0) {
			// decrement knockdowns
			kdcount--;

			// update display
			updateKd();
		}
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

		if (event == 134) {
			// add warning
			addFoul();
			if (logging) {
				// The logged text holds the count after the change, e.g. "1 Warning:2" after the
				// second warning.
				controller.notifyListeners(
						142, "1 Warning:"
								+ foulcount);
			}
		}
		if (event == 135) {
			// remove warning
			removeFoul();
			if (logging) {
				controller.notifyListeners(
						143, "1 Warning:"
								+ foulcount);
			}
		}

		if (event == 173) {
			// add knockdown
			addKd();
			if (logging) {
				controller.notifyListeners(
						177,
						"1 Knock Down:" + kdcount);
			}
		}
		if (event == 174) {
			// Event 231 is sent only when a knockdown actually exists to remove, and before the
			// count drops.
			if (kdcount > 0 && logging) {
				controller.notifyListeners(
						231, "");
			}
			// remove knockdown
			removeKd();
			if (logging) {
				controller.notifyListeners(
						178,
						"1 Knock Down:" + kdcount);
			}
		}
		
		// reset warnings and knockdowns
		if (event == 44) {
			reset();
		}
		
		// catch minus points
		if (event == 208) {
			try {
				// A value that is not an integer is ignored and the previous minus points stay
				// shown.
				updateMinus(Integer.parseInt(value));
			} catch (NumberFormatException e) {
				// ignore
			}
		}
	}

	/**
	 * Get warning count
	 * 
	 * @return Foulcount
	 */
	public int getFoulcount() {
		return foulcount;
	}
	
	/**
	 * Set warning count
	 * 
	 * @param foulcount Foulcount to set
	 */
	public void setFoulcount(int foulcount) {
		// Only the field is set; the label changes at the next updateFouls call.
		this.foulcount = foulcount;
	}

	/**
	 * Get knockdowncount
	 * 
	 * @return Knockdowncount
	 */
	public int getKdcount() {
		return kdcount;
	}
	
	/**
	 * Set knockdowncount
	 * 
	 * @param kdcount Knockdowncount to set
	 */
	public void setKdcount(int kdcount) {
		// Only the field is set; the label changes at the next updateKd call.
		this.kdcount = kdcount;
	}

	/**
	 * Get the label showing the minus points
	 * 
	 * @return Minus points label
	 */
	public JLabel getLminuscount() {
		return minusCountLabel;
	}

	/**
	 * Get minus points
	 * 
	 * @return Minus points
	 */
	public int getMinuscount() {
		return minuscount;
	}
	
	/**
	 * Set minus points
	 * 
	 * @param minuscount Minus points to set
	 */	
	public void setMinuscount(int minuscount) {
		// Only the field is set; the label changes only through updateMinus.
		this.minuscount = minuscount;
	}
	
}
