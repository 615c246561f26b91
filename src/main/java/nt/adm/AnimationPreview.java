/*
 * Shows a horizontally scrollable window into an image inside a Swing panel, scaling the image so
 * its full height fits the panel. The panel's size and background are captured once at
 * construction into an off-screen buffer, so the panel must already have a nonzero size then.
 * loadPreview sets the image and resets the scroll offset, and moveLeft and moveRight shift the
 * offset and then repaint. draw renders the current window, and all of these share one lock around
 * the image and the offset.
 */
package nt.adm;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import nt.gfs.abstracts.AbstractInputFile;

final class AnimationPreview {
	
	private final JPanel canvas;
	private final BufferedImage innerCanvas;
	private final Color backColor;
	private BufferedImage img;
	private int offset;
	private final int width;
	private final int height;
	
	private final Object lock = new Object();
	
	private static final float MOVE_PIXELS_RATIO = 0.1F;
	
	/**
	 * @param canvas canvas to draw preview
	 */
	public AnimationPreview(JPanel canvas) {
		this.canvas = canvas;
		this.width = canvas.getWidth();
		this.height = canvas.getHeight();
		this.innerCanvas = new BufferedImage(this.width, this.height, BufferedImage.TYPE_INT_ARGB);
		this.backColor = canvas.getBackground();
	}
	
	public final void loadPreview(AbstractInputFile file) throws IOException {
		synchronized(lock) {
			this.img = ImageIO.read(file.getInputStream());
			this.offset = 0;
		}
	}
	
	public final void removePreview() {
		synchronized(lock) {
			this.img = null;
		}
	}
	
	/**
	 * Call only while an image is loaded, as img is dereferenced without a null check.
	 */
	public final void moveLeft() {
		synchronized(lock) {
			// For example, a 200x100 canvas and a 1000x50 image give a ratio of 0.5, so w = 100
			// source pixels are visible and each step moves 10 pixels.
			float ratio = ((float) this.img.getHeight() / this.height);
			int w = (int) (this.width * ratio);
			this.offset -= w * MOVE_PIXELS_RATIO;
			if(this.offset < 0) this.offset = 0;
		}
		repaint();
	}
	
	public final void moveRight() {
		synchronized(lock) {
			float ratio = ((float) this.img.getHeight() / this.height);
			int w = (int) (this.width * ratio);
			this.offset += w * MOVE_PIXELS_RATIO;
			// In the example above the offset stops at 900, and an image narrower than the visible
			// window keeps it at 0.
			if(this.offset > this.img.getWidth() - w) this.offset = Math.max(0, this.img.getWidth() - w);
		}
		repaint();
	}
	
	public final void repaint() {
		this.canvas.paintImmediately(0, 0, this.width, this.height);
	}
	
	public final void draw(Graphics g) {
		synchronized (lock) {
			if(this.img == null) return;
			float ratio = ((float) this.height / this.img.getHeight());
			int w = (int) (this.width * (1/ratio));
			Graphics2D g2 = this.innerCanvas.createGraphics();
			
			g2.setColor(this.backColor);
			g2.fillRect(0, 0, this.innerCanvas.getWidth(), this.innerCanvas.getHeight());
			
			g2.drawImage(this.img,
					0, 0, this.width, this.height,
					this.offset, 0, this.offset + w, this.img.getHeight(),
					null);
			
			g2.dispose();
			
			g.drawImage(this.innerCanvas, 0, 0, this.width, this.height, null);
		}
	}

}
