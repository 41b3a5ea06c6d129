package org.belrerio.setppboxing.anzeige.utils;

/**
 * Stand-in: the product's own coding of its licence passwords is not part of this project. Both
 * methods decode and encode nothing, they return their argument unchanged.
 */
public class Passwort {

	public static String deobfuscate(String text) {
		return text;
	}

	public static String obfuscate(String text) {
		return text;
	}

}
