/*
 * Returns the local host name and, if that name is empty, falls back to the local address text.
 * `getIP()` returns only the address text. Both methods return an empty string when the local host
 * cannot be resolved.
 */
package org.belrerio.setppboxing.anzeige.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class HostName {

	public static String getHostname()
	{
		String host = "";
		try
		{
			host = InetAddress.getLocalHost().getHostName();
			if(host.equals("")){
				host = InetAddress.getLocalHost().getHostAddress();
			}
		}
		catch(UnknownHostException e)
		{
			host = "";
		}
		
		return host;
	}
	
	public static String getIP()
	{
		String host = "";
		try
		{
			host = InetAddress.getLocalHost().getHostAddress();
		}
		catch(UnknownHostException e)
		{
			host = "";
		}
		
		return host;
	}
}
