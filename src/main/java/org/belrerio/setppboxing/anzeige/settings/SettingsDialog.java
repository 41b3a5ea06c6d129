package org.belrerio.setppboxing.anzeige.settings;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import org.belrerio.setppboxing.anzeige.ressource.AnzeigeResource;

/**
 * Modal settings dialog: the fields of its setting over OK and Cancel.
 */
abstract class SettingsDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = -2511623040733415276L;

	protected JButton bok = new JButton(AnzeigeResource.getResourceString("general.ok"));
	protected JButton bcancel = new JButton(AnzeigeResource.getResourceString("logon.button.cancel"));

	SettingsDialog(String title) {
		// Null owner means no parent frame. true makes the dialog modal, so a subclass constructor
		// calling showDialog waits until it closes.
		super((java.awt.Frame) null, "SET Point Panel Boxing - " + title, true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		bok.addActionListener(this);
		bcancel.addActionListener(this);
	}

	/**
	 * Shows the fields over OK and Cancel; returns when the dialog is closed.
	 */
	void showDialog(JPanel pfields) {
		pfields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		JPanel pbuttons = new JPanel();
		pbuttons.add(bok);
		pbuttons.add(bcancel);
		add(pfields, BorderLayout.CENTER);
		add(pbuttons, BorderLayout.SOUTH);
		// pack comes before setLocationRelativeTo, so the centring uses the final size.
		pack();
		setLocationRelativeTo(null);
		setAlwaysOnTop(true);
		// The dialog is modal, so this call returns only after dispose or the close box.
		setVisible(true);
	}

}
