/*
 * Treats the first screen whose ID differs from the default screen's ID as the external display.
 * From that screen, the class sizes and maximises a frame, picks a display-mode index from its
 * width, or reports its size. Each method queries the graphics environment again, so no state is
 * shared between them. When there is only one screen, each method falls back in its own way: an
 * error window, mode 3, the default screen size, or a full-screen frame on the default screen.
 */
package org.belrerio.setppboxing.anzeige.utils;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.Toolkit;

import javax.swing.JFrame;

import org.belrerio.setppboxing.anzeige.constants.MainConstants;
import org.belrerio.setppboxing.anzeige.ressource.AnzeigeResource;

public class GrafikDeviceUtils
{

	public static void setExternalDeviceBounds(JFrame anzeige)
	{
		try
		{
			GraphicsDevice deviceLoc = null;

			GraphicsDevice[] graphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
			GraphicsDevice defgraphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment()
					.getDefaultScreenDevice();
			System.out.println("Default Graphic Device: " + defgraphicDevices.getIDstring());
			// With only one screen, the frame is left unchanged and an error window blocks until
			// it is closed.
			if (graphicDevices.length > 1)
			{
				for (int i = 0; i < graphicDevices.length; i++)
				{
					// Screens are matched by ID string, so the first screen whose ID differs from
					// the default's is used and the loop stops.
					if (!graphicDevices[i].getIDstring().equals(defgraphicDevices.getIDstring()))
					{
						deviceLoc = graphicDevices[i];

						System.out.println(
								"Use External Graphic Device for Main Panel: " + deviceLoc.getIDstring());
						if (anzeige != null)
						{
							Rectangle deviceBounds = deviceLoc.getDefaultConfiguration().getBounds();
							anzeige.setBounds(deviceBounds);
							anzeige.setExtendedState(JFrame.MAXIMIZED_BOTH);

							// `setUndecorated()` is only allowed on a frame that is not
							// displayable. A visible frame is therefore hidden, disposed, made
							// undecorated and shown again.
							if (anzeige.isVisible())
							{
								anzeige.setVisible(false);
								anzeige.dispose();
								anzeige.setUndecorated(true);
								anzeige.setVisible(true);
							}
							else
							{
								// A packed frame is displayable too and must be disposed first.
								anzeige.dispose();
								anzeige.setUndecorated(true);
							}

						}
						break;
					}
				}
			}
			else
			{
				System.out.println("Could not find any external graphic devices. Use default graphic device for Main Panel: " + defgraphicDevices.getIDstring());
				new FehlerFenster(AnzeigeResource.getResourceString("external.graphic.device.notfound.error"));
			}
		} catch (Exception e)
		{
			// Any failure, including a headless environment, leaves the frame as it was apart from
			// the steps already done, and only logs a line.
			System.out.println("Error getting information of external graphic device!");
		}

	}

	// Ermittle den Mode anhand der Größe f. externes Grafikgerät
	public static int getModeForExternalDevice()
	{
		try
		{
			GraphicsDevice deviceLoc = null;
			
			GraphicsDevice[] graphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
			GraphicsDevice defgraphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
			System.out.println("Default Graphic Device: " + defgraphicDevices.getIDstring());
			if (graphicDevices.length > 1)
			{
				for (int i = 0; i < graphicDevices.length; i++)
				{
					if(!graphicDevices[i].getIDstring().equals(defgraphicDevices.getIDstring()))
					{
						deviceLoc = graphicDevices[i];
						System.out.println("Found External Graphic Device for Main Panel mode calculation: " + deviceLoc.getIDstring());

						Rectangle deviceBounds = deviceLoc.getDefaultConfiguration().getBounds();

						for (int j = 0; j < MainConstants.DISPLAY_WITH.length; j++)
						{
							if (!(deviceBounds.getWidth() > MainConstants.DISPLAY_WITH[j]))
							{
								System.out.println("Mode found for Main Panel: " + j);
								return j;
							}
						}

						return MainConstants.DISPLAY_WITH.length - 1;
					}
				}
				
			}
			else
			{
				System.out.println("Could not find any external graphic devices. Use default mode for Main Panel!");
			}
		} 
		catch (HeadlessException e)
		{
			System.out.println("Error getting information of external graphic device for mode calculation!");
		}

		// Default is mode 3
		return 3;

	}
	
	public static Dimension getDefaultScreenSize()
	{
		return Toolkit.getDefaultToolkit().getScreenSize();
	}

	/**
	 * Size of the first non-default screen. With one screen this is the default screen size.
	 */
	public static Dimension getDefaultScreenSizeExternal()
	{
		try
		{
			GraphicsDevice[] graphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
			GraphicsDevice defgraphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
			
			System.out.println("Default Graphic Device: " + defgraphicDevices.getIDstring());
			if (graphicDevices.length > 1)
			{
				for (int i = 0; i < graphicDevices.length; i++)
				{
					if(!graphicDevices[i].getIDstring().equals(defgraphicDevices.getIDstring()))
					{
						System.out.println("Found External Graphic Device for Main Panel mode calculation: " + graphicDevices[i].getIDstring());
						Rectangle deviceBounds = graphicDevices[i].getDefaultConfiguration().getBounds();
						
						return deviceBounds.getSize();
					}
				}
			}
			else
			{
				return Toolkit.getDefaultToolkit().getScreenSize();
			}

		} 
		catch (HeadlessException e)
		{
			return Toolkit.getDefaultToolkit().getScreenSize();
		}
		
		// Reached when several screens are reported but every one of them shares the default
		// screen's ID.
		return Toolkit.getDefaultToolkit().getScreenSize();
	}
	
	/**
	 * Like setExternalDeviceBounds, but without logging or the dispose/show cycle; with one screen
	 * the frame goes undecorated and maximised on the default screen instead of an error window.
	 * The frame must not be displayable yet, or setUndecorated throws.
	 */
	public static void setExternalDeviceBoundsSimple(JFrame anzeige)
	{
		try
		{
			GraphicsDevice deviceLoc = null;
			
			GraphicsDevice[] graphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
			GraphicsDevice defgraphicDevices = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();			
			if (graphicDevices.length > 1)
			{
				for (int i = 0; i < graphicDevices.length; i++)
				{
					if(!graphicDevices[i].getIDstring().equals(defgraphicDevices.getIDstring()))
					{
						deviceLoc = graphicDevices[i];
						if(anzeige != null)
						{
							Rectangle deviceBounds = deviceLoc.getDefaultConfiguration().getBounds();
							anzeige.setBounds(deviceBounds);
							anzeige.setExtendedState(JFrame.MAXIMIZED_BOTH);
							anzeige.setUndecorated(true);
						}
						break;
					}
				}
			}
			else
			{
				// Set Frame to default graphic device
				Rectangle deviceBounds = defgraphicDevices.getDefaultConfiguration().getBounds();
				// A null frame makes this line throw, and the empty catch absorbs it.
				anzeige.setBounds(deviceBounds);
				anzeige.setExtendedState(JFrame.MAXIMIZED_BOTH);
				anzeige.setUndecorated(true);
			}

		} catch (Exception e)
		{
		}		

	}

}
