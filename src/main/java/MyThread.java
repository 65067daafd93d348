/*
 * Background thread that traces points along great circles of the unit sphere and plots them into
 * the panel's buffer. In each step doStep sets u = v·cos + w·sin from precomputed tables, where v
 * is the circle's start point and w is a random unit vector perpendicular to v. drawPoint then
 * projects u to 2D, stores a coloured pixel and requests a repaint. The panel's deviation flag
 * restarts the circle from the current point.
 */
import java.awt.Color;
import java.awt.Graphics;

class MyThread extends Thread{
	private double x0;
	private double y0;
	private double xn;
	private double yn;
	private double cosalfa;
	private double sinalfa;
	private MyPanel parentPanel;
	private Graphics g;
	private int steps;

	private double v1;
	private double v2;
	private double v3;
	private double w1;
	private double w2;
	private double w3;
	private double u1;
	private double u2;
	private double u3;
    private double vcosalfa[];
    private double vsinalfa[];
    private double R;
    
    private int color;

    
    public void setGraphics(Graphics g) {
    	this.g=g; 	
    }
    
    public MyThread(MyPanel parentPanel) {
    	this.parentPanel=parentPanel;

    	 
    	cosalfa=0.9999984;  // alfa = 0.1 degrees
    	sinalfa=0.001745328;
    
    	vcosalfa=new double[3600];
    	vsinalfa=new double[3600];
    	vcosalfa[0]=1.0;
    	vsinalfa[0]=0.0;
    	// Angle-addition recurrence: each entry is the previous one rotated by 0.1°, so entry k
    	// holds cos and sin of k·0.1°, and 3600 entries span a full turn.
    	for(int i=1;i<3600;i++) {
    		vcosalfa[i]=vcosalfa[i-1]*cosalfa-vsinalfa[i-1]*sinalfa;
    		vsinalfa[i]=vcosalfa[i-1]*sinalfa+vsinalfa[i-1]*cosalfa;
    	}
    	
    	
    	steps=0;
    	// Start point v = (1,0,0); steps==0 makes the first doStep pick a fresh w.
    	v1=1.0;
    	v2=0.0;
    	v3=0.0;
    	
    	R=1.0;
    	
    	color=0;
    }
    
    /* translations */
    private int tx(double x) {
    	// Maps [-2,2] onto pixels 0..500 around 250: x=1 gives 375. ty also negates, so y=1 gives
    	// row 125.
    	return (int) (x*250*0.5+250);
    }
    private int ty(double y) {
    	return (int) (-y*250*0.5+250);
    }

	public void doStep() {

		double sqrt;
		if( steps==0 || parentPanel.getDeviation()) {
		// A deviation clears the flag and restarts from the current point u, normalized, with the
		// next colour.
		if(parentPanel.getDeviation()) {
			parentPanel.deviate(false);
			steps=0;
			sqrt=Math.sqrt(u1*u1+u2*u2+u3*u3);
			v1=u1/sqrt;
			v2=u2/sqrt;
			v3=u3/sqrt;
			color=(color+1)%5;
		}


		// Picks w with v·w = 0: one component is random, another is a randomly signed root of a
		// quadratic, and the last is solved from the dot product. The branch is chosen by the
		// first nonzero component of v, since that branch divides by it.
		if( v1!=0 ) {
			w2 = (Math.random()*2-1)*R*Math.sqrt(v1*v1+v3*v3)/Math.sqrt(v1*v1+v2*v2+v3*v3);
			double discDelta = 4*( ((v1*v1+v3*v3)*R*R/(v1*v1)) - (w2*w2*(v1*v1+v2*v2+v3*v3))  );
			if(Math.random()>=0.5) {
				w3 = -w2*v2*v3/(v1*v1+v3*v3)+Math.sqrt(  discDelta )*v1*v1/(2*(v1*v1+v3*v3));
			}else {
				w3 = -w2*v2*v3/(v1*v1+v3*v3)-Math.sqrt(  discDelta )*v1*v1/(2*(v1*v1+v3*v3));

			}
			w1=(-v2*w2-v3*w3)/v1;
		
			// Scaling keeps w perpendicular to v and makes |w| = 1, so u stays on the unit sphere.
			sqrt = Math.sqrt(w1*w1+w2*w2+w3*w3);
			w1=w1/sqrt;
			w2=w2/sqrt;
			w3=w3/sqrt;
		}else if(v2!=0) {
			w1 = (Math.random()*2-1)*R*Math.sqrt(v2*v2+v3*v3)/Math.sqrt(v2*v2+v1*v1+v3*v3);
			double discDelta = 4*( ((v2*v2+v3*v3)*R*R/(v2*v2)) - (w2*w2*(v2*v2+v1*v1+v3*v3))  );
			if(Math.random()>=0.5) {
				w3 = -w1*v1*v3/(v2*v2+v3*v3)+Math.sqrt(  discDelta )*v2*v2/(2*(v2*v2+v3*v3));
			}else {
				w3 = -w1*v1*v3/(v2*v2+v3*v3)-Math.sqrt(  discDelta )*v2*v2/(2*(v2*v2+v3*v3));
			}
			w2=(-v1*w1-v3*w3)/v2;
			sqrt = Math.sqrt(w1*w1+w2*w2+w3*w3);
			w1=w1/sqrt;
			w2=w2/sqrt;
			w3=w3/sqrt;
		}else if(v3!=0) {
			w2 = (Math.random()*2-1)*R*Math.sqrt(v1*v1+v3*v3)/Math.sqrt(v1*v1+v2*v2+v3*v3);
			double discDelta = 4*( ((v1*v1+v3*v3)*R*R/(v3*v3)) - (w2*w2*(v1*v1+v2*v2+v3*v3))  );
			if(Math.random()>=0.5) {
				w1 = -w2*v2*v1/(v1*v1+v3*v3)+Math.sqrt(  discDelta )*v3*v3/(2*(v1*v1+v3*v3));
			}else {
				w1 = -w2*v2*v1/(v1*v1+v3*v3)-Math.sqrt(  discDelta )*v3*v3/(2*(v1*v1+v3*v3));
			}
			w3=(-v2*w2-v1*w1)/v3;
			sqrt = Math.sqrt(w1*w1+w2*w2+w3*w3);
			w1=w1/sqrt;
			w2=w2/sqrt;
			w3=w3/sqrt;
		}
		
		steps++;
		
		
		u1=v1*vcosalfa[steps%3600]+w1*vsinalfa[steps%3600];
		u2=v2*vcosalfa[steps%3600]+w2*vsinalfa[steps%3600];
		u3=v3*vcosalfa[steps%3600]+w3*vsinalfa[steps%3600];

		}else {
			// A circle runs 5400 steps (540°). At 5400 the table index is 1800, or 180°, so u =
			// -v.
			if(steps<5400) {
				steps++;
				u1=v1*vcosalfa[steps%3600]+w1*vsinalfa[steps%3600];
				u2=v2*vcosalfa[steps%3600]+w2*vsinalfa[steps%3600];
				u3=v3*vcosalfa[steps%3600]+w3*vsinalfa[steps%3600];
			}else if (steps == 5400) {		
					// The next circle starts from the end point, and steps=0 makes the following
					// call pick a new w. u is unchanged here, so this call replots the same point.
					v1=u1;
					v2=u2;
					v3=u3;
					steps=0;
			}
		}
		
		sqrt=Math.sqrt(u1*u1+u2*u2+u3*u3);
		double sqrtv=Math.sqrt(v1*v1+v2*v2+v3*v3);
		double sqrtw=Math.sqrt(w1*w1+w2*w2+w3*w3);
		double vw=v1*w1+v2*w2+v3*w3;
		// Diagnostics: |u|, |v| and |w| should stay near 1, and v·w near 0.
		System.out.println("mod(u):"+sqrt+"  mod(w):"+sqrtw+"  mod(v):"+sqrtv+"  v*w:"+vw+"  steps:"+steps);
		
		
	}
	
    public void executeStep() throws InterruptedException {

    	doStep();
    	
    	drawPoint();
		Thread.sleep(10);

    }
	
	
	public void run() {
		try {
			// Loops forever; only an interrupt during the sleep ends the thread.
			while(true) {
				executeStep();
			}
			
		} catch (InterruptedException e) {
			e.printStackTrace();

		}
	}

	
	/* draw */
	public void drawPoint() {	
		// The pink axis marks are drawn on the first step of a circle while color is zero: at start, and
		// when the colour wraps back.
		if(steps<=1 && color==0) {
			Color fucsia = Color.pink;
			double y=0;
			for(double x=1;x<1.5;x=x+0.01) {
				int i = tx(x);
				int j = ty(y);
				parentPanel.setColor(j*500+i,fucsia);
				parentPanel.repaint(i-1, j-1, i+1, j+1);
			}
			
			double x=0;
			for(y=1;y<1.5;y=y+0.01) {
				int i = tx(x);
				int j = ty(y);
				parentPanel.setColor(j*500+i,fucsia);
				parentPanel.repaint(i-1, j-1, i+1, j+1);
			}
			
			x=-0.7071;
			for(y=-0.7071;y>-1.2;y=y-0.01) {
				int i = tx(x);
				int j = ty(y);
				parentPanel.setColor(j*500+i,fucsia);
				parentPanel.repaint(i-1, j-1, i+1, j+1);
				x=x-0.01;
			}
			
		}
		// The colour advances once per finished circle, and once per deviation in doStep; both wrap
		// after 4.
		if(steps==5400) {
			color++;
			if(color==5) {
				color=0;
			}
		}
		
		// list colours
		Color circleColor = Color.black;
		switch (color) {
			case 0:
				circleColor = Color.black;
				break;
			case 1:
				circleColor = Color.blue;
				break;
			case 2:
				circleColor = Color.green;
				break;
			case 3:
				circleColor = Color.red;
				break;
			case 4:
				circleColor = Color.yellow;
				break;
			default:
				break;
		 };		
		
		// Oblique projection: the second coordinate shifts x left by cos(0.785375) times its
		// value, and the third is vertical. For example, u=(0,1,0) lands at x≈-0.707, y=0.
		double x = u1-u2*Math.cos(0.785375);
		double y = u3;
		int i = tx(x);
	    int j = ty(y);
	    parentPanel.setColor(j*500+i,circleColor);
	    parentPanel.repaint(i-1, j-1, i+1, j+1);


	}
}
