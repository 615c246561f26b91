/*
 * Builds a Swing window for the chunk named on the command line. AnimationData.load reads the
 * chunk's sequences, and their names fill a list on the left. A centre canvas hands its painting
 * to an AnimationPreview, with two arrow buttons and a label below. Each settled list selection
 * runs select, which loads that sequence's image into the preview and shows its x, y, width,
 * height and frame count, and the arrows call the preview's moveLeft and moveRight. main builds
 * the window on the event dispatch thread and exits with status 1 on a wrong argument count or a
 * failed load.
 */
package nt.adm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.File;
import java.io.IOException;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * starts the viewer: a window that lists a chunk's animation sequences and previews them
 */
public final class AnimationDataManager {
	
	/**
	 * List row i stands for getSequence(i), because the list is filled from this object's
	 * iteration order.
	 */
	private final AnimationData data;
	private final JList<String> list;
	private final JLabel label = new JLabel(" ");
	private final JButton left = new JButton("<");
	private final JButton right = new JButton(">");
	/**
	 * Assigned after the frame is built, because the preview is constructed from the canvas it
	 * paints on.
	 */
	private AnimationPreview preview;
	
	private AnimationDataManager(File file) throws IOException {
		this.data = AnimationData.load(file);
		DefaultListModel<String> names = new DefaultListModel<>();
		for(AnimationData.AnimationSequence seq : this.data) names.addElement(seq.getName());
		this.list = new JList<>(names);
		
		JPanel canvas = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				// The panel clears its own background first, then the preview draws everything
				// else.
				preview.draw(g);
			}
		};
		canvas.setPreferredSize(new Dimension(480, 240));
		JPanel controls = new JPanel();
		controls.add(this.left);
		controls.add(this.right);
		controls.add(this.label);
		
		JFrame frame = new JFrame(file.getName());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.add(new JScrollPane(this.list), BorderLayout.WEST);
		frame.add(canvas, BorderLayout.CENTER);
		frame.add(controls, BorderLayout.SOUTH);
		frame.pack();
		frame.setVisible(true);
		
		this.preview = new AnimationPreview(canvas);
		this.left.addActionListener(e -> this.preview.moveLeft());
		this.right.addActionListener(e -> this.preview.moveRight());
		// Skips the intermediate events of a mouse drag, so select runs once per settled
		// selection.
		this.list.addListSelectionListener(e -> { if(!e.getValueIsAdjusting()) select(); });
		// First run sees no selection, so both arrows start disabled and the preview empty. If the
		// list has entries, setSelectedIndex(0) then fires the listener, which calls select again
		// for the first sequence.
		select();
		this.list.setSelectedIndex(0);
	}
	
	/**
	 * previews the selected sequence, or nothing when none is selected
	 */
	private final void select() {
		int index = this.list.getSelectedIndex();
		// JList reports -1 when nothing is selected, so the arrows are usable only while a
		// sequence is chosen.
		this.left.setEnabled(index >= 0);
		this.right.setEnabled(index >= 0);
		try {
			if(index < 0) {
				this.preview.removePreview();
				this.label.setText(" ");
			} else {
				AnimationData.AnimationSequence seq = this.data.getSequence(index);
				this.preview.loadPreview(seq.getInputFile());
				this.label.setText("x " + seq.getX() + ", y " + seq.getY() + ", width " + seq.getWidth()
						+ ", height " + seq.getHeight() + ", frames " + seq.getFramesCount());
			}
		} catch(IOException e) {
			// A failed load puts the exception message where the dimensions would go, and the
			// arrows stay enabled.
			this.label.setText(e.getMessage());
		}
		// Runs in every branch, including after a failure, so the canvas always reflects the
		// latest call.
		this.preview.repaint();
	}
	
	public static void main(String[] args) {
		if(args.length != 1) {
			System.err.println("usage: java -jar adm-1.0.jar CHUNK.gfs");
			System.exit(1);
		}
		// Swing components belong on the event dispatch thread, so construction is queued there
		// and main returns at once.
		SwingUtilities.invokeLater(() -> {
			try {
				new AnimationDataManager(new File(args[0]));
			} catch(IOException e) {
				System.err.println(e);
				System.exit(1);
			}
		});
	}
	
}
