/*
 * Resolves the match time setting to an integer.
 */
package org.belrerio.setppboxing.anzeige.matchtime;

import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;

public class MatchtimeHelper {

	public static int getMatchtime() {
		int matchtime = 180;
		// A blank or whitespace-only value, or one such as "2m" that fails parsing, keeps the
		// default of 180.
		if (!AnzeigePropertiesHelper.getMatchtime().trim().equals("")) {
			try {
				matchtime = Integer.parseInt(AnzeigePropertiesHelper
						.getMatchtime().trim());
			} catch (NumberFormatException ex) {
				matchtime = 180;
			}
		}
		return matchtime;
	}

}
