/*
 * Command-line entry point that controls a local web service whose settings live under a system
 * preferences node. It can open the service's HTTPS page in the default browser, or stop, start or
 * restart the service through batch scripts. main reads the first argument and acts only when the
 * node exists. The browser path reads the port key, while the service paths read the install
 * folder key and, on Windows only, pass a script path to executeJavaWrapperBatch, which runs the
 * script, echoes its output and waits for it to exit.
 */
package com.obterel.vk7000.launcher;

import java.awt.Desktop;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.prefs.Preferences;

public class VK7000Launcher {


	
	//Registry path
	public static final String VK_SERVER_CONFIG_PATH = "/aten/AtenUnizon";
	private static final String PREF_HTTPS_PORT 	= "serverPort";
	/**
	 * Key whose value is the root folder under which the Service/bat scripts are looked up.
	 */
	public static final String PREF_INSTALL_FOLDER 	= "installFolder";	
	
	//Tomcat Service Wrapper
	public static final String JAVA_WRAPPER_PATH = "Service";
	
	
	public static void main(String[] args) throws Exception{
		
		//======================================================
		//Options
		//-o : Open local website.
		//-r : To restart the web server.
		//stop : To stop the web server only.
		//start : To start the web server only
		//======================================================
		
		String operation = "";
		
		// Only the first argument is kept; with no arguments operation stays empty and no branch
		// matches.
		for(int i=0;i<args.length;i++){
			if(i == 0)
				operation = args[0];
		}	
		
		
		// If the preferences node is absent nothing runs, even for a valid option; options match
		// ignoring case, and an unrecognised one does nothing.
		if (Preferences.systemRoot().nodeExists(VK_SERVER_CONFIG_PATH)) {
			if(operation.equalsIgnoreCase("-o")){
				openBrowser();
			}
			if(operation.equalsIgnoreCase("-r")){
				restartWeb();
			}
			if(operation.equalsIgnoreCase("stop")){
				stopWeb();
			}
			if(operation.equalsIgnoreCase("start")){
				startWeb();
			}			
		}
	}
	
	public static void openBrowser(){
		Preferences prefs = Preferences.systemRoot().node(VK_SERVER_CONFIG_PATH);
		String httpsPort = prefs.get(PREF_HTTPS_PORT, null);
		
			if (httpsPort != null && !httpsPort.isEmpty()) {
				
				String urlString = "https://localhost:" + httpsPort;
				URL vk7000Url;
				
				try {
					vk7000Url = new URL(urlString);
					
			    	// On a headless system, or where browsing is unsupported, the method returns
			    	// without opening anything.
			    	Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
			        //Launches the default browser to display a URL
			 
					if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
					    try {
					        desktop.browse(vk7000Url.toURI());
					    } catch (Exception e) {
					        e.printStackTrace();
					    }
					}	
						
				} catch (MalformedURLException e1) {
					e1.printStackTrace();
				}				
	    	}	
	}	
	
	

	public static void stopWeb(){
		String osName = System.getProperty("os.name");
		osName = osName.toUpperCase();
		
		Preferences prefs = Preferences.systemRoot().node(VK_SERVER_CONFIG_PATH);
		String installFolder = prefs.get(PREF_INSTALL_FOLDER, null);	
		
        // On any other operating system nothing is printed and no script runs.
        if (osName.indexOf("WINDOWS") >= 0) 
        {   
        	System.out.println("------- Stopping VK7000 Web service-------");
        	// With install folder C:\App on Windows this yields
        	// C:\App\Service\bat\stopTomcatService.bat.
        	String batchFile = installFolder + File.separator + JAVA_WRAPPER_PATH + File.separator + "bat" + File.separator + "stopTomcatService.bat";
        	executeJavaWrapperBatch(batchFile);
        }
	}
	
	public static void startWeb(){
		String osName = System.getProperty("os.name");
		osName = osName.toUpperCase();
		
		Preferences prefs = Preferences.systemRoot().node(VK_SERVER_CONFIG_PATH);
		String installFolder = prefs.get(PREF_INSTALL_FOLDER, null);	
		
        if (osName.indexOf("WINDOWS") >= 0) 
        {   
        	System.out.println("------- Start VK7000 Web service-------");
			String batchFile = installFolder + File.separator + JAVA_WRAPPER_PATH + File.separator + "bat" + File.separator + "startTomcatService.bat";
        	executeJavaWrapperBatch(batchFile);
        }
	}	
	
	public static void restartWeb(){
		String osName = System.getProperty("os.name");
		osName = osName.toUpperCase();
		
		Preferences prefs = Preferences.systemRoot().node(VK_SERVER_CONFIG_PATH);
		String installFolder = prefs.get(PREF_INSTALL_FOLDER, null);	
		
        if (osName.indexOf("WINDOWS") >= 0) 
        {   
        	System.out.println("------- Stopping VK7000 Web service-------");
        	String batchFile = installFolder + File.separator + JAVA_WRAPPER_PATH + File.separator + "bat" + File.separator + "stopTomcatService.bat";
        	executeJavaWrapperBatch(batchFile);
        	
        	//Sleep 5 seconds to wait the Tomcat stop.
        	try {
				// If the sleep is interrupted the trace is printed and the start script still
				// runs.
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}        	
        	System.out.println("------- Start VK7000 Web service-------");
			batchFile = installFolder + File.separator + JAVA_WRAPPER_PATH + File.separator + "bat" + File.separator + "startTomcatService.bat";
        	executeJavaWrapperBatch(batchFile);
        	
        }
	}	
	
	private static void executeJavaWrapperBatch(String batchFileName, String...params){	    
		String[] exeWin;          //command to be executed
	    
		// Slot 0 holds the script and the remaining slots hold the params in order, so two params
		// give a three-entry array.
		exeWin = new String[1 + params.length];
	    exeWin[0] = batchFileName;        //We save the command into exeWin
	    
	    //We put the params into exeWin
	    for (int i = 0; i < params.length; i++) {
			exeWin[i + 1] = params[i];
		}

		System.out.println("Execute service wrapper batch: " + exeWin[0]);

		
		try {
		    Process p = Runtime.getRuntime().exec(exeWin);  //execution and save the process of the execution
		    
		    Thread.yield();    //pause to give the process some time to do its stuff
		  	// The two-second wait happens before any output is read.
		  	Thread.sleep(2*1000);
		  
		    //Read the logs on the console
		    BufferedReader reader = new BufferedReader(
		            new InputStreamReader(p.getInputStream()));
		    String line = null;
		    // Reads standard output until the process closes it, so this blocks until the script
		    // stops writing; standard error is not read.
		    while ((line = reader.readLine()) != null) {
		      System.out.println(line);
		    }
		    
		    // Exceptions from exec or from waiting are printed, and the final message is still
		    // shown.
		    p.waitFor();
		} 
		catch (IOException e) {
			e.printStackTrace();
		} 
		catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		System.out.println("Done executing: " + exeWin[0]);
		
	}



}
