package org.belrerio.setppboxing.anzeige.version;

import javax.swing.JOptionPane;

import org.belrerio.setppboxing.anzeige.utils.License;

/**
 * Version of the program; a new instance shows the About window.
 */
public class Version {

	public static final String VERSION = "1.0.0";

	public Version() {
		JOptionPane.showMessageDialog(null, getAboutText(), "About SET Point Panel Boxing",
				JOptionPane.INFORMATION_MESSAGE);
	}

	public static String getCopyright() {
		// With VERSION "1.0.0" this gives "V1.0.0 (c) SET".
		return "V" + VERSION + " (c) SET";
	}

	public static String getAboutText() {
		return "SET Point Panel Boxing\nVersion " + VERSION + "\n" + getCopyright() + "\nLicense: "
				+ License.getLicense();
	}

}
