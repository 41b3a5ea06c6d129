package org.belrerio.setppboxing.anzeige.utils;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * Modal questions of the control panel.
 */
public class OptionWindow {

	/**
	 * Yes/no question; returns JOptionPane.YES_OPTION, NO_OPTION or CLOSED_OPTION.
	 */
	public static int optionShow(String question, Component parent) {
		return JOptionPane.showConfirmDialog(parent, question, "Attention", JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
	}

	/**
	 * Lets the user pick one of the items of the given box; the choice is selected in that box.
	 */
	public static void optionShowWinnerWintype(String question, Component parent, JComboBox<String> cbwintypes) {
		// Works on a copy of the items, so the given box changes only after the dialog closes.
		JComboBox<String> choice = new JComboBox<String>();
		for (int i = 0; i < cbwintypes.getItemCount(); i++) {
			choice.addItem(cbwintypes.getItemAt(i));
		}
		choice.setSelectedIndex(cbwintypes.getSelectedIndex());
		JOptionPane.showMessageDialog(parent, new Object[] { question, choice }, "Winner",
				JOptionPane.QUESTION_MESSAGE);
		// The dialog has no cancel, so closing it by any means also applies the copy's selection.
		cbwintypes.setSelectedIndex(choice.getSelectedIndex());
	}

}
