/*
 * Opens an undecorated, always-on-top window over the default screen, showing two stacked
 * full-width labels: a fixed "Judge Decision" heading on orange and, beneath it, a value line on
 * black, both in 130 point bold. Callers fill the lower label with setValueText and close the
 * window with closeWindow, which the window's close event also triggers.
 */
package org.belrerio.setppboxing.anzeige.components;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppboxing.anzeige.constants.MainConstants;
import org.belrerio.setppboxing.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppboxing.anzeige.utils.License;
import org.belrerio.setppboxing.anzeige.version.Version;

public class ProtestComponent extends JFrame {

	private static final long serialVersionUID = 507942355983019028L;

	private JPanel contentPanel;
	private Color backColor = MainConstants.BACK_COLOR;

	private JLabel valueLabel;

	public ProtestComponent() {
		setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");

		Dimension vollSize = GrafikDeviceUtils.getDefaultScreenSize();
		// Covers the whole default screen.
		setBounds(0, 0, vollSize.width,
				vollSize.height);
		setUndecorated(true);
		// The icon path is relative to the working directory; MediaTracker blocks until it has
		// loaded, and an interrupt leaves the icon possibly incomplete.
		Image img = this.getToolkit().getImage("images/setlogo.png");
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		setIconImage(img);
		setBackground(backColor);
		initComponent();

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				closeWindow();
			}
		});
		
		this.setAlwaysOnTop( true );
	}

	public void initComponent() {
		contentPanel = new JPanel();
		contentPanel.setOpaque(true);
		contentPanel.setBackground(backColor);
		
		
		// Two rows of equal height, one for each label.
		contentPanel.setLayout(new GridLayout(2, 1));
	
		

		JLabel ltext = new JLabel(
				"Judge Decision");
		ltext.setHorizontalAlignment(JLabel.CENTER);
		ltext.setFont(new Font(
				"Dialog",
				Font.BOLD,
				130));
		ltext.setForeground(Color.WHITE);
		ltext.setBackground(new Color(255, 127, 0));
		// A JLabel paints its background only when opaque.
		ltext.setOpaque(true);
		contentPanel.add(ltext);
		
		valueLabel = new JLabel(
				"");
		valueLabel.setHorizontalAlignment(JLabel.CENTER);
		valueLabel.setFont(new Font(
				"Dialog",
				Font.BOLD,
				130));
		valueLabel.setForeground(Color.WHITE);
		valueLabel.setBackground(Color.BLACK);
		valueLabel.setOpaque(true);
		contentPanel.add(valueLabel);
		
		
		// A single cell, so the content panel fills the whole frame.
		this.setLayout(new GridLayout( 1, 1));
		add(contentPanel);
	}

	public void closeWindow() {
		setVisible(false);
		// Releases the window's native resources after hiding it.
		dispose();
	}

	public void setValueText(String valuetext) {
		// Shown in upper case; a null argument throws a NullPointerException.
		valueLabel.setText(valuetext.toUpperCase());
	}

	public void setFullScreen() {
		setExtendedState(MAXIMIZED_BOTH);
	}

	public void setNormalSize() {
		// Normal
		setExtendedState(NORMAL);
	}

}
