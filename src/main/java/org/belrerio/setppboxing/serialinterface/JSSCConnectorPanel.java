package org.belrerio.setppboxing.serialinterface;

import javax.swing.JPanel;

public class JSSCConnectorPanel extends JPanel {

	private static final long serialVersionUID = 1L;

}
