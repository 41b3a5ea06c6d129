/*
 * Builds the license line to display. The main license content is preferred, then the temporary
 * one. The holder text after the first '=' is taken, and " (expire yyyy-MM-dd)" is appended when
 * an end date is set. Example: a holder of "CN=Example Club" gives "Example Club". A holder with
 * no '=' makes `indexOf` return -1, so `substring(0)` keeps the whole text. If neither content
 * exists in a non-embedded setup, the free-license text is returned instead of `NO_LICENSE`.
 */
package org.belrerio.setppboxing.anzeige.utils;

import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;

public class License
{
	public static String NO_LICENSE = "NO VALID LICENSE!";
	
	public static String getLicense()
	{
		String license = NO_LICENSE;
		
		try
		{
			if(AnzeigeMaster.getInstance().getLicenseContent() != null)
			{
				try
				{
					license = AnzeigeMaster.getInstance().getLicenseContent().getHolder().toString().substring(AnzeigeMaster.getInstance().getLicenseContent().getHolder().toString().indexOf("=")+1);
					
					if(AnzeigeMaster.getInstance().getLicenseContent().getNotAfter() != null)
					{
						license += " (expire "+ DateUtils.getDateFormatedShortLicense(AnzeigeMaster.getInstance().getLicenseContent().getNotAfter()) + ")";
					}
				}
				catch(Exception e)
				{
					// If extracting the holder or formatting the date fails, the raw holder text
					// is shown without an expiry.
					license = AnzeigeMaster.getInstance().getLicenseContent().getHolder().toString();
				}
			}
			else if(AnzeigeMaster.getInstance().getTemplicensecontent() != null)
			{
				try
				{
					license = AnzeigeMaster.getInstance().getTemplicensecontent().getHolder().toString().substring(AnzeigeMaster.getInstance().getTemplicensecontent().getHolder().toString().indexOf("=")+1);
					
					if(AnzeigeMaster.getInstance().getTemplicensecontent().getNotAfter() != null)
					{
						license += " (expire "+ DateUtils.getDateFormatedShortLicense(AnzeigeMaster.getInstance().getTemplicensecontent().getNotAfter()) + ")";
					}
				}
				catch(Exception e)
				{
					license = AnzeigeMaster.getInstance().getTemplicensecontent().getHolder().toString();
				}
			}
		}
		catch(Exception e)
		{
		}
		
		// Embedded setups with no license keep `NO_LICENSE`, and the comparison is by string
		// value.
		if(!AnzeigeMaster.getInstance().isIsembedded() && license.equals(NO_LICENSE))
		{
			license = "SET POINT PANEL BOXING FREE LICENSE";
		}
		
			
		return license;
	}
}
