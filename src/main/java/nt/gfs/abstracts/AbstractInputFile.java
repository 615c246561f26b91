package nt.gfs.abstracts;

import java.io.IOException;
import java.io.InputStream;

/**
 * file that can be read from a container
 */
public abstract class AbstractInputFile {
	
	/**
	 * in GFSInputFile every call opens a new stream that the caller must close.
	 */
	public abstract InputStream getInputStream() throws IOException;
	
}
