import java.util.HashMap;
import java.util.LinkedList;

public class MissileBattery {

	/** Canal con el radar */
	RadarSystem theRadar;

	/** Coordenadas de la bateria */
	public int xCoord, yCoord;

	/** Objetivos pendientes de asignar */
	LinkedList<Long>	unassignedTarget;

	/** Punto de intersección de cada jet objetivo */
	HashMap<Long, Position> intersectionMap;
	
	private String name;
	
	
	/**
	 * Constructor.
	 * @param name Nombre de la bateria
	 * @param theRadar Objeto radar para scanear
	*/
	
	public MissileBattery (String name, RadarSystem theRadar)	{
		this.unassignedTarget = new LinkedList<>();
		intersectionMap = new HashMap<>();

		// Coordinates come from GeoData. Unrecognised names get the west position.
		xCoord = GeoData.batteryPosition(name).x;
		yCoord = GeoData.batteryPosition(name).y;
		
		this.theRadar = theRadar;
		this.name = name;
	}
	
	/**
	 * Dispara un nuevo misil y lo asigna al jet indicado. No se comprueba si el jet es válido.
	 * @param jetId Identificador del jet al que asignar el misil
	 * @param intersectionPosition Punto de intersección con el jet
	 */
	public synchronized void shot(long jetId, Position intersectionPosition) {
		// The target is queued and its intersection stored before the missile thread starts,
		// because Missil.run reads getIntersection at once.
		unassignedTarget.add(jetId);
		intersectionMap.put(jetId,intersectionPosition);
		// Crea el nuevo misil...
		Missil nuevoMisil = new Missil(name,this);
		// Each call starts a new missile thread. Repeated calls for the same jet launch more
		// missiles and overwrite the stored intersection.
		nuevoMisil.asignaJet(jetId);
	}
	
	/**
	 * Devuelve la posición actual de un jet según el radar
	 */
	public Position getJetPosition(long jetId) {
		return theRadar.jetPosition(jetId);
	}
	
	/**
	 * Devuelve el identificador del primer jet pendiente que sigue en vuelo (altura mayor que 0), o -1 si no hay
	 * @return
	 */
	public synchronized long getTargetJetId( ){
		long id;
		// Only the entries present at entry are examined. Every polled id is removed from the
		// queue, whether or not it is returned, so unknown or landed jets (z <= 0) are dropped.
		// Returns -1 when none qualify.
		int pending = unassignedTarget.size();
    	for(int i=0;i<pending;i++){   	
        	id = unassignedTarget.poll();
        	if (theRadar.jetPosition(id).z>0)
           		return id;        	
       }

       return -1;
	}

	/**
	 * Devuelve el punto de intersección registrado para un jet
	 * @param jetId Identificador del jet
	 * @return Punto de intersección
	 */
	public synchronized Position getIntersection(long jetId) {
		return intersectionMap.get(jetId);
	}

	/**
	 * Missile positions are keyed by the target jet's id, and AirRaid treats (0, 0, 0) as a hit.
	 */
	public void setMissilPosition(long jetId, Position position) {
		theRadar.moveMissile(jetId, position);
	}

}
