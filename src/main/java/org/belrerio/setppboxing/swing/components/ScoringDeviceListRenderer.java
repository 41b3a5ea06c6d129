package org.belrerio.setppboxing.swing.components;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * Shows an assigned scoring device (its line ends with "Assigned: true") in green with a tick, a
 * device waiting for approval in orange.
 */
public class ScoringDeviceListRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = -6296391553716431286L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// super sets the text and the selection colours. Only the icon and, for unselected rows,
		// the foreground are changed.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (String.valueOf(value).endsWith("Assigned: true")) {
			setIcon(new ImageIcon("images/tick.png"));
			if (!isSelected) setForeground(new Color(0, 150, 0));
		} else {
			setIcon(new ImageIcon("images/phone.png"));
			if (!isSelected) setForeground(new Color(230, 120, 0));
		}
		// One renderer paints every row, so both branches set the icon and the colour.
		return this;
	}

}
