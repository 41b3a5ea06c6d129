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
 * This class provides the display of fouls and other penalties
 * 
 */
public class AKAWarningFoulComponent extends JPanel implements IAnzeigeEventListener{

	private static final long serialVersionUID = -1295753154920288726L;

	/**
	 * Defaults to 3 until the constructor sets it; it indexes the per-mode font arrays and the
	 * listener list.
	 */
	private int mode = 3;
	private Color textColor = MainConstants.AKA_COLOR;
	private Color color;
	private JLabel warningLabel;
	private JLabel foulCountLabel;
	private JLabel kdLabel;
	private JLabel kdCountLabel;
	private JLabel minusLabel;
	private JLabel minusCountLabel;
	private int foulCount = 0;
	private int kdCount = 0;
	private int minusCount = 0;
	private AnzeigeController controller;
	private boolean logging;

	/**
	 * Inner panel whose cell order changes with the side; it is rebuilt on every side change.
	 */
	private JPanel labelPanel;

	/**
	 * Easy constructor
	 * Sets initial text of the elements
	 * 
	 */
	public AKAWarningFoulComponent(Color colorb, int mode, AnzeigeController acontrol, boolean logging){
		this.warningLabel = new JLabel("WA");
		this.foulCountLabel = new JLabel(" 0 ");
		this.kdLabel = new JLabel("KD");
		this.kdCountLabel = new JLabel(" 0 ");
		this.minusLabel = new JLabel("MP");
		this.minusCountLabel = new JLabel("  -  ");
		this.color = colorb;
		this.mode = mode;
		this.controller = acontrol;
		this.logging = logging;
		this.setOpaque(false);
		this.setBackground(this.color);
		this.initComponent();
		this.registerPanel();
		// Called last so the warning and knockdown labels show "-" instead of the placeholder " 0 ",
		// as the minus points label does from the start.
		this.reset();

	}
	
	@Override
	public void registerPanel(){
		this.controller.getListeners(this.mode).add(this);
	}

	/**
	 * Sets the font and color of the elements 
	 * Adds the elements to the JPanel
	 * 
	 */
	public void initComponent(){
		this.labelPanel = new JPanel();
		this.labelPanel.setBackground(this.color);
		this.kdLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		this.kdCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		this.warningLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		this.foulCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		this.kdLabel.setForeground(this.textColor);
		this.kdCountLabel.setForeground(this.textColor);
		this.warningLabel.setForeground(this.textColor);
		this.foulCountLabel.setForeground(this.textColor);
		this.minusLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		this.minusCountLabel.setFont(MainConstants.DISPLAY_FONT_AKAAO_SANKTIONS_BIG[mode]);
		this.minusLabel.setForeground(this.textColor);
		this.minusCountLabel.setForeground(this.textColor);
		this.changeSideLeft();
		this.add(this.labelPanel);
	}

	/**
	 * Sets all foul and kd counts to 0
	 * 
	 */
	public void reset(){
		// The minus count is not reset here; it only changes through event 207.
		this.foulCount = 0;
		this.kdCount = 0;
		this.updateFouls();
		this.updateKd();
	}

	public void changeSide(boolean akaonright){
		// The original design keeps its one row on both sides, as the AO component does.
		if(akaonright && (AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") || this.logging)){
			this.changeSideRight();
		}else{
			this.changeSideLeft();
		}
	}

	public void changeSideLeft(){
		// Clearing first is required: adding labels again without it would duplicate or reorder
		// the cells.
		this.labelPanel.removeAll();
		this.minusLabel.setText("MP");
		// The 2x3 grid puts names in the first row and counts in the second.
		this.labelPanel.setLayout(new GridLayout(2, 3, 20, 2));
		this.kdLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.kdCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.minusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.minusCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.foulCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
		//Display Design 
		if(AnzeigePropertiesHelper.getPpusesimpledesign().equals("true") || this.logging){ //Simple Design
			this.labelPanel.add(this.kdLabel);
			this.labelPanel.add(this.warningLabel);
			this.labelPanel.add(this.minusLabel);

			this.labelPanel.add(this.kdCountLabel);
			this.labelPanel.add(this.foulCountLabel);
			this.labelPanel.add(this.minusCountLabel);
	
		}else{ //Original Design
			// Overrides the 2x3 layout with one row of name and count pairs, with names
			// right-aligned next to left-aligned counts.
			this.labelPanel.setLayout(new GridLayout(1, 6, 20, 2));
			this.kdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			this.warningLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			this.kdCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
			this.foulCountLabel.setHorizontalAlignment(SwingConstants.LEFT);
			this.minusLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			this.minusCountLabel.setHorizontalAlignment(SwingConstants.LEFT);

			this.labelPanel.add(this.kdLabel);
			this.labelPanel.add(this.kdCountLabel);
			this.labelPanel.add(this.warningLabel);
			this.labelPanel.add(this.foulCountLabel);
			this.labelPanel.add(this.minusLabel);
			this.labelPanel.add(this.minusCountLabel);
		}
		this.labelPanel.revalidate();
		this.labelPanel.repaint();
	}

	public void changeSideRight(){
		this.labelPanel.removeAll();
		this.minusLabel.setText("MP");
		// Six labels in a 2x2 grid: GridLayout keeps the 2 rows and adds columns, giving 2x3 with
		// the order mirrored to MP, WA, KD.
		this.labelPanel.setLayout(new GridLayout(2, 2, 20, 2));
		this.kdLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.kdCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.minusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.minusCountLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
		this.foulCountLabel.setHorizontalAlignment(SwingConstants.CENTER);

		this.labelPanel.add(this.minusLabel);
		this.labelPanel.add(this.warningLabel);
		this.labelPanel.add(this.kdLabel);
		this.labelPanel.add(this.minusCountLabel);
		this.labelPanel.add(this.foulCountLabel);
		this.labelPanel.add(this.kdCountLabel);
		this.labelPanel.revalidate();
		this.labelPanel.repaint();

	}

	/**
	 * If a foul has been added the int value must be replaced in the text
	 * 
	 */
	public void updateFouls(){
		// Zero or negative counts are shown as "-"; setFoulcount can bypass the check that keeps
		// them from going below 0.
		if(foulCount > 0){
			this.foulCountLabel.setText("  "+this.foulCount+"  ");
		}else{
			this.foulCountLabel.setText("  -  ");
		}
		this.foulCountLabel.repaint();
	}
	/**
	 * If a kd has been added the int value must be replaced in the text
	 * 
	 */
	public void updateKd(){
		if(this.kdCount > 0){
			this.kdCountLabel.setText("  "+this.kdCount+"  ");
		}else{
			this.kdCountLabel.setText("  -  ");
		}
		this.kdCountLabel.repaint();
	}

	/**
	 * If a minus c/n has been added/removed the int value must be replaced in the text
	 * 
	 */
	public void updateMinus(int minuscount){
		// Takes an absolute count from the caller instead of incrementing.
		this.minusCount = minuscount;
		if(this.minusCount > 0){
			this.minusCountLabel.setText("  "+this.minusCount+"  ");
		}else{
			this.minusCountLabel.setText("  -  ");
		}
		this.minusCountLabel.repaint();
	}

	/**
	 * Adds a foul and updates the elements
	 * 
	 */
	public void addFoul(){
		this.foulCount++;
		this.updateFouls();
	}

	/**
	 * Adds a kd and updates the elements
	 * 
	 */
	public void addKd(){
		this.kdCount++;
		this.updateKd();
	}

	/**
	 * Removes a foul and updates the elements
	 * 
	 */
	public void removeFoul(){
		// Never goes below 0, so a remove at 0 does nothing and does not repaint.
		if(this.foulCount>0){
			this.foulCount--;
			this.updateFouls();
		}
	}

	/**
	 * Removes a kd and updates the elements
	 * 
	 */
	public void removeKd(){
		if(this.kdCount>0){
			this.kdCount--;
			this.updateKd();
		}
	}

	@Override
	public void update(int event, String message) {
		if(event == 132){
			this.addFoul();
			// The logging instance records the new total in the message, e.g. "1 Warning:2".
			if(this.logging)this.controller.notifyListeners(140, "1 Warning:"+this.foulCount); 
		}
		if(event == 133){
			this.removeFoul();
			if(this.logging)this.controller.notifyListeners(141, "1 Warning:"+this.foulCount); 
		}
		if(event == 171){
			this.addKd();
			if(this.logging)this.controller.notifyListeners(175, "1 Knock Down:"+this.kdCount); 
		}
		if(event == 172){
			// Event 230 is sent only when a knockdown is actually removed; event 176 is sent in
			// either case.
			if(this.kdCount > 0){
				if(this.logging)this.controller.notifyListeners(230, ""); 
			}
			this.removeKd();
			if(this.logging)this.controller.notifyListeners(176, "1 Knock Down:"+this.kdCount); 
		}
		if(event == 44){
			this.reset();
		}
		//Minus point count update, the count is passed in the message
		if(event == 207){
			try{
				// A message that is not an integer is ignored and the shown minus count stays the
				// same.
				this.updateMinus(Integer.parseInt(message));
			}catch(NumberFormatException err){
			}
		}
	}

	/**
	 * @return the foulcount
	 */
	public int getFoulcount() {
		return foulCount;
	}

	/**
	 * @param foulCount the foulcount to set
	 */
	public void setFoulcount(int foulCount) {
		// Sets the field without refreshing the label; updateFouls must be called to show the new
		// value.
		this.foulCount = foulCount;
	}

	/**
	 * @return the kdcount
	 */
	public int getKdcount() {
		return kdCount;
	}

	/**
	 * @param kdCount the kdcount to set
	 */
	public void setKdcount(int kdCount) {
		// Sets the field without refreshing the label; updateKd must be called to show the new
		// value.
		this.kdCount = kdCount;
	}

	/**
	 * @return the lminuscount
	 */
	public JLabel getLminuscount() {
		return minusCountLabel;
	}

	/**
	 * @return the minuscount
	 */
	public int getMinuscount() {
		return minusCount;
	}

	/**
	 * @param minuscount the minuscount to set
	 */
	public void setMinuscount(int minuscount) {
		// Sets the field without refreshing the label, unlike updateMinus.
		this.minusCount = minuscount;
	}

}
