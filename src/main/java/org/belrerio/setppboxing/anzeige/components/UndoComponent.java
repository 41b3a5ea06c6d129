package org.belrerio.setppboxing.anzeige.components;

import org.belrerio.setppboxing.anzeige.AnzeigeController;
import org.belrerio.setppboxing.anzeige.interfaces.IAnzeigeEventListener;

public class UndoComponent implements IAnzeigeEventListener {

	public UndoComponent(AnzeigeController controller, int mode) {
	}

	@Override
	public void update(int event, String message) {
	}

	@Override
	public void registerPanel() {
	}

}
