/*
 * Reads and writes string values in java.util.prefs, using the system root on Windows and the user
 * root on Unix. On Unix the constructor first points the user root at the "prefPath" system
 * property. Reading a key from a node that does not exist creates that node, and the read gives
 * null.
 */
package com.obterel.common;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class PreferenceManager {

	public PreferenceManager(){
		if(OSValidator.isUnix())
        {
         String prefPath = System.getProperty("prefPath");
         // System.setProperty throws NullPointerException for a null value, so on Unix the
         // "prefPath" property must be set before construction.
         System.setProperty("java.util.prefs.userRoot",prefPath);
        }


	}
	public String getPreference(String nodePath, String key) throws BackingStoreException{

		String val = "";
		Preferences prefs = null;

		// prefs is set only when OSValidator reports Windows or Unix; node() creates the node if
		// it is missing.
		if(OSValidator.isWindows())
		{
			prefs = Preferences.systemRoot().node(nodePath);
		}
		if(OSValidator.isUnix())
		{
			prefs = Preferences.userRoot().node(nodePath);
		}

		// now read the value
		val = prefs.get(key, null);

        return val;
	}

	public void setPreference(String nodePath, String key, String value){

		Preferences prefs = null;

		if(OSValidator.isWindows())
		{
			prefs = Preferences.systemRoot().node(nodePath);
		}
		if(OSValidator.isUnix())
		{
			prefs = Preferences.userRoot().node(nodePath);
		}

		// set the value to a new string
		prefs.put(key, value);

	}

	/**
	 * Gives false when OSValidator reports neither Windows nor Unix.
	 */
	public boolean isNodeExists(String nodePath) throws BackingStoreException{

		boolean exists = false;

		if(OSValidator.isWindows())
		{
			  exists = Preferences.systemRoot().nodeExists(nodePath);
		}
		if(OSValidator.isUnix())
		{
			  exists = Preferences.userRoot().nodeExists(nodePath);
		}

		return exists;
	}


}
