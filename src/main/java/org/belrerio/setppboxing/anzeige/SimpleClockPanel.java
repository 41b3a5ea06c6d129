/*
 * Shows the time text from a SimpleClockComponent in a small always-on-top window with buttons to
 * stop, restart or close it. The constructor places the window, registers itself through
 * setTimerlabel so the clock pushes text into updateTimerLabel, and shows it. The stop button's
 * caption tells which action its next press takes. Closing through the button, the window's close
 * box or a time of "0" each stops the clock, hides and disposes the clock component, then disposes
 * this window.
 */
package org.belrerio.setppboxing.anzeige;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppboxing.anzeige.components.SimpleClockComponent;
import org.belrerio.setppboxing.anzeige.constants.MainConstants;
import org.belrerio.setppboxing.anzeige.interfaces.ITimer;
import org.belrerio.setppboxing.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppboxing.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppboxing.anzeige.utils.License;
import org.belrerio.setppboxing.anzeige.version.Version;

public class SimpleClockPanel extends JFrame implements ActionListener, ITimer {
	private static final long serialVersionUID = -1003801023381257450L;
	private JPanel mainPanel;
	private SimpleClockComponent clockComponent;

	private JButton stopButton;
	private JButton closeButton;
	private JLabel timeLabel;

	private AnzeigeControlPanel controlPanel;

	private String akaAoLabel;

	private Color labelColor;

	public SimpleClockPanel(SimpleClockComponent clock, AnzeigeControlPanel acp, String AKA_AO_LABEL, Color colorlabel, int ychange) {

		clockComponent = clock;
		controlPanel = acp;
		akaAoLabel = AKA_AO_LABEL;
		labelColor = colorlabel;

		this.setTitle(Version.getCopyright() + " (" + License.getLicense() + ")");

		Dimension screenSize = GrafikDeviceUtils.getDefaultScreenSize();

		// Centres a 300x150 window on the default screen, moved down by ychange; e.g. 1920x1080
		// with ychange 0 gives x 810, y 465.
		this.setBounds((screenSize.width - 300) / 2, (screenSize.height - 150) / 2 + ychange, 300, 150);

		Image img = getToolkit().getImage("images/setlogo.png");
		// Damit Bild geladen wird
		MediaTracker mt = new MediaTracker(SimpleClockPanel.this);
		mt.addImage(img, 0);
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
		}
		this.setIconImage(img);

		initComponent();
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				stopClock();
				closeClock();
				SimpleClockPanel.this.setVisible(false);
				SimpleClockPanel.this.dispose();

			}
		});
		// From here on the clock component reports its time through updateTimerLabel on this
		// window.
		clock.setTimerlabel(this);
		this.setVisible(true);
		this.setAlwaysOnTop(true);
		closeButton.requestFocus();

	}

	public void initComponent() {
		mainPanel = new JPanel();
		mainPanel.setLayout(new GridLayout(2, 1));

		stopButton = new JButton(AnzeigeResource.getResourceString("general.stop"));
		stopButton.addActionListener(this);
		closeButton = new JButton(AnzeigeResource.getResourceString("general.close"));
		closeButton.addActionListener(this);

		JLabel ltext = new JLabel(AnzeigeResource.getResourceString("general.timer"));
		JPanel pbuttons = new JPanel();
		pbuttons.add(ltext);
		pbuttons.add(stopButton);
		pbuttons.add(closeButton);

		timeLabel = new JLabel("");
		timeLabel.setFont(new Font("Dialog", Font.BOLD, 20));
		// Without a colour the label uses MainConstants.AKA_COLOR.
		if (labelColor == null) {
			timeLabel.setForeground(MainConstants.AKA_COLOR);
		} else {
			timeLabel.setForeground(labelColor);
		}
		JPanel ptime = new JPanel();
		ptime.add(timeLabel);
		mainPanel.add(ptime);
		mainPanel.add(pbuttons);

		this.add(mainPanel);
	}

	public void stopClock() {

		clockComponent.stopClock();
	}

	public void startClock() {

		// The component is stopped first, then run again as the Runnable of a new thread named
		// TimerClock, so counting happens off the event thread.
		clockComponent.stopClock();

		Thread counterThread = new Thread(clockComponent, "TimerClock");
		counterThread.start();

	}

	public void closeClock() {

		clockComponent.setVisible(false);
		clockComponent.dispose();
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		Object source = arg0.getSource();

		if (source.equals(stopButton)) {
			// The caption itself is the state: while it reads the stop text, pressing stops the
			// clock and switches it to the start text, and the other way round.
			if (stopButton.getText().equals(AnzeigeResource.getResourceString("general.stop"))) {
				stopClock();
				stopButton.setText(AnzeigeResource.getResourceString("general.start"));
			} else {
				startClock();
				stopButton.setText(AnzeigeResource.getResourceString("general.stop"));
			}
		}

		if (source.equals(closeButton)) {
			stopClock();
			closeClock();
			this.setVisible(false);
			this.dispose();
		}
	}

	@Override
	public void updateTimerLabel(String timestring) {
		timeLabel.setText(timestring);
		timeLabel.repaint();
		// Only the exact text "0" closes the window; any other string, such as "0:00", just
		// updates the label.
		if (timestring.equals("0")) {
			stopClock();
			closeClock();
			this.setVisible(false);
			this.dispose();
		}
	}

}
