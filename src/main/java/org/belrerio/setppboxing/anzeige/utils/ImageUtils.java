package org.belrerio.setppboxing.anzeige.utils;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

public class ImageUtils 
{

	
	/**
	 * Creates the directory if needed. A null image and write errors are silently ignored.
	 */
	public static void save(BufferedImage image, String ext, String path, String filename) 
	{

		// Verzeichnis erstellen, falls es nicht existiert
		File saveDir = new File(path);

		if (!saveDir.exists()) 
		{
			saveDir.mkdirs();
		}

		if (saveDir.exists()) 
		{
			if (image != null) 
			{

				// Datei erstellen
				File file = new File(path, filename);

				try 
				{
					ImageIO.write(image, ext, file);
				} 
				catch (IOException e) 
				{
				}
			}
		}

	}
	
	public static void saveComponentAsImageFull(final JComponent component, final String path, final String filename)
	{
		// Neuer Thread um das abzuspeichern
		Thread thread = new Thread()
		{
			public void run()
			{
				BufferedImage bi = null;

				try 
				{
					// BufferedImage in der Groesse der JComponent
					bi = new BufferedImage(component.getWidth(), component.getHeight(), BufferedImage.TYPE_INT_RGB);

					// Graphisches Object für
					// Zeichen des Images
					Graphics2D g2d = bi.createGraphics();

					// Component wird gezeichnet
					component.print(g2d);

					g2d.dispose();
					
					save(bi, "jpg", path, filename);
				} 
				catch (Exception ex)
				{
				}
			}
		};

		// Thread wird gestartet
		thread.start();
	}
}
