package nt.gfs;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import nt.gfs.abstracts.AbstractInputFile;

/**
 * gfs chunk, a zip archive whose entries are its files
 */
public final class GFSFile {
	
	private final ZipFile zip;
	
	private final int bufferSize;
	
	/**
	 * @param file chunk to open
	 * @param bufferSize buffer size of the streams it hands out
	 */
	public GFSFile(File file, int bufferSize) throws IOException {
		this.zip = new ZipFile(file);
		this.bufferSize = bufferSize;
	}
	
	/**
	 * @throws FileNotFoundException if the chunk holds no file of that name
	 */
	public final GFSInputFile getFile(String name) throws FileNotFoundException {
		ZipEntry entry = this.zip.getEntry(name);
		// getEntry gives null for an absent name, turned into the checked exception callers
		// expect.
		if(entry == null) throw new FileNotFoundException(name);
		return new GFSInputFile(entry);
	}
	
	public final class GFSInputFile extends AbstractInputFile {
		private final ZipEntry entry;
		
		private GFSInputFile(ZipEntry entry) {
			this.entry = entry;
		}
		
		@Override
		public final InputStream getInputStream() throws IOException {
			// each call opens a fresh stream over the shared zip, which the caller must close; a
			// bufferSize of zero or less fails here, not in the constructor.
			return new BufferedInputStream(zip.getInputStream(this.entry), bufferSize);
		}
	}
	
}
