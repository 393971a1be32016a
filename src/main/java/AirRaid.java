import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Clase para simular los movimientos de los cazas enemigos
 */
public class AirRaid extends Thread implements RadarSystem {
	/** Interv. entre aparición de naves (sg) */
	int interarrivalJets;

	/** Numero maximo de naves que aparecen */
	int numJet;

	/** GUI con el Display */
	SmartHunterGUI theGui;

	/** Retiene una referencia a todas las naves */
	TreeMap<Long, Jet> jetList = new TreeMap<>();

	/** Tiempo actual de simulacion */
	long currentTime = 0;
	
	/** Incremento del tiempo de simulacion */
	long INCR_TIME = 250; // msecs

	/**
	 * Clase interna con los datos de una nave
	 */
	private class Jet {
		// Posicion inicial
		double x_init, y_init, z_init = 100 + 4900 * Math.random();

		// Coseno director del movimiento
		double ux, uy, uz;

		// Velocidad
		double v;

		// Tiempo inicial
		long tInit;

		// Id en el GUI
		long id;
		
		/**
		 * Constructor.
		 * @param id Identificador de la nave en la GUI
		 * @param tInit Tiempo inicial del vuelo
		 */
		public Jet(long id, long tInit) {
			/* Selección de una posición inicial, fuera del cilindro de protección */
			double phi = 360 * Math.random();
			// Start point lies on a circle of radius 50000 around the origin, well outside the
			// 15000 aim radius used below, at height z_init (100 to 5000).
			x_init = 50000 * Math.sin(phi);
			y_init = 50000 * Math.cos(phi);

			/* Cálculo del coseno director a partir de aleatorizar una posición en el cilindro */
			phi = 360 * Math.random();
			// The aim point on the ground is drawn within radius 15000. Only aims within
			// GeoData.RADIO_ZONA_PROTEGIDA (10000) are reported as dangerous.
			double r = 15000 * Math.random();
			// Fuera del radio protegido la nave no supone peligro
			if (r > GeoData.RADIO_ZONA_PROTEGIDA)
				System.out.println(" NUEVO JET INOFENSIVO: "+ " r=" +r);
			else
				System.out.println(" NUEVO JET PELIGROSO: "+ " r=" +r);
			double xt, yt;
			xt = r * Math.sin(phi);
			yt = r * Math.cos(phi);
			// d is the straight-line distance from the start point to the aim point, so (ux, uy,
			// uz) is a unit vector. uz is always negative, so every jet descends and reaches z = 0
			// at the aim point after d / v seconds.
			double d = Math.sqrt((x_init-xt)*(x_init-xt) + (y_init-yt)*(y_init-yt) + z_init*z_init);
			ux = -(x_init - xt) / d;
			uy = -(y_init - yt) / d;
			uz = -z_init / d;

			/* Velocidad (aleatorizada) */
			v = 1000 + 400 * Math.random();

			this.id = id;
			this.tInit = tInit;
		}
		
		/**
		 * Devuelve la posición de la nave en un instante dado
		 * @param currentTime Tiempo de simulación
		 * @return Posición de la nave
		 */
		public Position getPosition(long currentTime) {
			// Elapsed time is cut to whole seconds, so the position changes only once every 1000
			// ms, that is, every fourth 250 ms tick.
			long tVida = (currentTime - tInit) / 1000;
			return new Position(
				(int) (x_init + v * ux * tVida),
				(int) (y_init + v * uy * tVida),
				(int) (z_init + v * uz * tVida)
				);
		}

		/**
		 * Devuelve la posición inicial de la nave
		 * @return Posición inicial
		 */
		public Position initialPosition() {
			return new Position((int)x_init, (int)y_init, (int)z_init);
		}

	}
	

	/**
	 * Constructor. Inicia la simulación.
	 * @param interarrivalJets
	 * @param numJet
	 */
	public AirRaid(int interarrivalJets, int numJet) {
		this.interarrivalJets = interarrivalJets;
		this.numJet = numJet;
		theGui = new SmartHunterGUI();
		theGui.start();

        // Runs on the caller's thread, so construction blocks for 2 s after the GUI starts and
        // before the simulation thread begins.
        try {
            sleep(2000);
        } catch (InterruptedException e) {}
		start(); // Inicia la simulación
	}

	/**
	 * Método principal de la simulación
	 */
	public void run() {
		/* Simulación: modelo discreto cada INCR_TIME ms */
		final long NUM_SEGUNDOS = 600; // Tiempo de simulación
		// 600 s in 250 ms steps gives 2400 iterations. A jet appears every 4 * interarrivalJets
		// iterations, starting at i = 0, so interarrivalJets must be positive. New jets are
		// admitted while size <= numJet, so up to numJet + 1 can be active at once.
		for (long i = 0; i < 1000 * NUM_SEGUNDOS / INCR_TIME; i++) {
			// Aparición de un nuevo jet
			if (i % ((1000 / INCR_TIME) * interarrivalJets) == 0 && jetList.size() <= numJet) {
				long id = theGui.newJet();
				synchronized (jetList) {
					jetList.put(id, new Jet(id, currentTime));
				}
			}

			// Reposiciona naves y elimina
			Set<Map.Entry<Long, Jet>> activeJetSet = jetList.entrySet();
			// Removals are collected here and applied after the loop, because removing from
			// jetList while iterating its entry set would fail.
			HashSet<Map.Entry<Long, Jet>> elimEntry = new HashSet<>();
			for (Map.Entry<Long, Jet> e : activeJetSet) {
				Position jetPos = e.getValue().getPosition(currentTime);
					// La nave sigue activa mientras no llegue al suelo
					if (jetPos.z >= 0)
						theGui.moveJet(e.getKey(), jetPos.x, jetPos.y, jetPos.z);
					else
						elimEntry.add(e);
			}

			// Elimino las naves que han llegado al final de su ciclo vital
			for (Map.Entry<Long, Jet> e : elimEntry) {
				theGui.removeJet(e.getKey());
				synchronized (jetList) {
					jetList.remove(e.getKey());
				}
			}

			// Espero a siguiente ciclo
			currentTime += INCR_TIME;
			try {
				// Simulated time always advances by INCR_TIME. The sleep only keeps it roughly in
				// step with wall-clock time.
				sleep(INCR_TIME);
			} catch (InterruptedException e) {
			}
		}// for tiempo
	}
	
	/** Devuelve el listado actual de objetivos */
	public TargetList scan() {
		TargetList theList = new TargetList();
		theList.targets = new TreeMap<>();
		theList.time = this.currentTime();
		// Every target is evaluated at the same time snapshot, so the list is consistent.
		Set<Map.Entry<Long, Jet>> theSet = jetList.entrySet();
		synchronized (jetList) {
			for (Map.Entry<Long, Jet> e : theSet) {
				theList.targets.put(e.getKey(), e.getValue().getPosition(theList.time));
			}
		}
		return theList;
	}

	/** Devuelve la posición actual de una nave */
	public Position jetPosition(long jetId) {
		// Unknown or removed ids yield (0, 0, 0), with z = 0.
		synchronized (jetList) {
			if (jetList.containsKey(jetId))
				return jetList.get(jetId).getPosition(currentTime);
			else
				return new Position(0, 0, 0);
		}
	}

	/** Devuelve el tiempo simulado actual */
	public long currentTime() {
		return currentTime;
	}

	/** Implementa el movimiento de un misil */
	public void moveMissile(long id, Position to) {
		theGui.moveMissile(id, to.x, to.y, to.z);
		// Detección de colisión
		if (to.x == 0 && to.y == 0 && to.z == 0) {
			theGui.removeJet(id);
			synchronized (jetList) {
				Jet jet = jetList.get(id);
				if (jet != null)
					jet.z_init = -10000;	// Simulación de abatido
			}
		}
	}
}
