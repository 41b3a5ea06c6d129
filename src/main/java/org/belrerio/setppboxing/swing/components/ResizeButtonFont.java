/*
 * Sets its font size from its current height each time it is resized, using the same rule as
 * ResizeLabelFont, so a 50-pixel-high button gets 20-point text.
 */
package org.belrerio.setppboxing.swing.components;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;

/**
 * Button whose font size follows its height.
 */
public class ResizeButtonFont extends JButton {

	private static final long serialVersionUID = -2352106524394311526L;

	public ResizeButtonFont(String text) {
		super(text);
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				setFont(getFont().deriveFont((float) ResizeLabelFont.fontSize(getHeight())));
			}
		});
	}

}
