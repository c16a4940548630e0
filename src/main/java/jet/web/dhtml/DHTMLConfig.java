/*
 * Reads request-queue limits from dhtml.properties in the bin folder under Env.homePath when
 * constructed. A positive queue.actions.max.concurrent turns restriction on, and only then are the
 * per-action keys read to build the list of codes that isRestrictAction checks. If the file can't
 * be read, the error is logged, both limits stay -1 and restriction stays off.
 */
package jet.web.dhtml;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import jet.Env;
import jet.server.log.ServiceLogger;

public class DHTMLConfig implements DHTMLConstant {

	private Properties properties;
	private String fileName;
	private final String maxConcurrentKey;
	private final String maxPendingKey;
	private boolean restrictEnabled;
	private boolean loaded;
	private int maxConcurrent, queueSize;
	private ArrayList restrictedActions;
	private String[][] actionSettings;

	/**
	 * Always false while restriction is off, whatever the list holds.
	 */
	public boolean isRestrictAction(int action) {
		if (restrictEnabled) {
			Integer key = new Integer(action);
			for (int i = 0; i < restrictedActions.size(); i++) 	
				if 	(key.intValue() == ((Integer)restrictedActions.get(i)).intValue()) 
					return true;	
			return false;
		} else
			return false;
	}

	/**
	 * Values are trimmed, so surrounding spaces don't affect parsing or the "true" check.
	 */
	private String readProperty(String key) {
		String prop = (String)properties.getProperty(key);
		if (prop == null) 
			return null;
		return prop.trim();
	}

	public DHTMLConfig() {
		properties = new Properties();
		fileName = "dhtml.properties";
		maxConcurrentKey = "queue.actions.max.concurrent";
		maxPendingKey = "queue.actions.max.pending";
		restrictEnabled = false;
		loaded = false;
		maxConcurrent = -1;
		queueSize = -1;
		restrictedActions = new ArrayList();
		// Each pair maps a property key to the action code that key restricts.
		actionSettings = new String[][] {
			{ "queue.actions.init", 			 	String.valueOf(53) },
			{ "queue.actions.undo", 		 		String.valueOf(0) },
			{ "queue.actions.redo", 		 		String.valueOf(1) },
			{ "queue.actions.drill", 			 	String.valueOf(33) },
			{ "queue.actions.drillup",	 		 	String.valueOf(41) },
			{ "queue.actions.refresh",			 	String.valueOf(39) },
			{ "queue.actions.filter", 			 	String.valueOf(22) },
			{ "queue.actions.sort",  			 	String.valueOf(12) },
			{ "queue.actions.search",				String.valueOf(11) },
			{ "queue.actions.finishNewReport", 	 	String.valueOf(263) }
		};
		load();
	}

	public int getMaxConcurrent() {
		return maxConcurrent;
	}

	private void loadRestrictedActions() {
		for (int i = 0; i < actionSettings.length; i++) {
			String value = readProperty(actionSettings[i][0]);
			// A value counts if it starts with "true" after trimming, and the check is
			// case-sensitive.
			if (value != null && value.startsWith("true")) 
				restrictedActions.add(new Integer(actionSettings[i][1]));
		}
	}

	public void load() {
		try {
			String path = new StringBuffer().append(Env.homePath).append(File.separator).append("bin").toString();
			FileInputStream fin = new FileInputStream(new File(path, fileName));
			properties.load(fin);
			loaded = true;
		} catch (FileNotFoundException fe) {
			ServiceLogger.logError(fe);
		} catch (IOException ioe) {
			ServiceLogger.logError(ioe);
		}
		if (loaded) {
			String strmax = readProperty(maxConcurrentKey);	
			if (strmax != null) {
				// A value that isn't a number is ignored, leaving that limit at -1 and restriction
				// off.
				try {
					maxConcurrent = Integer.parseInt(strmax);
					restrictEnabled = maxConcurrent > 0;
				} catch (NumberFormatException e) {}
			}
			strmax = readProperty(maxPendingKey);
			if (strmax != null) {
				try {
					queueSize = Integer.parseInt(strmax);
				} catch (NumberFormatException e) {}
			}
			if (restrictEnabled) 
				loadRestrictedActions();
		}
	}	

	public int getQueueSize() {
		return queueSize;
	}
}
