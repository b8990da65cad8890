/*
 * Defines the platform-specific lookups for license storage and host details. Implementations
 * supply the program-data path, the common-files directory and the platform key. The default
 * methods build the license-files and certificates directories from the server root, and read OS
 * name, version, architecture and user from JVM system properties. getCertificatesDirectory is
 * built on getNglFilesDirectory, so any change to the root layout moves both directories.
 */
package coldfusion.license.ngl.os;

import coldfusion.license.ngl.security.CryptoUtil;
import coldfusion.runtime.ApplicationException;
import coldfusion.server.CFService;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

public interface OSManager {

	final String VENDOR_NAME = "Adobe";
	final String PRODUCT_NAME = "ColdFusion";
	final String CERTIFICATES_DIR = "Certificates";
	final String NGL_FILES_DIR = ".nglfiles";

	String getProgramDataPath();

	/**
	 * Builds rootdir/NGL_FILES_DIR, or for a standalone server rootdir/../NGL_FILES_DIR. normalize
	 * then collapses the parent segment, so a standalone root of /opt/cf/cfusion yields
	 * /opt/cf/.nglfiles.
	 */
	default String getNglFilesDirectory() {
		StringBuilder nglFilesDirBuilder = new StringBuilder();
		nglFilesDirBuilder.append(CFService._rootdir).append(File.separator).append(NGL_FILES_DIR);
		if (CFService._isStandalone) {
			nglFilesDirBuilder = new StringBuilder();
			nglFilesDirBuilder.append(CFService._rootdir).append(File.separator).append("..").append(File.separator)
					.append(NGL_FILES_DIR);
		}

		String resolvedPath = nglFilesDirBuilder.toString();
		Path normalizedPath = Paths.get(resolvedPath).normalize();
		return normalizedPath.toString();
	}

	String getCommonFilesDirectory();

	String getPlatformKey();

	default String getOsVersion() {
		return System.getProperty("os.version");
	}

	/**
	 * Returns a SHA-256 digest of the user.name property via CryptoUtil.hash, so the raw account
	 * name is not what callers receive.
	 */
	default String getHashedUserName() {
		String rawUserName = System.getProperty("user.name");
		return CryptoUtil.hash(rawUserName, "SHA-256");
	}

	default boolean isVirtualMachine() {
		return false;
	}

	default String getCertificatesDirectory() {
		StringBuilder certificatesDir = new StringBuilder();
		certificatesDir.append(getNglFilesDirectory()).append(File.separator).append(CERTIFICATES_DIR);
		return certificatesDir.toString();
	}

	/**
	 * Joins name and architecture as "name (arch)", for example "Linux (amd64)". An unset property
	 * defaults to empty and is skipped, so with only the architecture set the result is "(amd64)",
	 * and with neither set it is empty.
	 */
	default String getOsDescription() {
		String osName = System.getProperty("os.name", "");
		String osArch = System.getProperty("os.arch", "");
		StringBuilder fullOsName = new StringBuilder();
		if (!osName.isEmpty()) {
			fullOsName.append(osName);
		}
		if (!osArch.isEmpty()) {
			if (fullOsName.length() > 0) {
				fullOsName.append(" ");
			}
			fullOsName.append("(").append(osArch).append(")");
		}
		return fullOsName.toString();
	}

	class ErrorRetrievingProgramDataDirectoy extends ApplicationException {

	}
}
