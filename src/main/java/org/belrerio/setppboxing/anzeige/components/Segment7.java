/*
 * Draws one digit as up to seven rounded bars beside a text label. setFactor fixes the digit
 * area's preferred size from two factors, and setValue picks the row of the segment table and
 * repaints. The inner panel centres the figure in whatever size the layout gives it and fills the
 * bars of the lit segments.
 */
package org.belrerio.setppboxing.anzeige.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppboxing.anzeige.constants.MainConstants;

/**
 * One seven-segment digit. The lit segments are drawn in the colour without focus, the others are
 * not drawn; a value outside 0 to 9 shows no segment. The label in front (getLtime) shows the
 * added string, for example the dot before the tenths of the clock.
 */
public class Segment7 extends JPanel {

	private static final long serialVersionUID = 4981232675212350717L;

	// Segmente a-g je Ziffer
	private static final boolean[][] SEGMENTS = {
			{ true, true, true, true, true, true, false },
			{ false, true, true, false, false, false, false },
			{ true, true, false, true, true, false, true },
			{ true, true, true, true, false, false, true },
			{ false, true, true, false, false, true, true },
			{ true, false, true, true, false, true, true },
			{ true, false, true, true, true, true, true },
			{ true, true, true, false, false, false, false },
			{ true, true, true, true, true, true, true },
			{ true, true, true, true, false, true, true } };

	/**
	 * Row index into SEGMENTS. It is checked only when painting, so any int can be stored.
	 */
	private int value;
	private Color colorfocus;
	private Color colornofocus;
	private int minfactor;
	private int maxfactor;
	private String addstr = "";
	private JLabel ltime = new JLabel("");
	private DigitPanel digit = new DigitPanel();

	public Segment7(int value, Color colorfocus, Color colornofocus, boolean b1, boolean b2, boolean b3, boolean b4,
			int mode) {
		this.value = value;
		this.colorfocus = colorfocus;
		this.colornofocus = colornofocus;
		setOpaque(false);
		setLayout(new BorderLayout());
		ltime.setForeground(colornofocus);
		add(ltime, BorderLayout.WEST);
		add(digit, BorderLayout.CENTER);
		setFactor(MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode], MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode]);
	}

	/**
	 * min is the thickness of a segment, max a quarter of its length.
	 */
	public void setFactor(int min, int max) {
		// Both factors are clamped to at least 1, so a zero or negative setting still gives a
		// visible bar.
		this.minfactor = Math.max(1, min);
		this.maxfactor = Math.max(1, max);
		// The reserved area is one bar thickness wider and taller than the figure drawn. For
		// example, min 2 and max 5 give a 26 by 48 area around a 24 by 46 figure with 20 long
		// bars.
		digit.setPreferredSize(new Dimension(4 * maxfactor + 3 * minfactor, 8 * maxfactor + 4 * minfactor));
		revalidate();
	}

	public void setValue(int value) {
		this.value = value;
		repaint();
	}

	public void setColornofocus(Color colornofocus) {
		this.colornofocus = colornofocus;
		ltime.setForeground(colornofocus);
		repaint();
	}

	public JLabel getLtime() {
		return ltime;
	}

	public void setAddstr(String addstr) {
		this.addstr = addstr;
		ltime.setText(addstr);
	}

	@Override
	public void setBackground(Color bg) {
		super.setBackground(bg);
		// The null check matters because JPanel's constructor can call setBackground before the
		// digit field is initialised.
		if (digit != null) {
			digit.setBackground(bg);
		}
	}

	private class DigitPanel extends JPanel {

		private static final long serialVersionUID = -1813429547263591046L;

		DigitPanel() {
			setOpaque(false);
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			// Returning here keeps SEGMENTS from being indexed out of range, so the panel stays
			// blank.
			if (value < 0 || value > 9) {
				return;
			}
			Graphics2D g2 = (Graphics2D) g;
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.setColor(colornofocus);
			int t = minfactor;
			int len = 4 * maxfactor;
			// These offsets centre the figure in the panel. It is len + 2t wide and 2len + 3t
			// high, and the offsets go negative when the panel is smaller.
			int x = (getWidth() - len - 2 * t) / 2;
			int y = (getHeight() - 2 * len - 3 * t) / 2;
			boolean[] on = SEGMENTS[value];
			// a, b, c, d, e, f, g
			int[][] rects = {
					{ x + t, y, len, t },
					{ x + t + len, y + t, t, len },
					{ x + t + len, y + 2 * t + len, t, len },
					{ x + t, y + 2 * t + 2 * len, len, t },
					{ x, y + 2 * t + len, t, len },
					{ x, y + t, t, len },
					{ x + t, y + t + len, len, t } };
			for (int i = 0; i < 7; i++) {
				if (on[i]) {
					// The corners are rounded with an arc as big as the bar thickness.
					g2.fillRoundRect(rects[i][0], rects[i][1], rects[i][2], rects[i][3], t, t);
				}
			}
		}
	}

}
