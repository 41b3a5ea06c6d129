package org.belrerio.setppboxing.barcode;

import javax.swing.JDialog;

public class BarcodeDialog extends JDialog {

	private static final long serialVersionUID = 1L;

}
