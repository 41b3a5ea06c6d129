/*
 * Shows one centred line of text in its own frame, placed by GrafikDeviceUtils, over an optional
 * background image. The frame starts hidden: showInfoScreen sets the font and text and makes it
 * visible, and close hides it again. setTime rewrites only the text inside the time span of the
 * label and passes the same time to the control panel's point table. saveImage writes the panel to
 * an image file named after the current match id.
 */
package org.belrerio.setppboxing.anzeige;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXImagePanel;
import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppboxing.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppboxing.anzeige.utils.ImageUtils;

public class ShowInfoScreen extends JXImagePanel {

	private static final long serialVersionUID = -7897794394428324783L;

	JFrame frame;
	boolean active = false;
	private JLabel label = new JLabel("");
	private int fontSize = 20;

	public ShowInfoScreen() {

		frame = new JFrame();
		frame.getContentPane().setLayout(new GridLayout(1, 1));
		setBackground(new Color(13, 17, 100));
		label.setBackground(new Color(13, 17, 100));

		// Only the exact string "true" turns the logo on; "TRUE" or a blank value leaves the plain
		// background colour.
		if (AnzeigePropertiesHelper.getPpboxingshowibalogo().equals("true")) {
			Image img = getToolkit().getImage("images/ibabg.png");
			// Damit Bild geladen wird
			MediaTracker mt = new MediaTracker(ShowInfoScreen.this);
			mt.addImage(img, 0);
			try {
				// Blocks until the image is fully loaded so setImage gets complete pixels; an
				// interruption just continues without waiting.
				mt.waitForAll();
			} catch (InterruptedException e) {
			}

			setImage(img);
		}
		label.setForeground(Color.WHITE);
		label.setHorizontalAlignment(SwingConstants.CENTER);

		this.setLayout(new GridLayout(1, 1));

		this.add(label);
		frame.add(this);

		GrafikDeviceUtils.setExternalDeviceBoundsSimple(frame);

		frame.setVisible(false);
	}

	public void showInfoScreen(String text, int mode) {
		try {
			// The size is read again on every show; a missing or non-numeric property falls back
			// to 20.
			fontSize = Integer.parseInt(AnzeigePropertiesHelper.getFontsizenames());
		} catch (Exception e) {
			fontSize = 20;
		}
		Font font = new Font("Dialog", Font.BOLD, fontSize);
		label.setFont(font);

		label.setText(text);
		label.repaint();
		// Bounds are applied again on every show, not only in the constructor.
		GrafikDeviceUtils.setExternalDeviceBoundsSimple(frame);
		frame.setVisible(true);
	}

	public void close() {
		frame.setVisible(false);
	}

	/**
	 * Liefert das Fenster zurueck
	 */
	public JFrame getApp() {
		return this.frame;
	}

	public void setTime(String time) {

		// The text is read when the change runs on the event thread, so text shown in between is
		// kept.
		SwingUtilities.invokeLater(() -> {
			try {
				String text = label.getText();
				// Labels without the marker stay unchanged and the point table is not updated;
				// e.g. "a<span id='time'>1:00</span>b" with time "0:59" becomes "a<span
				// id='time'>0:59</span>b", the +7 skipping the old closing tag, and any exception
				// is swallowed.
				if (text.indexOf("<span id='time'>") > -1) {
					label.setText(text.substring(0, text.indexOf("<span id='time'>")) + "<span id='time'>" + time
					        + "</span>" + text.substring(text.indexOf("</span>", text.indexOf("<span id='time'>")) + 7,
					                text.length()));
					AnzeigeMaster.getInstance().getAcp().setPointTableTime(time);
				}
			} catch (Exception e) {

			}
		});

	}

	public void saveImage() {
		ImageUtils.saveComponentAsImageFull(this, "log/pp_boxing",
		        AnzeigeMaster.getInstance().getAnzeige().getMatchid() + "_scoretable.jpg");
	}

}
