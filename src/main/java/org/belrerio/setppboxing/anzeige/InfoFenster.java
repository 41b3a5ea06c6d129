/*
 * Shows the given text in a blocking message dialog with no parent window as soon as an instance
 * is built.
 */
package org.belrerio.setppboxing.anzeige;

import javax.swing.JOptionPane;

public class InfoFenster {
	/**
	 * Erzeugt ein einfaches Infofenster
	 */
	public InfoFenster(String str) {
		JOptionPane.showMessageDialog(null, str);
	}
}
