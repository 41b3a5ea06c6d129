package org.belrerio.setppboxing.anzeige.version;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Reads the newest version from the URL of the setting ppversionurl (first line of the text found
 * there), compares it with this version and prints one line.
 */
public class VersionCheckerTask implements Runnable {

	@Override
	public void run() {
		System.out.println(check(AnzeigePropertiesHelper.getPpversionurl()));
	}

	public static String check(String versionurl) {
		if (versionurl == null || versionurl.trim().equals("")) {
			return "No version URL set: no update check";
		}
		// try-with-resources closes the stream on every path, including failures.
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new URL(versionurl.trim()).openStream()))) {
			// readLine gives null for an empty answer; the resulting exception is caught below and
			// reported as a failed check.
			String newest = br.readLine().trim();
			// Only an exact match counts; any other first line, older or newer, is reported as
			// available.
			if (newest.equals(Version.VERSION)) {
				return "SET Point Panel Boxing " + Version.VERSION + " is up to date";
			}
			return "SET Point Panel Boxing " + newest + " is available (this is " + Version.VERSION + ")";
		} catch (Exception e) {
			return "Update check failed: " + e;
		}
	}

}
