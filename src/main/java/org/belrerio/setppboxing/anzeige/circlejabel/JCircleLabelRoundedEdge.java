package org.belrerio.setppboxing.anzeige.circlejabel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Label that paints its background as a rounded shape itself, so it stays non-opaque and the
 * corners show the panel behind it. Without text it paints nothing.
 */
public class JCircleLabelRoundedEdge extends JLabel {

	private static final long serialVersionUID = 2466893458946458163L;

	public JCircleLabelRoundedEdge(String text) {
		super(text);
		setOpaque(false);
		setHorizontalAlignment(SwingConstants.CENTER);
		setBorder(BorderFactory.createEmptyBorder(4, 12, 4, 12));
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (getText() == null || getText().equals("")) return;
		// This draws on a copy, so antialiasing and colour do not carry into super's painting.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setColor(getBackground());
		Insets in = getInsets();
		// An arc of the inner height makes the ends round: height 40 with insets 4 and 4 gives 32.
		// The arc is never below 8.
		int arc = Math.max(8, getHeight() - in.top - in.bottom);
		g2.fillRoundRect(0, 0, getWidth(), getHeight(), arc, arc);
		g2.dispose();
		// The text is painted last, over the background.
		super.paintComponent(g);
	}

}
