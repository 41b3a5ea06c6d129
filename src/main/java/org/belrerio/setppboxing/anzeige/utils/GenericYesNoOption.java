package org.belrerio.setppboxing.anzeige.utils;

import javax.swing.JOptionPane;

/**
 * 
 * Diese Klasse erstellt ein JOptionPane mit Yes No Option
 *
 */
public class GenericYesNoOption
{
   /**
    * Diese Methode erstellt ein JOptionPane mit YES NO Option
    * 
    * @param question Text der angezeigt werden muss
    * @return Antwort als Ganzzahl YES=0 NO=1
    */
	public static int option(String question)
	{
		// Returns JOptionPane.YES_OPTION or NO_OPTION, or CLOSED_OPTION (-1) if the dialog is
		// closed.
		return JOptionPane.showConfirmDialog (null, question,"Attention", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
	}
	
	/**
	 * Same as option(), but it can also return CANCEL_OPTION.
	 */
	public static int option2(String question)
	{
		return JOptionPane.showConfirmDialog (null, question,"Attention", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
	}
}
