package org.belrerio.setppboxing.anzeige.utils;

import java.io.File;
import java.util.HashMap;

import javax.swing.JFileChooser;

import de.schlichtherle.license.LicenseContent;

import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;

/**
 * Installs and removes the licence through the licence manager of AnzeigeMaster.
 */
public class LicenseHelper {

	/**
	 * Licence holders that are no longer valid, keyed by their coded holder name.
	 */
	public static HashMap<String, String> LBL = new HashMap<String, String>();

	/**
	 * A failed uninstall is only printed; the caller is not told.
	 */
	public static void deleteLicense() {
		try {
			AnzeigeMaster.getInstance().getLicenseManager().uninstall();
		} catch (Exception e) {
			System.out.println("License not removed: " + e.getMessage());
		}
	}

	/**
	 * Stand-in for the licence server: there is none here, so the request is always refused and
	 * the list of invalid licences stays empty.
	 */
	public static void downloadBlacklist() {
		System.out.println("License server not reachable: no blacklist loaded");
	}

	/**
	 * Lets the user choose a licence file and installs it; the result is shown in a message.
	 */
	public static void openWizard() {
		// Cancelling the chooser installs nothing and shows no message.
		JFileChooser chooser = new JFileChooser(new File("."));
		chooser.setDialogTitle("SET Point Panel Boxing - License file");
		if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			new FehlerFenster(installLicense(chooser.getSelectedFile()));
		}
	}

	/**
	 * Returns the text that tells the user the result.
	 */
	public static String installLicense(File file) {
		// Never throws: any failure of the manager becomes the returned text, with the exception's
		// message.
		try {
			LicenseContent content = AnzeigeMaster.getInstance().getLicenseManager().install(file);
			return "License installed: " + content.getHolder();
		} catch (Exception e) {
			return "No valid license file: " + e.getMessage();
		}
	}

}
