/*
 * Exercises the unit-sphere program through its Swing surface: main must show a SimpleFrame
 * holding a MyPanel with two buttons, the panel's drawing thread must plot a path that is painted
 * only on the event thread, each deviate click must continue the path in a new colour, and the
 * help button must open a dialog. The deviate, paint and count helpers drive the panel and measure
 * pixels in an offscreen image, while sleeps give the panel's own thread time to draw between
 * steps.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class UnitSphereTest {

	@Test
	public void mainShowsTheWindowWithThePanelAndItsButtons() {
		UnitSphere.main(new String[0]);
		SimpleFrame frame = null;
		// Frame.getFrames returns every frame in the JVM, so this keeps the last visible
		// SimpleFrame found.
		for(Frame f : Frame.getFrames()) {
			if(f instanceof SimpleFrame && f.isVisible()) {
				frame = (SimpleFrame) f;
			}
		}
		assertNotNull(frame);
		MyPanel panel = (MyPanel) frame.getContentPane().getComponent(0);
		assertEquals(new Dimension(800,800), panel.getSize());
		assertEquals("Unit Sphere - Deviate direction", ((JButton) panel.getComponent(0)).getText());
		assertEquals("Help About", ((JButton) panel.getComponent(1)).getText());
		frame.dispose();
	}

	@Test
	public void threadPlotsThePathInBlackPaintedOnTheEventThread() throws InterruptedException {
		// A one-element array lets the anonymous subclass set the flag, and |= keeps it true once
		// any paint runs off the event thread.
		final boolean[] paintedOffEventThread = {false};
		MyPanel panel = new MyPanel() {
			public void paintComponent(Graphics g) {
				paintedOffEventThread[0] |= !SwingUtilities.isEventDispatchThread();
				super.paintComponent(g);
			}
		};
		JFrame frame = new JFrame();
		frame.add(panel);
		frame.pack();
		frame.setVisible(true);
		Thread.sleep(300);
		frame.dispose();
		assertFalse(paintedOffEventThread[0]);
		// This call to paint runs on the test thread, so it happens after the check above and is
		// not covered by it.
		assertTrue(count(paint(panel), Color.black, null) > 0);
	}

	@Test
	public void deviateGoesOnInTheNextColour() throws InterruptedException {
		MyPanel panel = new MyPanel();
		// Lets the thread draw some of the black path before the first colour switch.
		Thread.sleep(100);
		deviate(panel);
		assertTrue(count(paint(panel), Color.blue, null) > 0);
	}

	@Test
	public void coloursCycleBackToBlueAfterFiveDeviations() throws InterruptedException {
		MyPanel panel = new MyPanel();
		Thread.sleep(100);
		for(int k=0;k<5;k++) {
			deviate(panel);
		}
		// The snapshot ensures that only blue pixels added by the sixth deviation are counted, not
		// those left over from the first.
		BufferedImage before = paint(panel);
		deviate(panel);
		assertTrue(count(paint(panel), Color.blue, before) > 0);
	}

	@Test
	public void helpAboutOpensItsDialog() throws Exception {
		MyPanel panel = new MyPanel();
		// The click runs on the event thread through invokeLater, which leaves this thread free to
		// poll for the dialog.
		SwingUtilities.invokeLater(((JButton) panel.getComponent(1))::doClick);
		JDialog dialog = null;
		// Polls up to 250 times at 20 ms, about five seconds in all.
		for(int k=0;k<250 && dialog==null;k++) {
			Thread.sleep(20);
			for(Window w : Window.getWindows()) {
				if(w instanceof JDialog && w.isVisible() && "Help About".equals(((JDialog) w).getTitle())) {
					dialog = (JDialog) w;
				}
			}
		}
		assertNotNull(dialog);
		JOptionPane pane = (JOptionPane) dialog.getContentPane().getComponent(0);
		assertTrue(pane.getMessage().toString().contains("(c) 2014 by Mario Rossi"));
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	/* Clicks the deviate button, waits until the thread has cleared the flag, then lets the path go on. */
	private static void deviate(MyPanel panel) throws InterruptedException {
		((JButton) panel.getComponent(0)).doClick();
		// Waits at 10 ms steps, up to five seconds, for the panel's thread to reset the flag.
		for(int k=0;k<500 && panel.getDeviation();k++) {
			Thread.sleep(10);
		}
		assertFalse(panel.getDeviation());
		Thread.sleep(200);
	}

	private static BufferedImage paint(MyPanel panel) {
		// Only this 500x500 region is scanned by count.
		BufferedImage image = new BufferedImage(500, 500, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		panel.paintComponent(g);
		g.dispose();
		return image;
	}

	/* Pixels of the colour, leaving out those that already had it in before. */
	private static int count(BufferedImage image, Color color, BufferedImage before) {
		int n=0;
		for(int y=0;y<500;y++) {
			for(int x=0;x<500;x++) {
				// On a TYPE_INT_RGB image, getRGB reports full alpha, so the value matches an
				// opaque Color's getRGB.
				if(image.getRGB(x,y)==color.getRGB() && (before==null || before.getRGB(x,y)!=color.getRGB())) {
					n++;
				}
			}
		}
		return n;
	}
}
