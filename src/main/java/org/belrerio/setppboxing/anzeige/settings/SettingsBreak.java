package org.belrerio.setppboxing.anzeige.settings;

import java.awt.event.ActionEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppboxing.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppboxing.anzeige.utils.FehlerFenster;

/**
 * Modal dialog for the length of the break in seconds (ppboxingbreaktime), which the BREAK button
 * of the control panel counts down. An empty field keeps the BREAK button's default of 60 seconds.
 */
public class SettingsBreak extends SettingsDialog {

	private static final long serialVersionUID = 4823501967241208511L;

	private JTextField tfbreak = new JTextField(6);

	public SettingsBreak() {
		super(AnzeigeResource.getResourceString("general.break"));
		tfbreak.setText(AnzeigePropertiesHelper.getPpboxingbreaktime());

		JPanel pfield = new JPanel();
		pfield.add(new JLabel(AnzeigeResource.getResourceString("general.break") + " (sec)"));
		pfield.add(tfbreak);
		showDialog(pfield);
	}

	public void actionPerformed(ActionEvent arg0) {
		Object source = arg0.getSource();

		if (source.equals(bcancel)) {
			dispose();
		}

		if (source.equals(bok)) {
			String text = tfbreak.getText().trim();
			// whole seconds, at least one; an empty field means the default
			if (!text.equals("")) {
				// Stays 0 when parsing fails, so text, decimals and numbers beyond int range are
				// refused like 0 or less.
				int seconds = 0;
				try {
					seconds = Integer.parseInt(text);
				} catch (NumberFormatException e) {
				}
				if (seconds < 1) {
					new FehlerFenster("\"" + text + "\": please enter the break in whole seconds (1 or more).");
					// The field goes back to the saved value and the dialog stays open.
					tfbreak.setText(AnzeigePropertiesHelper.getPpboxingbreaktime());
					return;
				}
				// Stores the parsed number, so " 07" is saved as "7".
				text = "" + seconds;
			}
			AnzeigePropertiesHelper.setPpboxingbreaktime(text);
			AnzeigePropertiesHelper.saveAnzeigeProps();
			dispose();
		}
	}

}
