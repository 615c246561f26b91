/*
 * Loads an animation archive through GFSFile and exposes its sequences by index or by iteration.
 * The constructor reads "init.dat" from the archive, which holds a count followed by one record
 * per sequence. Each record gives x, y, width, height and frame count as ints, plus a UTF name.
 * That name is looked up as another entry of the same archive to supply the sequence's image data.
 * All parsing happens once in load, and afterwards the object only hands out the stored records.
 */
package nt.adm;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import nt.gfs.GFSFile;

/**
 * gfs chunk contains animation data, that allows to animate animation parts
 */
public final class AnimationData implements Iterable<AnimationData.AnimationSequence> {
	
	private final GFSFile base;
	
	private final AnimationSequence[] animations;
	
	private AnimationData(File file) throws IOException {
		// Fails early with NullPointerException rather than passing null on to GFSFile.
		if(file == null) throw new NullPointerException();
		
		this.base = new GFSFile(file, 16384);
		
		GFSFile.GFSInputFile init = base.getFile("init.dat");
		
		try (DataInputStream dis = new DataInputStream(init.getInputStream())) {
			
			// A negative count makes the array allocation throw NegativeArraySizeException, and a
			// count of zero yields an object with no sequences.
			int len = dis.readInt();
			
			this.animations = new AnimationSequence[len];
			
			for(int i = 0; i < len; i++) {
				int x = dis.readInt();
				int y = dis.readInt();
				int width = dis.readInt();
				int height = dis.readInt();
				int frameCount = dis.readInt();
				// Fields must be read in exactly this order, since the stream holds the records
				// back to back with no separators.
				String name = dis.readUTF();
				
				GFSFile.GFSInputFile img = this.base.getFile(name);
				this.animations[i] = new AnimationSequence(img, name, x, y, width, height, frameCount);
			}
			
		}
	}

	public static final AnimationData load(File file) throws IOException {
		return new AnimationData(file);
	}
	
	public final int getSequenceCount() {
		return this.animations.length;
	}
	
	/**
	 * An index outside 0 to getSequenceCount() - 1 throws ArrayIndexOutOfBoundsException.
	 */
	public final AnimationSequence getSequence(int index) {
		return this.animations[index];
	}
	
	@Override
	public final Iterator<AnimationSequence> iterator() {
		return new Iterator<AnimationSequence>() {
			private int index = 0;
			
			@Override
			public final boolean hasNext() {
				return this.index < animations.length;
			}
			@Override
			public final AnimationSequence next() {
				return animations[this.index++];
			}
		};
	}
	
	public static final class AnimationSequence {
		private final GFSFile.GFSInputFile animation;
		private final String name;
		private final int x, y, width, height;
		private final int frames;
		
		private AnimationSequence(GFSFile.GFSInputFile animation, String name, int x, int y, int width, int height, int frameCount) {
			this.animation = animation;
			this.name = name;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.frames = frameCount;
		}
		
		public final String getName() {
			return this.name;
		}
		
		public final int getX() {
			return this.x;
		}

		public final int getY() {
			return this.y;
		}

		public final int getWidth() {
			return this.width;
		}

		public final int getHeight() {
			return this.height;
		}

		public final int getFramesCount() {
			return this.frames;
		}
		
		public final InputStream getInputStream() throws IOException {
			return this.animation.getInputStream();
		}
		
		final GFSFile.GFSInputFile getInputFile() {
			return this.animation;
		}
	}
	
}
