/*
 * Entry point: prints a greeting, creates the frame, sets closing it to exit, then shows it.
 */
import javax.swing.JFrame;

public class UnitSphere {

	public static void main(String[] args) {
		System.out.println("Hello Unit Sphere!");
		
	     SimpleFrame me = new SimpleFrame();
		 me.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		 
		 
		 
		 // Bring the frame into view
		 me.setVisible(true);
		 
		
	}

}
