/*
 * Runs an SWT window on its own thread that plots jets and missiles from above (the XY view) and
 * from the side (altitude against Y), each with a trail of its two earlier positions. Other
 * threads call the public methods with positions in meters. The move methods convert these to
 * pixels, and every update goes through display.syncExec, so jetMap or missileMap changes on the
 * UI thread, which then asks both canvases to redraw. The paint listeners read the same maps to
 * draw the fixed background, the markers and their trails. run must already have created the
 * display and both canvases before any update method is called.
 */
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class SmartHunterGUI extends Thread{
	/**
	 * Blocks until the UI thread has stored a new Rocket under the current counter, then returns
	 * that id: with jetCounter at 0 the jet is stored under 0, the counter becomes 1, and 1-1=0 is
	 * returned; ids are not reused after removeJet.
	 */
	public long newJet(){
		display.syncExec(new Runnable(){
			public void run(){
				Rocket jet = new Rocket();	
				jetMap.put(jetCounter, jet);
				jetCounter++;
			}
		});
		return jetCounter-1;
	}
	
	public void moveJet(long id, int x, int y, int z){
		final long ID=id;
		// Conversion runs on the calling thread before syncExec, and the final copies are what the
		// runnable captures.
		final int X=toPixel_XY(x),Y=toPixel_XY(y),Z=toPixel_Z(z);
		display.syncExec(new Runnable(){
			public void run(){
				// An unknown id is ignored without a redraw, so moves sent after removeJet do
				// nothing.
				if (jetMap.containsKey(ID)){
					// Shifts the history one step (previous into pre-previous, current into
					// previous) before the new point is written, so after three moves the arrays
					// hold the last three points; until then the unset entries still hold 0.
					jetMap.get(ID).pre_previousPosition[0]= jetMap.get(ID).previousPosition[0];
					jetMap.get(ID).pre_previousPosition[1]= jetMap.get(ID).previousPosition[1];
					jetMap.get(ID).pre_previousPosition[2]= jetMap.get(ID).previousPosition[2];
					jetMap.get(ID).previousPosition[0]= jetMap.get(ID).position[0];
					jetMap.get(ID).previousPosition[1]= jetMap.get(ID).position[1];
					jetMap.get(ID).previousPosition[2]=jetMap.get(ID). position[2];
					// Offsets to the drawing origin (OX,OY)=(250,275) and negates Y because screen
					// rows grow downward: x=10000, y=10000, z=2000 m give X=50, Y=50, Z=200 and
					// the position (300, 225, 250).
					jetMap.get(ID).position[0]= X+OX;
					jetMap.get(ID).position[1]= -Y+OY;
					jetMap.get(ID).position[2]= Z+OZ;
				
					// Both views show the same rockets, so both must repaint.
					cv_XY_perspective.redraw();
					cv_YZ_perspective.redraw();
				}
					
			}
		});
	}
	
	public void removeJet(long id){
		final long ID=id;
		display.syncExec(new Runnable(){
			public void run(){
				if (jetMap.containsKey(ID)){
					jetMap.remove(ID);
					cv_XY_perspective.redraw();
					cv_YZ_perspective.redraw();
				}
			}
		});
	}
	
	/**
	 * Missile ids come from the caller, not from a counter; moveMissile calls this only for an id
	 * not yet in missileMap.
	 */
	private void newMissile(long id){
		final long ID=id;
		display.syncExec(new Runnable(){
			public void run(){
				Rocket missile = new Rocket();
				missileMap.put(ID, missile);
			}
		});
	}
	
	public void moveMissile(long id, int x, int y, int z){

		// An all-zero position is taken as the end of the missile, so (0,0,0) removes it instead
		// of plotting it.
		if ((x==0)&&(y==0)&&(z==0)){
			removeMissile(id);
		}else{
			// The first move of an unknown id creates its Rocket; there is no separate public call
			// to create a missile.
			if (!missileMap.containsKey(id)){
				newMissile(id);
			}
			final long ID=id;
			final int X=toPixel_XY(x),Y=toPixel_XY(y),Z=toPixel_Z(z);
			display.syncExec(new Runnable(){
				public void run(){

					// Same history shift and pixel offsets as in moveJet.
					missileMap.get(ID).pre_previousPosition[0]= missileMap.get(ID).previousPosition[0];
					missileMap.get(ID).pre_previousPosition[1]= missileMap.get(ID).previousPosition[1];
					missileMap.get(ID).pre_previousPosition[2]= missileMap.get(ID).previousPosition[2];
					missileMap.get(ID).previousPosition[0]= missileMap.get(ID).position[0];
					missileMap.get(ID).previousPosition[1]= missileMap.get(ID).position[1];
					missileMap.get(ID).previousPosition[2]=missileMap.get(ID). position[2];
					missileMap.get(ID).position[0]= X+OX;
					missileMap.get(ID).position[1]= -Y+OY;
					missileMap.get(ID).position[2]= Z+OZ;
					
					cv_XY_perspective.redraw();
					cv_YZ_perspective.redraw();
				}
			});
		}
	}
	
	/**
	 * Runs removeJet with the same id first, then drops the missile and redraws, even when no
	 * missile had that id.
	 */
	private void removeMissile(long id){
		final long ID=id;
		removeJet(ID);
		display.syncExec(new Runnable(){
			public void run(){
				missileMap.remove(ID);
				cv_XY_perspective.redraw();
				cv_YZ_perspective.redraw();
			}
		});
	}
	
	/******************** DATA ************************/
	private final int XY_CONVERTER=200; //meters to pixel
	private final int Z_CONVERTER=10;  //meters to pixel
	
	private final int SHELL_SLACK=25; // pixel
	private final int XY_PERSPECTIVE_SLACK=25; // pixel
	private final int Y_AXIS_SLACK=50;
	private final int Z_AXIS_SLACK=25;//pixel
	private final int ARROW_SLACK=5;//pixel
	
	private final int WATCHED_ZONE_RADIO_METERS=50000; // meters
	private final int PROTECTED_ZONE_RADIO_METERS=10000; // meters
	/**
	 * 50000/200 = 250 px, so the watched circle is 500 px across and fills the XY canvas width.
	 */
	private final int WATCHED_ZONE_RADIO_PIXELS=WATCHED_ZONE_RADIO_METERS/XY_CONVERTER;
	/**
	 * 10000/200 = 50 px, the radius of the protected circle and the distance of the four
	 * antiaircraft squares from the origin.
	 */
	private final int PROTECTED_ZONE_RADIO_PIXELS=PROTECTED_ZONE_RADIO_METERS/XY_CONVERTER;
	private final int HEIGHT_METERS=4000; // meters
	private final int Y_AXIS_LENGTH=500;
	private final int Z_AXIS_LENGTH=400;
	private final int Y_GAP=50;
	private final int Z_GAP=100;
	
	private final int XY_PERSPECTIVE_WIDTH=WATCHED_ZONE_RADIO_PIXELS*2;
	/**
	 * 500 x 550 px; the extra 2*25 px leaves bands above and below the circle.
	 */
	private final int XY_PERSPECTIVE_HEIGHT=WATCHED_ZONE_RADIO_PIXELS*2+XY_PERSPECTIVE_SLACK*2;
	/**
	 * 3*25+400 = 475 px: room for the Y axis at x=50 plus the 400 px altitude axis and its arrow.
	 */
	private final int YZ_PERSPECTIVE_WIDTH=3*Z_AXIS_SLACK+Z_AXIS_LENGTH;
	private final int YZ_PERSPECTIVE_HEIGHT=WATCHED_ZONE_RADIO_PIXELS*2+2*XY_PERSPECTIVE_SLACK;	
	/**
	 * The shell is 500+475+25 = 1000 by 550+2*25 = 600 px.
	 */
	private final int SHELL_WIDTH=XY_PERSPECTIVE_WIDTH+YZ_PERSPECTIVE_WIDTH+SHELL_SLACK;
	private final int SHELL_HEIGHT=XY_PERSPECTIVE_HEIGHT+2*SHELL_SLACK;
	private final int ANTIAIRCRAFT_SYSTEM_SIZE=10;
	
	// origin of the drawn coordinates
	private final int OX=WATCHED_ZONE_RADIO_PIXELS;
	/**
	 * With OX=250 and OY=25+250=275 the origin is the centre of the circles; OZ=50 puts zero
	 * altitude on the YZ canvas's Y axis at x=50.
	 */
	private final int OY=XY_PERSPECTIVE_SLACK+WATCHED_ZONE_RADIO_PIXELS;
	private final int OZ=Y_AXIS_SLACK;
	/**
	 * Markers are squares drawn from their top-left corner, so each one sits right of and below
	 * its exact point.
	 */
	private final int JET_SIZE=5;
	private final int MISSILE_SIZE=5;
	/******************** WinDowS ************************/
	private Shell sShell = null;  //  @jve:decl-index=0:visual-constraint="10,10"

	/**
	 * Created by createSShell inside run; each update method redraws both.
	 */
	private Canvas cv_XY_perspective = null;
	private Canvas cv_YZ_perspective = null;
	/**
	 * Null until run sets it, so an update method called earlier fails at display.syncExec.
	 */
	private Display display=null;
	
	/******************** ENOUGH DATA!!!! lets work ************************/
	private long jetCounter=0;	
	/**
	 * Both maps hold pixel positions keyed by id; changes to them are made inside syncExec, so
	 * they run on the UI thread that also paints them.
	 */
	private Map<Long,Rocket> jetMap =  new HashMap<Long,Rocket>(); 
	private Map<Long,Rocket> missileMap = new HashMap<Long,Rocket>();

	/**
	 * Returns the id the next newJet will hand out, which is also the number of jets created so
	 * far.
	 */
	public long getJetCounter(){
		return jetCounter;
	}

	/******************** UGLY WINDOWS LAYOUT ************************/
	private void createSShell(){
		sShell = new Shell();
		sShell.setText("SmartHunter");
		sShell.setSize(new Point(SHELL_WIDTH, SHELL_HEIGHT));
		// RowLayout puts the canvases side by side in creation order, XY view first.
		sShell.setLayout(new RowLayout());
		sShell.setBackground( display.getSystemColor(SWT.COLOR_DARK_YELLOW));
		
		createCv_XY_perspective();
		createCv_YZ_perspective();
		
	}
	private void createCv_XY_perspective() {
		RowData rowData1 = new RowData();
		rowData1.height = XY_PERSPECTIVE_HEIGHT;
		rowData1.width = XY_PERSPECTIVE_WIDTH;
		// Double buffering matters because the whole view, background included, is repainted on
		// every redraw.
		cv_XY_perspective = new Canvas(sShell, SWT.DOUBLE_BUFFERED);
		cv_XY_perspective.setLayout(new FormLayout());
		cv_XY_perspective.setLayoutData(rowData1);
		cv_XY_perspective.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_GREEN));
		cv_XY_perspective.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				// The background is painted first so markers land on top; missiles are drawn after
				// jets and cover them where they overlap.
				drawXYperspective(e.gc);
				for (Rocket jet : jetMap.values()){
					e.gc.setBackground( Display.getCurrent().getSystemColor(SWT.COLOR_MAGENTA));
					e.gc.fillRectangle(jet.position[0], jet.position[1], JET_SIZE,JET_SIZE);
					// Trail squares are drawn after the current marker, so if a rocket has not
					// moved between updates its square shows yellow.
					e.gc.setBackground( Display.getCurrent().getSystemColor(SWT.COLOR_YELLOW));
					//trail of older positions
					e.gc.fillRectangle(jet.previousPosition[0], jet.previousPosition[1],JET_SIZE, JET_SIZE);
					e.gc.fillRectangle(jet.pre_previousPosition[0], jet.pre_previousPosition[1],JET_SIZE, JET_SIZE);
				}
				for (Rocket missile : missileMap.values()){
					e.gc.setBackground( Display.getCurrent().getSystemColor(SWT.COLOR_CYAN));
					e.gc.fillRectangle(missile.position[0], missile.position[1], MISSILE_SIZE,MISSILE_SIZE);
					e.gc.setBackground( Display.getCurrent().getSystemColor(SWT.COLOR_YELLOW));
					//trail of older positions
					e.gc.fillRectangle(missile.previousPosition[0], missile.previousPosition[1], MISSILE_SIZE,MISSILE_SIZE);
					e.gc.fillRectangle(missile.pre_previousPosition[0], missile.pre_previousPosition[1], MISSILE_SIZE,MISSILE_SIZE);
				}
			}
		});
	}
	private void createCv_YZ_perspective() {
		FormLayout formLayout = new FormLayout();
		RowData rowData1 = new RowData();
		rowData1.height = YZ_PERSPECTIVE_HEIGHT;
		rowData1.width = YZ_PERSPECTIVE_WIDTH;
		cv_YZ_perspective = new Canvas(sShell, SWT.DOUBLE_BUFFERED);
		cv_YZ_perspective.setLayout(formLayout);
		cv_YZ_perspective.setLayoutData(rowData1);
		cv_YZ_perspective.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_GREEN));
		cv_YZ_perspective.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				drawYZperspective(e.gc);
				for (Rocket jet : jetMap.values()){
					e.gc.setBackground( Display.getCurrent().getSystemColor(SWT.COLOR_MAGENTA));
					// Side view: altitude position[2] is the horizontal coordinate and the same
					// screen row position[1] as in the XY view is vertical, so a rocket sits at
					// the same height in both canvases.
					e.gc.fillRectangle(jet.position[2], jet.position[1], JET_SIZE,JET_SIZE);
					e.gc.setBackground( Display.getCurrent().getSystemColor(SWT.COLOR_YELLOW));
					//trail of older positions
					e.gc.fillRectangle(jet.previousPosition[2], jet.previousPosition[1], 
							JET_SIZE,JET_SIZE);
					e.gc.fillRectangle(jet.pre_previousPosition[2], jet.pre_previousPosition[1], 
							JET_SIZE,JET_SIZE);
				}
				for (Rocket missile : missileMap.values()){
					e.gc.setBackground( Display.getCurrent().getSystemColor(SWT.COLOR_CYAN));
					e.gc.fillRectangle(missile.position[2], missile.position[1], MISSILE_SIZE,MISSILE_SIZE);
					e.gc.setBackground( Display.getCurrent().getSystemColor(SWT.COLOR_YELLOW));
					//trail of older positions
					e.gc.fillRectangle(missile.previousPosition[2], missile.previousPosition[1], MISSILE_SIZE,MISSILE_SIZE);
					e.gc.fillRectangle(missile.pre_previousPosition[2], missile.pre_previousPosition[1], MISSILE_SIZE,MISSILE_SIZE);
				}
			}
		});
		
	}

	private void drawXYperspective(GC gc) {
		gc.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
		// Fills the whole 500x550 canvas, so the corners outside the circle and the bands above
		// and below it stay gray.
		gc.fillRectangle(0,0,XY_PERSPECTIVE_WIDTH,XY_PERSPECTIVE_HEIGHT);
		
		// draw watched and protected areas
		gc.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GREEN));
		// Watched circle: bounding box at (0,25), 500 px across, centred on the origin (250,275).
		gc.fillOval(0,XY_PERSPECTIVE_SLACK,WATCHED_ZONE_RADIO_PIXELS*2,WATCHED_ZONE_RADIO_PIXELS*2);
		gc.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_RED));
		// Protected circle: top-left (200,225), 100 px across, also centred on the origin and
		// drawn over the green one.
		gc.fillOval(WATCHED_ZONE_RADIO_PIXELS-PROTECTED_ZONE_RADIO_PIXELS, XY_PERSPECTIVE_SLACK+(WATCHED_ZONE_RADIO_PIXELS-PROTECTED_ZONE_RADIO_PIXELS), 
				PROTECTED_ZONE_RADIO_PIXELS*2, PROTECTED_ZONE_RADIO_PIXELS*2);
			//Antiaircraft systems
		gc.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
		// Four squares sit 50 px from the origin on its south, west, north and east sides, just
		// outside the red circle; the first spans x 240..260 and y 325..335, the west one x
		// 190..200 and y 265..285.
		gc.fillRectangle(OX-ANTIAIRCRAFT_SYSTEM_SIZE, 
				OY+PROTECTED_ZONE_RADIO_PIXELS, 2*ANTIAIRCRAFT_SYSTEM_SIZE, ANTIAIRCRAFT_SYSTEM_SIZE);
		gc.fillRectangle(OX-PROTECTED_ZONE_RADIO_PIXELS-ANTIAIRCRAFT_SYSTEM_SIZE, 
				OY-ANTIAIRCRAFT_SYSTEM_SIZE, ANTIAIRCRAFT_SYSTEM_SIZE, 2*ANTIAIRCRAFT_SYSTEM_SIZE);
		gc.fillRectangle(OX-ANTIAIRCRAFT_SYSTEM_SIZE, 
				OY-PROTECTED_ZONE_RADIO_PIXELS-ANTIAIRCRAFT_SYSTEM_SIZE, 2*ANTIAIRCRAFT_SYSTEM_SIZE, ANTIAIRCRAFT_SYSTEM_SIZE);
		gc.fillRectangle(OX+PROTECTED_ZONE_RADIO_PIXELS, 
				OY-ANTIAIRCRAFT_SYSTEM_SIZE, ANTIAIRCRAFT_SYSTEM_SIZE, 2*ANTIAIRCRAFT_SYSTEM_SIZE);
		
		gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
		// Cross hairs through the origin: the vertical line at x=250 spans the circle from y=25 to
		// 525, and the horizontal one at row 550/2=275 spans the full width.
		gc.drawLine(XY_PERSPECTIVE_WIDTH/2,XY_PERSPECTIVE_SLACK,XY_PERSPECTIVE_WIDTH/2,2*WATCHED_ZONE_RADIO_PIXELS+XY_PERSPECTIVE_SLACK);
		gc.drawLine(0,XY_PERSPECTIVE_HEIGHT/2,XY_PERSPECTIVE_WIDTH,XY_PERSPECTIVE_HEIGHT/2);

	}
	private void drawYZperspective(GC gc) {
		gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_YELLOW));
		gc.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_BLACK));
				
		gc.fillRectangle(0,0,YZ_PERSPECTIVE_WIDTH,YZ_PERSPECTIVE_HEIGHT);
		
		// Y axis
		gc.drawLine(Y_AXIS_SLACK,XY_PERSPECTIVE_HEIGHT-3*ARROW_SLACK,Y_AXIS_SLACK,3*ARROW_SLACK);
		// Axis label drawn above the arrowhead, at (40,10).
		gc.drawText("Y",Y_AXIS_SLACK-10,Y_GAP-40,true);
	

		gc.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_YELLOW));
		// Arrowhead at the top of the Y axis: triangle (45,20),(55,20),(50,15).
		gc.fillPolygon(new int[]{Y_AXIS_SLACK-5,Y_GAP-30,Y_AXIS_SLACK+5,Y_GAP-30,Y_AXIS_SLACK,Y_GAP-35});
		
		// Ticks every Y_GAP=50 px above and below row 275, labelled in steps of 50000/5 = 10000 m;
		// 50 px at 200 m per px is exactly 10000 m, and the fifth tick at 275-250=25 matches the
		// top of the watched circle.
		gc.drawLine(Y_AXIS_SLACK-ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2-Y_GAP,Y_AXIS_SLACK+ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2-Y_GAP);
		gc.drawText(""+WATCHED_ZONE_RADIO_METERS/5,ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2-Y_GAP-5,true);
		gc.drawLine(Y_AXIS_SLACK-ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2-2*Y_GAP,Y_AXIS_SLACK+ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2-2*Y_GAP);
		gc.drawText(""+(WATCHED_ZONE_RADIO_METERS/5)*2,ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2-2*Y_GAP-5,true);
		gc.drawLine(Y_AXIS_SLACK-ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2-3*Y_GAP,Y_AXIS_SLACK+ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2-3*Y_GAP);
		gc.drawText(""+(WATCHED_ZONE_RADIO_METERS/5)*3,ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2-3*Y_GAP-5,true);
		gc.drawLine(Y_AXIS_SLACK-ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2-4*Y_GAP,Y_AXIS_SLACK+ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2-4*Y_GAP);
		gc.drawText(""+(WATCHED_ZONE_RADIO_METERS/5)*4,ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2-4*Y_GAP-5,true);
		gc.drawLine(Y_AXIS_SLACK-ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2-5*Y_GAP,Y_AXIS_SLACK+ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2-5*Y_GAP);
		gc.drawText(""+(WATCHED_ZONE_RADIO_METERS/5)*5,ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2-5*Y_GAP-5,true);
		gc.drawLine(Y_AXIS_SLACK-ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2+Y_GAP,Y_AXIS_SLACK+ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2+Y_GAP);
		gc.drawText("-"+(WATCHED_ZONE_RADIO_METERS/5),ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2+Y_GAP-5,true);
		gc.drawLine(Y_AXIS_SLACK-ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2+2*Y_GAP,Y_AXIS_SLACK+ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2+2*Y_GAP);
		gc.drawText("-"+(WATCHED_ZONE_RADIO_METERS/5)*2,ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2+2*Y_GAP-5,true);
		gc.drawLine(Y_AXIS_SLACK-ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2+3*Y_GAP,Y_AXIS_SLACK+ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2+3*Y_GAP);
		gc.drawText("-"+(WATCHED_ZONE_RADIO_METERS/5)*3,ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2+3*Y_GAP-5,true);
		gc.drawLine(Y_AXIS_SLACK-ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2+4*Y_GAP,Y_AXIS_SLACK+ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2+4*Y_GAP);
		gc.drawText("-"+(WATCHED_ZONE_RADIO_METERS/5)*4,ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2+4*Y_GAP-5,true);
		gc.drawLine(Y_AXIS_SLACK-ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2+5*Y_GAP,Y_AXIS_SLACK+ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2+5*Y_GAP);
		gc.drawText("-"+(WATCHED_ZONE_RADIO_METERS/5)*5,ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2+5*Y_GAP-5,true);
		// One zero label serves both axes at their crossing point (50,275).
		gc.drawText("0",Y_AXIS_SLACK-10,XY_PERSPECTIVE_HEIGHT/2,true);
		
		//Z axis
		gc.drawLine(Y_AXIS_SLACK,XY_PERSPECTIVE_HEIGHT/2,YZ_PERSPECTIVE_WIDTH-3*ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2);
		// The Z axis runs along row 275 from the Y axis to x=475-15=460, where this right-pointing
		// arrowhead ends it.
		gc.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_YELLOW));
		gc.fillPolygon(new int[]{YZ_PERSPECTIVE_WIDTH-3*ARROW_SLACK-5,XY_PERSPECTIVE_HEIGHT/2-5,YZ_PERSPECTIVE_WIDTH-3*ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2,
								 YZ_PERSPECTIVE_WIDTH-3*ARROW_SLACK-5,XY_PERSPECTIVE_HEIGHT/2+5});
		gc.drawText("Z",YZ_PERSPECTIVE_WIDTH-3*ARROW_SLACK,XY_PERSPECTIVE_HEIGHT/2-15,true);
		
		// Altitude ticks every Z_GAP=100 px; at 10 m per px that is 1000 m, so the tick at
		// x=50+200=250 labelled 2000 is where a rocket at z=2000 m is drawn.
		gc.drawLine(Y_AXIS_SLACK+Z_GAP,XY_PERSPECTIVE_HEIGHT/2-ARROW_SLACK,Y_AXIS_SLACK+Z_GAP,XY_PERSPECTIVE_HEIGHT/2+ARROW_SLACK);
		gc.drawText("1000",Y_AXIS_SLACK+Z_GAP-10,XY_PERSPECTIVE_HEIGHT/2+ARROW_SLACK,true);
		gc.drawLine(Y_AXIS_SLACK+2*Z_GAP,XY_PERSPECTIVE_HEIGHT/2-ARROW_SLACK,Y_AXIS_SLACK+2*Z_GAP,XY_PERSPECTIVE_HEIGHT/2+ARROW_SLACK);
		gc.drawText("2000",Y_AXIS_SLACK+2*Z_GAP-10,XY_PERSPECTIVE_HEIGHT/2+ARROW_SLACK,true);
		gc.drawLine(Y_AXIS_SLACK+3*Z_GAP,XY_PERSPECTIVE_HEIGHT/2-ARROW_SLACK,Y_AXIS_SLACK+3*Z_GAP,XY_PERSPECTIVE_HEIGHT/2+ARROW_SLACK);
		gc.drawText("3000",Y_AXIS_SLACK+3*Z_GAP-10,XY_PERSPECTIVE_HEIGHT/2+ARROW_SLACK,true);
		gc.drawLine(Y_AXIS_SLACK+4*Z_GAP,XY_PERSPECTIVE_HEIGHT/2-ARROW_SLACK,Y_AXIS_SLACK+4*Z_GAP,XY_PERSPECTIVE_HEIGHT/2+ARROW_SLACK);
		gc.drawText("4000",Y_AXIS_SLACK+4*Z_GAP-10,XY_PERSPECTIVE_HEIGHT/2+ARROW_SLACK,true);
		gc.drawLine(Y_AXIS_SLACK+5*Z_GAP,XY_PERSPECTIVE_HEIGHT/2-ARROW_SLACK,Y_AXIS_SLACK+5*Z_GAP,XY_PERSPECTIVE_HEIGHT/2+ARROW_SLACK);
		gc.drawText("5000",Y_AXIS_SLACK+5*Z_GAP-10,XY_PERSPECTIVE_HEIGHT/2+ARROW_SLACK,true);
		
		
	}


	/**
	 * Integer division truncates toward zero: 399 m gives 1 px and -399 m gives -1 px, so
	 * positions snap to 200 m steps.
	 */
	private int toPixel_XY(int meters){
		return meters /XY_CONVERTER;
	}
	/**
	 * 10 m per pixel for altitude, so 4000 m is 400 px.
	 */
	private int toPixel_Z(int meters){
		return meters /Z_CONVERTER;
	}

	/**
	 * Display.getDefault here makes this thread the UI thread that runs all the syncExec calls.
	 * The loop ends when the window is closed, and the program ends with it.
	 */
	public void run() {
		display = Display.getDefault();
		createSShell();
		sShell.open();
		while (!sShell.isDisposed()) {
			// readAndDispatch runs pending events, including runnables queued by syncExec from
			// other threads; sleep waits when nothing is pending.
			if (!display.readAndDispatch())
				display.sleep();
		}
		display.dispose();
		System.exit(0);
	}
	/**
	 * Three pixel points {x, screen row, altitude} in canvas coordinates: the current one and the
	 * two before it, which the paint listeners draw as a trail.
	 */
	private class Rocket{
		public int[] position= new int[3]; 
		public int[] previousPosition = new int[3];
		public int[] pre_previousPosition = new int[3];
	}	
}
