/*
 * Checks that AnimationData.load reads a chunk written by writeChunk. Sequences must come back in
 * file order with their names and five values, iteration must agree with getSequence, and a
 * sequence's stream must yield its PNG. A chunk whose named image entry is absent must fail with
 * FileNotFoundException. AnimationPreviewTest reuses writeChunk and strip to build its inputs.
 */
package nt.adm;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AnimationDataTest {
	
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();
	
	/** writes a chunk whose i-th sequence has the values 10i+1 to 10i+5, the i-th name and image */
	static File writeChunk(File file, String[] names, BufferedImage... images) throws IOException {
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			// init.dat holds an int count, then for each sequence five ints and a writeUTF name.
			zip.putNextEntry(new ZipEntry("init.dat"));
			DataOutputStream dos = new DataOutputStream(zip);
			dos.writeInt(names.length);
			for(int i = 0; i < names.length; i++) {
				for(int v = 1; v <= 5; v++) dos.writeInt(i * 10 + v);
				dos.writeUTF(names[i]);
			}
			// Pushes everything written through the DataOutputStream into init.dat before
			// putNextEntry moves on to the next entry.
			dos.flush();
			// Images may be fewer than names, and a name without an image gets no entry, which
			// missingImageFails relies on.
			for(int i = 0; i < images.length; i++) {
				zip.putNextEntry(new ZipEntry(names[i]));
				ImageIO.write(images[i], "png", zip);
			}
		}
		return file;
	}
	
	static BufferedImage strip(int width, int height, int left, int right) {
		BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for(int x = 0; x < width; x++)
			for(int y = 0; y < height; y++) img.setRGB(x, y, x < width / 2 ? left : right);
		return img;
	}
	
	@Test
	public void loadsSequencesInOrder() throws IOException {
		String[] names = {"walk.png", "run.png"};
		// Sequence 0 gets values 1 to 5 and sequence 1 gets 11 to 15, in the order x, y, width,
		// height, frames.
		File file = writeChunk(this.folder.newFile("a.gfs"), names, strip(8, 2, 0xFF0000, 0xFF0000), strip(6, 3, 0x00FF00, 0x0000FF));
		AnimationData data = AnimationData.load(file);
		assertEquals(2, data.getSequenceCount());
		int i = 0;
		for(AnimationData.AnimationSequence seq : data) {
			assertEquals(seq, data.getSequence(i));
			assertEquals(names[i], seq.getName());
			assertEquals(i * 10 + 1, seq.getX());
			assertEquals(i * 10 + 2, seq.getY());
			assertEquals(i * 10 + 3, seq.getWidth());
			assertEquals(i * 10 + 4, seq.getHeight());
			assertEquals(i * 10 + 5, seq.getFramesCount());
			i++;
		}
		assertEquals(2, i);
		try (InputStream in = data.getSequence(1).getInputStream()) {
			BufferedImage img = ImageIO.read(in);
			// Column 5 of the 6-wide run strip lies in the right half, so it is blue; the mask
			// drops the alpha byte that getRGB includes.
			assertEquals(0x0000FF, img.getRGB(5, 2) & 0xFFFFFF);
		}
	}
	
	@Test(expected = FileNotFoundException.class)
	public void missingImageFails() throws IOException {
		AnimationData.load(writeChunk(this.folder.newFile("b.gfs"), new String[] {"gone.png"}));
	}
	
}
