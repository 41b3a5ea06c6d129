package org.belrerio.setppboxing.anzeige.settings;

import org.belrerio.setppboxing.anzeige.AnzeigeController;

public class SettingsLogo {

	public SettingsLogo(AnzeigeController acontrol) {
	}

}
