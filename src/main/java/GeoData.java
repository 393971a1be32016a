/**
 * Fixed geometry of the defense: the protected radius, plus four battery positions 10000 m out on
 * each axis, looked up by name.
 */
public class GeoData {
	static final double RADIO_ZONA_PROTEGIDA = 10000;	// En metros

	// Posiciones de las baterias
	static final Position[] BATTERY_POSITION = {
		new Position(10000, 0, 0),	// E
		new Position(0, 10000, 0),	// N
		new Position(-10000, 0, 0),	// W
		new Position(0, -10000, 0)	// S
	};
	
	/**
	 * Any name other than "E", "N" or "S", such as "O", gets the west position.
	 */
	static final Position batteryPosition(String name) {
		if (name.equals("E"))
			return BATTERY_POSITION[0];
		else if (name.equals("N"))
			return BATTERY_POSITION[1];
		else if (name.equals("S"))
			return BATTERY_POSITION[3];
		else
			return BATTERY_POSITION[2];
	}
	
	/**
	 * DefenseBase indexes batteries in this order when choosing which one fires.
	 */
	public static final String[] BATTERY_NAME = {"E", "N", "O", "S"};
}
