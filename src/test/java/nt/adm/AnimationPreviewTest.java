/*
 * Checks AnimationPreview by drawing it into an off-screen 40×20 image and sampling one row. A
 * 40-wide strip, red on the left and blue on the right, must show red at x 0. After twenty
 * moveRight calls it must show blue at both edges, and after twenty moveLeft calls red again.
 * After removePreview nothing may be drawn there. A 10-wide strip must still show red at x 0 after
 * a moveRight.
 */
package nt.adm;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.swing.JPanel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AnimationPreviewTest {
	
	@Rule
	public final TemporaryFolder folder = new TemporaryFolder();
	
	@Test
	public void drawsAndScrollsStrip() throws IOException {
		AnimationPreview preview = preview(AnimationDataTest.strip(40, 10, 0xFF0000, 0x0000FF));
		assertEquals(0xFF0000, pixel(preview, 0));
		for(int i = 0; i < 20; i++) preview.moveRight();
		assertEquals(0x0000FF, pixel(preview, 0));
		assertEquals(0x0000FF, pixel(preview, 39));
		for(int i = 0; i < 20; i++) preview.moveLeft();
		assertEquals(0xFF0000, pixel(preview, 0));
		preview.removePreview();
		// Expects 0, the value an untouched pixel of the fresh ARGB image reads once masked.
		assertEquals(0, pixel(preview, 0));
	}
	
	@Test
	public void narrowStripStaysAtLeft() throws IOException {
		AnimationPreview preview = preview(AnimationDataTest.strip(10, 10, 0xFF0000, 0xFF0000));
		preview.moveRight();
		assertEquals(0xFF0000, pixel(preview, 0));
	}
	
	/** a preview on a 40×20 canvas, showing a chunk's one strip */
	private AnimationPreview preview(BufferedImage strip) throws IOException {
		File file = AnimationDataTest.writeChunk(this.folder.newFile(), new String[] {"strip.png"}, strip);
		JPanel canvas = new JPanel();
		// The panel is never shown or laid out, so its size is set directly.
		canvas.setSize(40, 20);
		canvas.setBackground(Color.GREEN);
		AnimationPreview preview = new AnimationPreview(canvas);
		preview.loadPreview(AnimationData.load(file).getSequence(0).getInputFile());
		return preview;
	}
	
	/** the colour that the preview draws at x, halfway down */
	private static int pixel(AnimationPreview preview, int x) {
		BufferedImage out = new BufferedImage(40, 20, BufferedImage.TYPE_INT_ARGB);
		preview.draw(out.getGraphics());
		// Masking with 0xFFFFFF drops alpha, so a pixel that draw leaves untouched reads 0.
		return out.getRGB(x, 10) & 0xFFFFFF;
	}
	
}
