package org.belrerio.setppboxing.swing.components;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;

/**
 * Label whose font size follows its height.
 */
public class ResizeLabelFont extends JLabel {

	private static final long serialVersionUID = 6042931981276395651L;

	public ResizeLabelFont(String text) {
		super(text);
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				setFont(getFont().deriveFont((float) fontSize(getHeight())));
			}
		});
	}

	/**
	 * Font size for a component of the given height: 40 % of it, at least 10 and at most 28.
	 */
	static int fontSize(int height) {
		// For example, height 50 gives 20, height 20 gives 8 raised to 10, and height 100 gives 40
		// capped at 28.
		return Math.max(10, Math.min(28, (int) (height * 0.4)));
	}

}
