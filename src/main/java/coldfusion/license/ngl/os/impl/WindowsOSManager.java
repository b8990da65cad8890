/*
 * Windows implementation of OSManager, held as a single enum constant. It resolves directories
 * from the ProgramData, ProgramFiles and ProgramFiles(x86) environment variables and derives the
 * platform key from the JVM architecture property. Each call reads the environment again and keeps
 * no state.
 */
package coldfusion.license.ngl.os.impl;

import coldfusion.license.ngl.os.OSManager;
import coldfusion.log.CFLogs;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public enum WindowsOSManager implements OSManager {

	INSTANCE;
	
	public static String PROGRAM_DATA = "ProgramData";
	public static String PROGRAM_FILES = "ProgramFiles";
	public static String PROGRAM_FILES_86 = "ProgramFiles(x86)";
	
	public static WindowsOSManager getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Appends VENDOR_NAME to the ProgramData environment value. When that variable is unset, it
	 * logs at debug level and throws ErrorRetrievingProgramDataDirectoy rather than returning
	 * null.
	 */
	@Override
	public final String getProgramDataPath() {
		String programDataPath = System.getenv(PROGRAM_DATA);
		if (programDataPath != null) {
	        Path path2 = Paths.get(programDataPath, VENDOR_NAME);
	        return path2.toString();
	    }
	    else {
	        CFLogs.APPLICATION_LOG.debug("ProgramData variable is Null");
	        throw new ErrorRetrievingProgramDataDirectoy();
	    }
	}

	/**
	 * Checks the ProgramFiles candidate before the ProgramFiles(x86) one and returns the first
	 * that exists as a directory. Returns null when neither variable is set or neither candidate
	 * exists.
	 */
	@Override
	public final String getCommonFilesDirectory() {
		List<String> candidatePaths = new ArrayList<>();
	    
	    addCandidatePath(candidatePaths, System.getenv(PROGRAM_FILES));
	    
	    addCandidatePath(candidatePaths, System.getenv(PROGRAM_FILES_86));
	    
	    for (String path : candidatePaths) {
	        if (new File(path).exists() && new File(path).isDirectory()) {
	            return path;
	        }
	    }
	    
	    return null;
	}

	/**
	 * Skips unset variables, so the candidate list can hold zero, one or two entries, each of the
	 * form programFiles/Common Files/VENDOR_NAME.
	 */
	private static void addCandidatePath(List<String> candidatePaths, String programFilesPath) {
	    if (programFilesPath != null) {
	        String commonFilesPath = programFilesPath + File.separator + "Common Files" + File.separator + VENDOR_NAME;
	        candidatePaths.add(commonFilesPath);
	    }
	}

	/**
	 * Any architecture string containing "64", such as amd64 or aarch64, yields WINDOWS_64; all
	 * others, such as x86, yield WINDOWS_32.
	 */
	@Override
	public final String getPlatformKey() {
		String platformKey = "WINDOWS";
		String osArch = System.getProperty("os.arch");
		if (osArch.contains("64")) {
			platformKey += "_64";
		} else {
			platformKey += "_32";
		}
		return platformKey;
	}

}
