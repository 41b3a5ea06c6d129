package org.belrerio.setppboxing.anzeige.ressource;

import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;

/**
 * Texts of the chosen language, from the bundle that AnzeigeMaster holds.
 */
public class AnzeigeResource {

	/**
	 * Returns the text of the key; a key the bundle does not hold is returned as it is.
	 */
	public static String getResourceString(String key) {
		// Catches every exception, so a missing bundle or master also yields the key instead of
		// failing.
		try {
			return AnzeigeMaster.getInstance().getResourceBundle().getString(key);
		} catch (Exception e) {
			return key;
		}
	}

}
