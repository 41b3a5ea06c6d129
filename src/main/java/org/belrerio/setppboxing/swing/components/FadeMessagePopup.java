package org.belrerio.setppboxing.swing.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.belrerio.setppboxing.anzeige.utils.GrafikDeviceUtils;

/**
 * Small message window at the top of the screen, ypos pixels from its top edge. startFading shows
 * it and lets it fade out; simplyShow keeps it until simplyHide.
 */
public class FadeMessagePopup extends JWindow {

	private static final long serialVersionUID = -8157935312695484210L;

	/**
	 * Each step lowers the opacity to 1 - step/20, so step 5 gives 0.75 and step 20 gives 0. The
	 * next tick, step 21, hides the window.
	 */
	private static final int STEPS = 20;

	private JLabel textLabel = new JLabel("", SwingConstants.CENTER);
	private Timer fadeTimer;
	private int step;

	public FadeMessagePopup(int ypos) {
		setAlwaysOnTop(true);
		textLabel.setFont(new Font("Dialog", Font.BOLD, 18));
		textLabel.setForeground(Color.WHITE);
		textLabel.setOpaque(true);
		textLabel.setBackground(Color.DARK_GRAY);
		textLabel.setBorder(BorderFactory.createLineBorder(Color.WHITE, 2));
		getContentPane().add(textLabel, BorderLayout.CENTER);
		Dimension screen = GrafikDeviceUtils.getDefaultScreenSize();
		// A 500 x 50 window centred across the screen; a 1920-pixel-wide screen gives x = 710.
		setBounds((screen.width - 500) / 2, ypos, 500, 50);
		// 3 seconds visible, then 20 steps of 100 ms to transparent
		fadeTimer = new Timer(100, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The Swing timer ticks on the event thread, and every other use of step is posted
				// there too.
				step++;
				if (step > STEPS) {
					fadeTimer.stop();
					setVisible(false);
				} else {
					setOpacitySafe(1f - (float) step / STEPS);
				}
			}
		});
		fadeTimer.setInitialDelay(3000);
	}

	public void setText(final String text) {
		// Callers may be on any thread, so all changes go through the event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				textLabel.setText(text);
			}
		});
	}

	public void startFading() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Reset so that a second call while fading starts again at full opacity.
				step = 0;
				setOpacitySafe(1f);
				setVisible(true);
				// restart applies the 3 second initial delay again.
				fadeTimer.restart();
			}
		});
	}

	public void simplyShow() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Stopped so that a fade still running does not hide the window.
				fadeTimer.stop();
				setOpacitySafe(1f);
				setVisible(true);
			}
		});
	}

	public void simplyHide() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fadeTimer.stop();
				setVisible(false);
			}
		});
	}

	/**
	 * A screen without translucency keeps the window opaque until it is hidden.
	 */
	private void setOpacitySafe(float opacity) {
		try {
			setOpacity(opacity);
		} catch (Exception e) {
		}
	}

}
