/*
 * Builds a modal dialog that shows phones how to pair with this program. The scoringAuth URL and
 * PIN from AnzeigeMaster go into a JSON object, which is encoded as a QR code, and the same two
 * values are shown below it as text. The constructor only builds and packs the window, so the
 * caller has to make it visible, and because it is modal that call blocks until the window is
 * closed.
 */
package org.belrerio.setppboxing.barcode;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppboxing.anzeige.ressource.AnzeigeResource;

/**
 * Shows the judges' phones what they need to pair with this program: the scoringAuth URL and the
 * PIN, as a QR code ({"url":"...","pin":"..."}) and as text to type in.
 */
public class BarcodeDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * This is the width and height in pixels asked of the encoder for the code image.
	 */
	private static final int QR_SIZE = 300;

	public BarcodeDialog() {
		super((Frame) null, "SETScoring APP Authentication", true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		String url = AnzeigeMaster.getInstance().getServletScoringAuthUrlIP();
		// Prefixing "" turns the PIN into text, so it goes into the JSON as a string.
		String pin = "" + AnzeigeMaster.getInstance().getPin();

		// Gson writes the two values as a compact, escaped JSON string, which is the text the
		// phone reads from the code.
		JsonObject authinfo = new JsonObject();
		authinfo.addProperty("url", url);
		authinfo.addProperty("pin", pin);

		JLabel lqrcode = new JLabel("", SwingConstants.CENTER);
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			// With UTF-8 set, characters outside ASCII in the URL are read the same on the phone.
			// The margin of 2 modules gives a narrower border than the encoder's default.
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			hints.put(EncodeHintType.MARGIN, 2);
			BitMatrix matrix = new QRCodeWriter().encode(authinfo.toString(), BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
			lqrcode.setIcon(new ImageIcon(MatrixToImageWriter.toBufferedImage(matrix)));
		} catch (Exception e) {
			// without the code the phone can still be paired with the text below
			System.out.println("QR code error: " + e.getMessage());
		}
		lqrcode.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

		JPanel ptext = new JPanel();
		// One column with two rows puts the URL above the PIN, at equal heights.
		ptext.setLayout(new GridLayout(2, 1));
		ptext.setBorder(BorderFactory.createEmptyBorder(0, 15, 0, 15));
		JLabel lurl = new JLabel("URL: " + url, SwingConstants.CENTER);
		lurl.setFont(new Font("Dialog", Font.PLAIN, 16));
		JLabel lpin = new JLabel("PIN: " + pin, SwingConstants.CENTER);
		// The PIN is larger and bold because it is the value that is typed in by hand.
		lpin.setFont(new Font("Dialog", Font.BOLD, 28));
		ptext.add(lurl);
		ptext.add(lpin);

		JButton bclose = new JButton(AnzeigeResource.getResourceString("general.close"));
		bclose.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel psouth = new JPanel();
		psouth.setLayout(new BorderLayout());
		psouth.add(ptext, BorderLayout.CENTER);
		JPanel pbutton = new JPanel();
		pbutton.add(bclose);
		psouth.add(pbutton, BorderLayout.SOUTH);

		add(lqrcode, BorderLayout.CENTER);
		add(psouth, BorderLayout.SOUTH);
		// Pack sizes the window to the QR image and the text, and then the window is centred on
		// the screen.
		pack();
		setLocationRelativeTo(null);
	}

}
