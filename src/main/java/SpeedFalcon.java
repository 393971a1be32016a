/**
 * Simulates a missile on its own thread: it starts at the named battery's position heading
 * straight up and advances every 0.1 s until explode is called or z drops below 0; setDirection
 * and getPosition share the object lock with each step.
 */
public class SpeedFalcon extends Thread implements MissilHardware{
   final float VELOCIDAD_MISSILE=1000;
   final float PERIODO_CONTROL=0.1f;
   float x,y,z;
   float ux=0,uy=0,uz=1;   	
   volatile boolean exploded = false;
   
   public SpeedFalcon(String batteryName) {
	   x=GeoData.batteryPosition(batteryName).x;
	   y=GeoData.batteryPosition(batteryName).y;
	   z=GeoData.batteryPosition(batteryName).z;
	   
   }
   
   public void run(){
	   while ((!exploded)&&( z >=0)){
		   synchronized(this){
			   // Each step moves 1000*0.1 = 100 units along (ux,uy,uz).
			   x=x+VELOCIDAD_MISSILE*PERIODO_CONTROL*ux;
			   y=y+VELOCIDAD_MISSILE*PERIODO_CONTROL*uy;
			   z=z+VELOCIDAD_MISSILE*PERIODO_CONTROL*uz;
		   }
			   try {
				sleep((long)(PERIODO_CONTROL*1000));
			} catch (InterruptedException e) {
			}
	       }
   }

public void shot() {
	start();
}

public synchronized void setDirection(CosenoDirector direction) {
	ux = direction.ux;
	uy = direction.uy;
	uz = direction.uz;
}

public synchronized Position getPosition() {
	return new Position((int)x,(int)y,(int)z);
}



public void explode() {
	exploded = true;
}	



}
