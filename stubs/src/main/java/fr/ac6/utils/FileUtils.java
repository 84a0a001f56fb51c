// Stand-in for the host's fr.ac6.utils library, which no registry serves: only what the plug-in calls.
package fr.ac6.utils;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * File helpers.
 */
public class FileUtils {

	/**
	 * Turns a resolved <code>file:</code> URL, whose path may hold characters that a URI escapes
	 * (spaces for example), into a URI.
	 * @param url The URL.
	 * @return The URI.
	 * @throws URISyntaxException Thrown if the URL cannot be turned into a URI.
	 */
	public static URI fixFileURL(URL url) throws URISyntaxException {
		return new URI(url.getProtocol(), url.getPath(), null);
	}
}
