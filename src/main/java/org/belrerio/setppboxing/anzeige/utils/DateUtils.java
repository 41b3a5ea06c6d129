/*
 * Formats the current time or a given date as text, parses text into a date, and checks whether a
 * request timestamp lies inside one of the recorded clock run intervals. A new `SimpleDateFormat`
 * is created on every call, so no formatter state is shared between callers. The interval check
 * reads the parallel start and end lists from the shared clock, and parses them with the same
 * millisecond pattern that `getDateFormatedClock()` produces.
 */
package org.belrerio.setppboxing.anzeige.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.belrerio.setppboxing.anzeige.beans.AnzeigeMaster;

public class DateUtils
{

	public static String getLogDateFormated()
	{
	  String strdate = "";
	  Date aktdate = new Date();
	   
	  if(aktdate == null)
	  {  
	  }
	  else
	  {
		 //--- Konvertieren in SimpleDate und Formatierung JJJJ-MM-DD HH:MM:SS ---
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try
		{
		  strdate = df.format(aktdate);
		}
		catch (Exception ex) 
		{
		 ex.printStackTrace();
		}
	  }	
	  return strdate;
	}

	/**
	 * If parsing fails, the stack trace is printed and the current time is returned instead of
	 * null.
	 */
	public static Date convertFromString(String datestring, String dateformat)
	{
		DateFormat df = new SimpleDateFormat( dateformat );
		try
		{
			return df.parse(datestring);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return new Date();
		}
}
		
	/**
	 * Produces the same seconds-precision pattern as `getLogDateFormated()`.
	 */
	public static String getDateFormatedShort()
	{
	  String strdate = "";
	  Date aktdate = new Date();
	   
	  if(aktdate == null)
	  {  
	  }
	  else
	  {
		 //--- Konvertieren in SimpleDate und Formatierung JJJJ-MM-DD HH:MM:SS ---
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try
		{
		  strdate = df.format(aktdate);
		}
		catch (Exception ex) 
		{
		 ex.printStackTrace();
		}
	  }	
	  return strdate;
	}
	
	public static String getDateFormatedClock()
	{
	  String strdate = "";
	  Date aktdate = new Date();
	   
	  if(aktdate == null)
	  {  
	  }
	  else
	  {
		 //--- Konvertieren in SimpleDate und Formatierung JJJJ-MM-DD HH:MM:SS.SSS ---
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		try
		{
		  strdate = df.format(aktdate);
		}
		catch (Exception ex) 
		{
		 ex.printStackTrace();
		}
	  }	
	  return strdate;
	}
	
	/**
	 * Returns an empty string for a null date; otherwise returns only the day, for example
	 * 2000-01-31.
	 */
	public static String getDateFormatedShortLicense(Date aktdate)
	{
	  String strdate = "";
	   
	  if(aktdate != null)
	  {
		 //--- Konvertieren in SimpleDate und Formatierung JJJJ-MM-DD ---
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try
		{
		  strdate = df.format(aktdate);
		}
		catch (Exception ex) 
		{
		 ex.printStackTrace();
		}
	  }	
	  return strdate;
	}

	/**
	 * Both ends of each interval count as inside. Example: with a start of 10:00:00.000 and an end
	 * of 10:02:00.000, a request at 10:01:30.500 or exactly at 10:02:00.000 is valid, while one at
	 * 10:02:00.001 is not.
	 */
	public static boolean isValidAppRequestByDateOfRunningClock(String datestr)
	{
		System.out.println("Clock is not running -> check if request was during running clock..." + datestr);
		
		boolean isok = false;
		
		// `clockend` is read by the same index, so it needs at least as many entries as
		// `clockstart`.
		ArrayList<String> clockstart = AnzeigeMaster.getInstance().getAnzeige().getClock().getClockstart();
		ArrayList<String> clockend = AnzeigeMaster.getInstance().getAnzeige().getClock().getClockend();
		
		// If no interval was ever recorded, the request is invalid.
		if(clockstart.size() > 0)
		{
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			try
			{
				Date daterequest = sdf.parse(datestr);
				  
				for(int i=0; i< clockstart.size(); i++)
				{
					System.out.println("Start: " + clockstart.get(i));
					System.out.println("End: " + clockend.get(i));
					
					Date datestart = sdf.parse(clockstart.get(i));
					Date dateend = sdf.parse(clockend.get(i));
								
					if(daterequest.compareTo(datestart) == 0)
					{
						isok = true;
						break;
					}
					else if(daterequest.compareTo(dateend) == 0)
					{
						isok = true;
						break;
					}
					else if((daterequest.compareTo(datestart) > 0) &&(daterequest.compareTo(dateend) < 0))
					{
						isok = true;
						break;
					}
				}
				
				if(isok)
				{
					System.out.println("->Request is VALID!"); 
					return isok;
				}
				else
				{
					System.out.println("->Request is INVALID!");
					return isok;
				}
				
			} catch (ParseException e)
			{
				 // An unparsable request or interval string makes the whole check return false.
				 return isok;
			}
			
		}
		
		return isok;
		
	}
	
}
