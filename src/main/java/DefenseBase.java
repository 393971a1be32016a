import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;

public class DefenseBase extends Thread {

	final int SCAN_PERIOD_MS = 1000;					// Tiempo de barrido de radar
	/**
	 * Building the AirRaid starts the GUI and the simulation, and blocks for 2 s while this field
	 * is initialised.
	 */
	private RadarSystem theRadar = new AirRaid(5, 5);	// Referencia al sistema de radar (Tambien se está simulando el tráfico aéreo)
	private MissileBattery[] theBatteries = new MissileBattery[4];	// Baterias de misiles

	// Estado de naves, por identificador
	private Map<Long, JetData> theJets;

	public DefenseBase() {
		// Instancia objetos
		for (int b = 0; b < 4; b++)
			theBatteries[b] = new MissileBattery(GeoData.BATTERY_NAME[b], theRadar);
		
		theJets = new TreeMap<>();
	}

	public void init() {
		// Arranca el hilo
		this.start();
	}
 	
	/**
	 * Pide a la bateria que dispare contra la nave indicada
	 * @param battery
	 * @param jetData
	 */
	public void shotMissile(int battery, JetData jetData) {
		// battery must be 0 to 3, in BATTERY_NAME order: 0 = E, 1 = N, 2 = O, 3 = S.
		theBatteries[battery].shot(jetData.id, jetData.getIntersection());
	}

	/**
	 * Devuelve la bateria indicada
	 * @param index
	 * @return
	 */
	public MissileBattery getBattery(int index) {
		return theBatteries[index];
	}

	public void run() {
		Collection<Long> auxIdList = new HashSet<Long>();
		for (;;) {
			// Obtiene naves del radar
			TargetList lastTargetList = theRadar.scan();
			// A new id only stores its first position. The intersection is computed on the next
			// scan, when setJetPosition has two samples.
			Collection<Long> idList = lastTargetList.targets.keySet();
			for (Long id : idList) {
				if (theJets.containsKey(id))
					theJets.get(id).setJetPosition(lastTargetList.targets.get(id));	// Actualiza la posición de la nave
				else
					theJets.put(id, new JetData(id, lastTargetList.targets.get(id), this));	// Nueva nave
			}
			
			// Borra las naves que ya no existen
			idList = theJets.keySet();
			// Mark and sweep: setJetPosition sets checked, and this pass clears it. A jet missing
			// from one scan is therefore removed on that same scan.
			auxIdList.clear();
			for (Long id : idList)
				if (theJets.get(id).checked)
					theJets.get(id).checked = false;	// Marca para la siguiente pasada
				else
					auxIdList.add(id);					// Auxiliar
			// Uses a separate list so that theJets is not modified while its key set is iterated.
			for (Long id : auxIdList)
				theJets.remove(id);
			
			try {
				sleep(SCAN_PERIOD_MS);
			} catch (InterruptedException ignore) {
			}
		}
	}
}
