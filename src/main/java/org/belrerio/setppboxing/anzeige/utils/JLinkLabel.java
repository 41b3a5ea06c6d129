/*
 * Shows the given text as an HTML link and opens its URL in the desktop's default browser when the
 * label is clicked or when openUrl is called.
 */
package org.belrerio.setppboxing.anzeige.utils;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URI;

import javax.swing.JLabel;

/**
 * Label showing a link; a click opens the URL in the browser.
 */
public class JLinkLabel extends JLabel {

	private static final long serialVersionUID = -5617385425466237839L;

	private String url;

	public JLinkLabel(String text, String url) {
		super("<html><a href=\"" + url + "\">" + text + "</a></html>");
		this.url = url;
		setToolTipText(url);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				openUrl();
			}
		});
	}

	public void openUrl() {
		try {
			// Any failure, such as a string that is not a valid URI or a desktop without browse
			// support, ends in a message window instead of an exception.
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception e) {
			new FehlerFenster("Could not open " + url + "\n" + e.getMessage());
		}
	}

}
