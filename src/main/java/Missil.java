public class Missil extends Thread {
	
	/** Tiempo de espera entre medidas de la posición del misil */
	final int CONTROL_PERIOD = 200; //ms

	/** Hardware del misil */
	MissilHardware theHardware;
	
	/** Batería asociada */
	MissileBattery battery;
	
	/**
	 * -1 means no jet is assigned.
	 */
	long id = -1;
	
	/** Punto destino */
	Position intersectionPosition, jetPosition, currentPosition;
	
	/** Distancia al punto objetivo (m) */
	float dist;
	
	
	/**
	 * Constructor.
	 * @param batteryName Nombre de la batería
	 * @param batteryRef  Referencia a la batería
	 */
	public Missil(String batteryName, MissileBattery batteryRef) {
		// Instancia de hardware
		theHardware = new SpeedFalcon(batteryName);
		
		// Canal de conexión con la bateria de donde se recogerán datos del objetivo
		battery = batteryRef;
		
		// A la espera
		id = -1;
	}

	/**
	 * Asigna un jet al misil. Dispara.
	 * @param jetId
	 */
	public void asignaJet(long jetId) {
		id = jetId;
		// A Thread can be started only once, so each Missil serves one jet. Calling asignaJet a
		// second time throws IllegalThreadStateException.
		this.start();
	}

	/**
	 * Calcula la distancia entre un punto y la posición actual
	 * @param p Punto en tres dimensiones
	 * @return Distancia en m
	 */
	private float distancia(Position p) {
		return (float) Math.sqrt(
			(double) (p.x - currentPosition.x) * (p.x - currentPosition.x) +
			(double) (p.y - currentPosition.y) * (p.y - currentPosition.y) +
			(double) (p.z - currentPosition.z) * (p.z - currentPosition.z));
	}

	/**
	 * Lee la posición actual del hardware y la guarda
	 */
	private Position getPosition() {
		currentPosition = theHardware.getPosition();
		return currentPosition;
	}

	
	public void run() {
		//Obtiene el punto de intersección
		intersectionPosition = battery.getIntersection(id);
		
		// The intersection is read before launch and must already be stored by
		// MissileBattery.shot.
		theHardware.shot();

		//Posición de lanzamiento
		currentPosition = getPosition();
		battery.setMissilPosition(id, currentPosition);		
		
		try {
			sleep(CONTROL_PERIOD);
		} catch (InterruptedException ignore) {}
		
		//Condiciones iniciales
		currentPosition = getPosition();
		// A second sample one control period after launch gives the position from which the
		// initial heading is aimed.
		battery.setMissilPosition(id, currentPosition);
		
		/* Primero se apunta al punto de intersección calculado */
		jetPosition = intersectionPosition;
		
		dist = distancia(jetPosition);
		
		//Ajustamos cosenos directores hacia el punto de intersección
		CosenoDirector cosenoDirector = new CosenoDirector(
			(jetPosition.x - currentPosition.x) / dist,
			(jetPosition.y - currentPosition.y) / dist,
			(jetPosition.z- currentPosition.z) / dist
		);
		theHardware.setDirection(cosenoDirector);

		//Persecusión del jet
		for (;;) {
			
			// Espera
			try {
				sleep(CONTROL_PERIOD);
			} catch (InterruptedException ignore) {}

			//ACTUALIZAR POSICION
			currentPosition = getPosition();
			// Phase one: fly toward the intersection while the distance keeps shrinking. The first
			// time it grows, the missile has passed that point.
			battery.setMissilPosition(id, currentPosition);
			
			//SE HA SUPERADO EL PUNTO DE INTERSECCION
			if (dist < distancia(jetPosition)) {	

				//AJUSTAR TRAYECTORIA
				jetPosition = battery.getJetPosition(id);
				// From here on the target is the jet's live radar position. Because radar
				// positions change only once per second, they can repeat across 200 ms periods.
				dist = distancia(jetPosition);

				cosenoDirector = new CosenoDirector(
					(jetPosition.x - currentPosition.x) / dist,
					(jetPosition.y - currentPosition.y) / dist,
					(jetPosition.z - currentPosition.z) / dist
				);

				theHardware.setDirection(cosenoDirector);

				//SEGUIR AJUSTANDO TRAYECTORIA
				for (;;) {
					
					//ESPERA UN TIEMPO
					try {
						sleep(CONTROL_PERIOD);
					} catch (InterruptedException ignore) {}

					//ACTUALIZAR POS
					currentPosition = getPosition();
					battery.setMissilPosition(id, currentPosition);
					jetPosition = battery.getJetPosition(id);
					
					//EL OBJETIVO SE HA ALEJADO
					if (dist < distancia(jetPosition)) {
						// (0, 0, 0) is the hit signal that AirRaid.moveMissile recognises to
						// remove the jet.
						battery.setMissilPosition(id, new Position(0,0,0));
						theHardware.explode();
						System.out.println("BOOOM");
						return;
					} else
						dist = distancia(jetPosition);
				}
			} else
				dist = distancia(jetPosition);
		}
	}
}
