/*
 * Paints each cell of the judge scores table centred in 18 pt bold. Column 1 gets the red corner
 * colour and column 2 the blue one, both with white text; every other column keeps the table's own
 * colours.
 */
package org.belrerio.setppboxing.anzeige.utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import org.belrerio.setppboxing.anzeige.constants.MainConstants;

/**
 * Judge scores table: the judge column plain, the score columns in the colours of their corner.
 */
public class RefereeWindowRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 2786215436431735823L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// The super call resets the text and the table font for this cell, so deriving the bold
		// font below never builds on a size left over from an earlier cell.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setHorizontalAlignment(SwingConstants.CENTER);
		setFont(getFont().deriveFont(Font.BOLD, 18f));
		if (column == 1) {
			setBackground(MainConstants.AKA_COLOR);
			setForeground(Color.WHITE);
		} else if (column == 2) {
			setBackground(MainConstants.AO_COLOR);
			setForeground(Color.WHITE);
		} else {
			// One renderer instance paints every cell, so without this reset the red or blue set
			// for an earlier cell would stay on the cells after it.
			setBackground(table.getBackground());
			setForeground(table.getForeground());
		}
		return this;
	}

}
