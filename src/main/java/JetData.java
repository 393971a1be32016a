public class JetData {
	
	// Identificador del Jet
	long id;

	// Coordenada del punto de intersección con el cilindro
	Position intersection = new Position(0, 0, 0);
	
	// Referencia a "DefenseBase", desde donde se ordenan los lanzamientos
	DefenseBase db;
	
	private boolean identified;
	
	private Position lastJetPosition;

	//cambio de estado (recien eliminado o sigue)
	protected boolean checked = true;
	
	
	/**
	 * Constructor.
	 * @param id Identificador del jet
	 * @param theJetPosition Posicion actual del jet
	 * @param db DefenseBase donde se tiene la bateria.
	 */
	public JetData(long id, Position theJetPosition, DefenseBase db) {
		this.id = id;
		lastJetPosition = theJetPosition;
		this.db = db;
		identified = false;	// Sin identificar
	}
	
	/**
	 * Actualiza la posición del Jet. La primera vez calcula, sobre el plano z=0,
	 * el punto de entrada en el cilindro protegido y, si procede, ordena el disparo.
	 * @param newPosition La nueva posición del jet
	 */
	synchronized void setJetPosition(Position newPosition) {
		final double R = GeoData.RADIO_ZONA_PROTEGIDA;	// Uso interno, no tiene sentido pasarla por argumento.
		// The interception is computed once, from the first two radar samples taken one scan
		// apart.
		if (!identified) {
			identified = true;
			// Proyección sobre el plano z=0
			
			// Identifica punto de intersección. Ecuación del segmento: x=x0+(x1-x0)t,y=y0+(y1-y0)t 
			double x0 = lastJetPosition.x;
			double y0 = lastJetPosition.y;
			double z0 = lastJetPosition.z;

			double x1 = newPosition.x;
			double y1 = newPosition.y;
			double z1 = newPosition.z;
			
			// Substituting the segment into x² + y² = R² gives a·t² + b·t + c = 0. Values of t
			// outside [0, 1] extrapolate along the track. Example: (x0, y0) = (-20000, 0), (x1,
			// y1) = (-19000, 0), R = 10000 gives a = 1e6, b = -4e7, c = 3e8, d = 4e14, so t1 = 10
			// (entry x = -10000) and t2 = 30 (exit x = 10000).
			double a = ((x1-x0)*(x1-x0)) + ((y1-y0)*(y1-y0));
			double b = (2 * x0 * (x1-x0)) + (2 * y0 * (y1-y0));
			double c = (x0*x0) + (y0*y0) - (R*R);
			
			// Ecuación de segundo grado que identifica t1 y t2 como aquellas en las que el segmento cruza el cilindro.

			double d = b*b - 4 * a * c;
			// d <= 0 means the track misses or only touches the circle. A jet with no horizontal
			// motion has a = b = 0 and so d = 0, so no division by a happens.
			if (d > 0) {
				double t2 = (-b+Math.sqrt(d))/2.0/a;
				double t1 = (-b-Math.sqrt(d))/2.0/a;
				
				// t1 es la intersección de entrada
				intersection.x = (int) (x0 + (x1-x0) * t1);
				intersection.y = (int) (y0 + (y1-y0) * t1);
				intersection.z = (int) (z0 + (z1-z0) * t1);
				
				// Se dispara si la entrada está sobre el suelo y la salida ya no lo está (la nave cae dentro de la zona).
				if (intersection.z >= 0 && z0 + (z1-z0) * t2 <= 0){
					
					// Selecciona la batería según el cuadrante del punto de entrada
					if(intersection.x - intersection.y >= 0 && intersection.x + intersection.y >= 0)
						db.shotMissile(0, this);
					// Exactly one of the four tests holds, so each jet gets one battery. The
					// diagonals y = x and y = -x assign the entry point to E (0), S (3), N (1) or
					// W (2).
					if(intersection.x - intersection.y >= 0 && intersection.x + intersection.y < 0)
						db.shotMissile(3, this);
					if(intersection.x - intersection.y < 0 && intersection.x + intersection.y >= 0)
						db.shotMissile(1, this);
					if(intersection.x - intersection.y < 0 && intersection.x + intersection.y < 0)
						db.shotMissile(2, this);
				}
			}
		}
		
		// Runs on every update. Setting checked keeps the jet from DefenseBase's sweep.
		lastJetPosition = newPosition;	//Actualización
		checked = true;
		
	}

	public Position getIntersection() {	
		return intersection;
	}
}
