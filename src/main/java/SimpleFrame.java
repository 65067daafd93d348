import javax.swing.JFrame;

class SimpleFrame extends JFrame{

	public SimpleFrame() {
		add(new MyPanel());
		// Takes its size from the panel's preferred size, 800x800.
		pack();
	}

}
