/*
 * Scrolls a single line of text leftward across the panel, one pixel per step, as a marquee. The
 * constructor builds an inner panel holding a spacer and a label and places it by hand, because
 * the outer panel has no layout manager. `run()` is meant for its own thread: each step it asks
 * the event thread to shift the inner panel, then sleeps for the delay that belongs to the display
 * mode. While the mouse is over either panel, the text stops moving. `stopTicker()` ends the loop
 * after its current sleep. When the background property is anything other than "black", the white
 * colour set is used.
 */
package org.belrerio.setppboxing.anzeige.ticker;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.belrerio.setppboxing.anzeige.constants.MainConstants;
import org.belrerio.setppboxing.anzeige.properties.helper.AnzeigePropertiesHelper;

public class Ticker extends JPanel implements Runnable
{
	private static final long	serialVersionUID	= 9077284522150598580L;

	/**
	 * Written by mouse callbacks on the event thread and read by the `run()` thread, so it is
	 * volatile.
	 */
	private volatile boolean	hovered;
	private JPanel				tickerPanel;
	private String				text;
	private JLabel				textLabel;
	/**
	 * Cleared by `stopTicker()` from another thread. `run()` sets it back to true on entry, so a
	 * stop that comes before `run()` starts is lost.
	 */
	private volatile boolean	running				= true;							// laße laufen
	/**
	 * Index into the `TICKER_DELAY` and `DISPLAY_FONT_TICKER` arrays, so it must be within the
	 * range of both.
	 */
	private int					mode;

	public Ticker(String text, int mode)
	{
		this.text = text;
		this.mode = mode;

		// One listener is shared by both panels, so hovering over either of them sets or clears
		// the pause flag.
		MouseListener lis = new MouseAdapter()
		{
			public void mouseEntered(MouseEvent evt)
			{
				hovered = true;
			}

			public void mouseExited(MouseEvent evt)
			{
				hovered = false;
			}
		};
		addMouseListener(lis);

		tickerPanel = new JPanel();
		tickerPanel.addMouseListener(lis);
		initTicker();
		tickerPanel.setLocation(0, 0);
		// This must come after `initTicker()`, because the preferred size is only known once the
		// spacer and label have been added.
		tickerPanel.setSize(tickerPanel.getPreferredSize());
		// No layout manager, so only run() places the panel.
		setLayout(null);
		add(tickerPanel);
		hovered = false;
		
		//Auswahl des Background
		checkBackground();
	}
	
	/**
	 * The same background choice is applied to both panels, so the area around the moving text
	 * matches the text strip.
	 */
	public void checkBackground(){
		// Entscheidung Hintergrund
		if(!AnzeigePropertiesHelper.getBackground().equals("black"))
		{
			tickerPanel.setBackground(MainConstants.BACK_COLOR_WHITE);
			this.setBackground(MainConstants.BACK_COLOR_WHITE);
		}
		else
		{
			tickerPanel.setBackground(MainConstants.BACK_COLOR);
			this.setBackground(MainConstants.BACK_COLOR);
		}
	}

	/**
	 * The loop only ends through `stopTicker()`; an interrupt just cuts the current sleep short.
	 */
	public void run()
	{
		running = true;
		while (running)
		{
			if (!hovered)
			{
				// The panel is moved on the event thread.
				SwingUtilities.invokeLater(() -> {
					// Example: with an inner width of 300, the panel moves left until x reaches
					// -301, which is below -300, and then jumps to the outer panel's right edge.
					int x = tickerPanel.getX() - 1;
					if (x < -tickerPanel.getWidth())
					{
						x = getWidth();
					}
					tickerPanel.setLocation(x, 0);
				});
			}
			// Warte eine bestimmte Zeit jenachdem für welches Display das Ticker läuft
			try
			{
				// The mode selects the step delay, so a shorter delay gives a faster scroll.
				Thread.sleep(MainConstants.TICKER_DELAY[mode]);
			} catch (InterruptedException exc)
			{
			}

		}
	}

	
	/**
	 * The strut leaves a 20-pixel gap before the text. The text colour follows the same "black"
	 * test as `checkBackground()`.
	 */
	public void initTicker()
	{
		tickerPanel.add(Box.createHorizontalStrut(20));

		textLabel = new JLabel();
		textLabel.setText(text);
		
		//Schriftfarbe je nach Hintergrund
		if(!AnzeigePropertiesHelper.getBackground().equals("black"))
		{
			textLabel.setForeground(MainConstants.TICKER_COLOR_WHITE);
		}
		else
		{
			textLabel.setForeground(MainConstants.TICKER_COLOR);
		}
		
		textLabel.setFont(MainConstants.DISPLAY_FONT_TICKER[mode]);
		textLabel.updateUI();
		tickerPanel.add(textLabel);
	}

	/**
	 * Reports half of the inner panel's width. Example: an inner preferred size of 400x30 gives
	 * 200x30, so the text is wider than its slot and has to scroll.
	 */
	public Dimension getPreferredSize()
	{
		Dimension preferredSizeOfPanel = tickerPanel.getPreferredSize();
		return new Dimension(preferredSizeOfPanel.width / 2, preferredSizeOfPanel.height);
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
		textLabel.setText(this.text);
		textLabel.updateUI();
	}

	/**
	 * Replaces the mode-specific font with a bold Dialog font of the given point size.
	 */
	public void setFontSize(int size)
	{
		textLabel.setFont(new Font("Dialog", Font.BOLD, size));
		textLabel.updateUI();
	}

	/**
	 * Takes effect only when the loop next checks the flag, which is at most one delay later.
	 */
	public void stopTicker()
	{
		running = false;
	}
}
