package org.belrerio.setppboxing.gamepad.component;

import javax.swing.JPanel;

import org.belrerio.setppboxing.anzeige.AnzeigeController;

public class GamePadPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public GamePadPanel(AnzeigeController acontrol, int mode, boolean logging) {
	}

	public boolean checkStatusNotActiveAssigned() {
		return false;
	}

}
