package org.belrerio.setppboxing.anzeige.settings;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppboxing.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppboxing.anzeige.utils.FehlerFenster;

/**
 * Modal dialog for the two tones of the scoreboard: the warning tone (warnsound, event 42: sound
 * test and countdown warning) and the end signal (ppwarnsound2, event 45). Each setting holds the
 * frequency in Hz, 500 low and 1000 high; empty means the scoreboard's default.
 */
public class SettingsSounds extends SettingsDialog {

	private static final long serialVersionUID = -6148097325580219746L;

	/** choices offered: default, low, high; other frequencies can be typed in */
	private static final String[] FREQUENCIES = { "", "500", "1000" };

	private JComboBox<String> cbwarnsound = new JComboBox<String>(FREQUENCIES);
	private JComboBox<String> cbwarnsound2 = new JComboBox<String>(FREQUENCIES);

	public SettingsSounds() {
		super(AnzeigeResource.getResourceString("general.sounds"));
		// Editable, so a saved frequency not in FREQUENCIES is still shown and kept.
		cbwarnsound.setEditable(true);
		cbwarnsound.setSelectedItem(AnzeigePropertiesHelper.getWarnsound());
		cbwarnsound2.setEditable(true);
		cbwarnsound2.setSelectedItem(AnzeigePropertiesHelper.getPpwarnsound2());

		JPanel pfields = new JPanel(new GridLayout(2, 2, 10, 5));
		pfields.add(new JLabel("Warning tone (Hz)"));
		pfields.add(cbwarnsound);
		pfields.add(new JLabel("End signal (Hz)"));
		pfields.add(cbwarnsound2);
		showDialog(pfields);
	}

	public void actionPerformed(ActionEvent arg0) {
		Object source = arg0.getSource();

		if (source.equals(bcancel)) {
			dispose();
		}

		if (source.equals(bok)) {
			// Both boxes are checked before either return, so two wrong entries give two messages.
			String warnsound = frequency(cbwarnsound);
			String warnsound2 = frequency(cbwarnsound2);
			// nothing is saved while one of the two is refused
			if (warnsound == null) {
				cbwarnsound.setSelectedItem(AnzeigePropertiesHelper.getWarnsound());
				return;
			}
			if (warnsound2 == null) {
				cbwarnsound2.setSelectedItem(AnzeigePropertiesHelper.getPpwarnsound2());
				return;
			}
			AnzeigePropertiesHelper.setWarnsound(warnsound);
			AnzeigePropertiesHelper.setPpwarnsound2(warnsound2);
			AnzeigePropertiesHelper.saveAnzeigeProps();
			dispose();
		}
	}

	/**
	 * The frequency of the box as it is saved: whole Hz, or empty for the default;
	 * null, after a message, for anything else.
	 */
	private String frequency(JComboBox<String> box) {
		// Reads the editor, not the selected item, so text typed without pressing Enter still
		// counts.
		Object item = box.getEditor().getItem();
		String text = item == null ? "" : item.toString().trim();
		if (text.equals("")) {
			return "";
		}
		try {
			// Parsed and printed back, so " 0800" is saved as "800".
			return "" + Integer.parseInt(text);
		} catch (NumberFormatException e) {
			new FehlerFenster("\"" + text + "\": please enter the tone in whole Hz, e.g. 500 low, 1000 high, or leave it empty for the default.");
			return null;
		}
	}

}
