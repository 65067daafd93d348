/*
 * Button handler that sets the panel's deviation flag on every click; the drawing thread reads and
 * clears that flag.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MyButtonListener implements ActionListener{
	private MyPanel container;
	
	public MyButtonListener(MyPanel container) {
		this.container = container;
	}
	
	public void actionPerformed(ActionEvent event) {
		container.deviate(true);
	}

		
}
