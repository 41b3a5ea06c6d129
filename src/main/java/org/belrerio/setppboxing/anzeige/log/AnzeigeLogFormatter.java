/*
 * Formats each java.util.logging record as one line: log timestamp, level in brackets, a match id
 * tag from the AnzeigeMaster singleton, then the message and a newline.
 */
package org.belrerio.setppboxing.anzeige.log;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.utils.DateUtils;

/**
 * log formatter class
 */
public class AnzeigeLogFormatter extends Formatter {

	/**
	 * formats the log records to human readable log protocol.
	 */
	@Override
	public String format(LogRecord record) {
		String matchid = "[MATCHID ";
		// With no match id the tag is still written, as "[MATCHID ] ", so every line keeps the
		// same shape.
		if (AnzeigeMaster.getInstance().getAnzeige().getMatchid() != null)
			matchid += AnzeigeMaster.getInstance().getAnzeige().getMatchid();
		matchid += "] ";
		return DateUtils.getLogDateFormated() + " [" + record.getLevel() + "] "
				+ matchid + record.getMessage() + "\n";
	}

}
