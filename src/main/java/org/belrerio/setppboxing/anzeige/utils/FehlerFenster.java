/*
 * Shows the message in a modal, always-on-top information dialog titled "Attention". The window
 * icon is loaded from `images/setlogo.png`, resolved against the working directory. Because the
 * dialog is modal, the constructor does not return until the user closes it.
 */
package org.belrerio.setppboxing.anzeige.utils;

import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 *
 * Diese Klasse gibt ein Fenster mit einer Informationsmeldung aus.
 * 
 */
public class FehlerFenster
{
 /**
   *  
   *   Erzeugt ein Fenster mit einer Fehlermeldung
   */
	public FehlerFenster(String message)
	{
		JOptionPane  optionPane  = new JOptionPane (message, JOptionPane.INFORMATION_MESSAGE);
	    JDialog      dialog      = optionPane.createDialog("Attention");
		
	    Image img = dialog.getToolkit().getImage("images/setlogo.png");
	    // Waits for the icon image to finish loading before it is set on the dialog. If the wait
	    // is interrupted, the dialog is shown anyway.
	    MediaTracker mediaTracker = new MediaTracker(dialog);
	    mediaTracker.addImage( img, 0 );
	    try 
	    {
	       mediaTracker.waitForAll();
	    } 
	    catch (InterruptedException e) 
	    {
	    }
	    
	    dialog.setIconImage(img);
	
		dialog.setAlwaysOnTop(true);
	    dialog.setModal(true);
	    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	    // This call blocks the calling thread until the dialog is closed.
	    dialog.setVisible(true);
	}
	
}
