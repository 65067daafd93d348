/*
 * Swing panel holding a 500×500 colour buffer that a background MyThread fills in, with a top
 * button that raises a volatile deviation flag and a bottom button that opens an information
 * dialog. The thread is started last in the constructor, after the buffer is filled with white,
 * because its first step already calls setColor.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

class MyPanel extends JPanel{
	private MyThread thread;
	private Color[] pixels;
	private JButton buttonDeviate;
	private JButton helpAboutButton;
	/**
	 * Written on the Swing event thread and read and cleared by the drawing thread; volatile lets
	 * each thread see the other's write.
	 */
	private volatile boolean deviation;
	private int firstSideSize=100;

	public MyPanel() {
		setPreferredSize(new Dimension(firstSideSize*8,firstSideSize*8));
		setLayout(new BorderLayout());
		deviation=false;
		buttonDeviate = new JButton("Unit Sphere - Deviate direction");
		MyButtonListener listener = new MyButtonListener(this);
		buttonDeviate.addActionListener(listener);
		add(buttonDeviate,BorderLayout.NORTH);
		
		helpAboutButton = new JButton("Help About");
		helpAboutButton.addActionListener( new ActionListener(){
			public void actionPerformed(ActionEvent event) {
				String helpMessage ="(c) 2014 by Mario Rossi\n"+
									  "email: mario.rossi@mail.example";
			       new JOptionPane(helpMessage,
			                       JOptionPane.INFORMATION_MESSAGE,
			                       JOptionPane.DEFAULT_OPTION).createDialog("Help About").setVisible(true);
			}
		});	
		add(helpAboutButton,BorderLayout.SOUTH);
		
		thread = new MyThread(this);
		// Row-major storage: pixel (x,y) sits at index y*500+x.
		pixels = new Color[500*500];
		for(int i=0;i<500*500;i++) {
			pixels[i]=Color.white;
		}
		thread.start();
	}
	
	public void deviate(boolean deviation) {
		this.deviation = deviation;
	}

	public boolean getDeviation() {
		return deviation;
	}
	
	public void setColor(int i,Color color) {
		pixels[i]=color;
	}
	
	
	/*
	 * Paint every stored pixel of the 500x500 grid
	 */
	public void paintComponent(Graphics g) {
    	for(int i=0;i<500*500;i++) {
    		g.setColor(pixels[i]);
           	// Column is i mod 500 and row is i/500: i=1203 draws from (203,2) to (204,3).
           	g.drawLine(i-((i/500)*500),i/500, i-((i/500)*500)+1,(i/500)+1);

    	}
	}

}
