/*
 * Reads, writes and removes preference-store entries for the RMI service, using the system root on
 * Windows and the user root on Unix, as in com.obterel.common.PreferenceManager. Unlike that
 * class, reads and removals first check that the node exists, so a read of a missing node gives
 * null and does not create it. ServiceOperationImpl uses it to find installFolder.
 */
package com.obterel.config.service.model;

import com.obterel.common.OSValidator;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

public class PreferenceManager {

	public PreferenceManager(){
		if(OSValidator.isUnix())
        {
         String prefPath = System.getProperty("prefPath");
         // On Unix the "prefPath" system property must be set, since System.setProperty rejects a
         // null value with NullPointerException.
         System.setProperty("java.util.prefs.userRoot",prefPath);
        }


	}
	public String getPreference(String nodePath, String key) throws BackingStoreException{

		String val = "";
		Preferences prefs = null;

		// Checking nodeExists before node() keeps a read from creating an empty node as a side
		// effect.
		if(OSValidator.isWindows() && Preferences.systemRoot().nodeExists(nodePath))
		{
			prefs = Preferences.systemRoot().node(nodePath);
		}
		if(OSValidator.isUnix() && Preferences.userRoot().nodeExists(nodePath))
		{
			prefs = Preferences.userRoot().node(nodePath);
		}

		// now read the value; a missing node reads as null, like a missing key
		val = prefs == null ? null : prefs.get(key, null);

        return val;
	}

	/**
	 * Unlike getPreference, this creates the node when it is missing, since node() is called
	 * without an existence check.
	 */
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
	
	/**
	 * Does nothing when the node is absent; otherwise Preferences.removeNode deletes the node
	 * together with all of its descendants.
	 */
	public void removeNode(String nodePath) throws BackingStoreException
	{
		Preferences pref = null;
		if(OSValidator.isWindows() && Preferences.systemRoot().nodeExists(nodePath))
		{
			pref = Preferences.systemRoot().node(nodePath);
		}
		if(OSValidator.isUnix() && Preferences.userRoot().nodeExists(nodePath))
		{
			pref = Preferences.userRoot().node(nodePath);
		}
		
		if(pref != null)
		{
			pref.removeNode();
		}
	}



}
