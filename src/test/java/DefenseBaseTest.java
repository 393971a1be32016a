import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Arranque, evaluación de amenazas y baterías, sobre un DefenseBase real con su AirRaid (una ventana por JVM)
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DefenseBaseTest {
	static DefenseBase db;

	@BeforeAll
	static void startBase() {
		db = new DefenseBase();
		db.init();
	}

	/** Nombres de las baterías de los misiles en vuelo contra el jet indicado */
	static String missilesAt(long jetId) {
		String names = "";
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof Missil && ((Missil) t).id == jetId)
				for (int b = 0; b < 4; b++)
					if (((Missil) t).battery == db.getBattery(b))
						names += GeoData.BATTERY_NAME[b];
		return names;
	}

	/** Dos muestras de una traza; devuelve las baterías que disparan */
	static String track(long id, int x0, int y0, int z0, int x1, int y1, int z1) {
		new JetData(id, new Position(x0, y0, z0), db).setJetPosition(new Position(x1, y1, z1));
		return missilesAt(id);
	}

	@Test
	@Order(1)
	void startPutsTheFirstJetOnTheRadar() {
		assertTrue(Poll.until(5000, () -> db.getBattery(0).getJetPosition(0).z > 0));
	}

	@Test
	void exampleTrackEntersAtMinusTenThousandAndBatteryOFiresOnce() {
		JetData jet = new JetData(1000, new Position(-20000, 0, 2000), db);
		jet.setJetPosition(new Position(-19000, 0, 1900));
		assertEquals("-10000,0,1000", Poll.xyz(jet.getIntersection()));
		jet.setJetPosition(new Position(-18000, 0, 1800));
		assertEquals("O", missilesAt(1000));
	}

	@Test
	void theBatteryOfTheEntryQuadrantFires() {
		// Rumbo al centro desde cada 45 grados, empezando por el este; las diagonales y = x, y = -x quedan en E, N, S y E
		String[] expected = {"E", "E", "N", "N", "O", "S", "S", "E"};
		for (int k = 0; k < 8; k++) {
			double c = Math.cos(k * Math.PI / 4), s = Math.sin(k * Math.PI / 4);
			assertEquals(expected[k], track(1100 + k, (int) Math.round(20000 * c), (int) Math.round(20000 * s), 2000,
					(int) Math.round(19000 * c), (int) Math.round(19000 * s), 1900), "heading from " + 45 * k);
		}
	}

	@Test
	void noMissileForATrackThatDoesNotLandInside() {
		assertEquals("", track(1200, -20000, 15000, 2000, -19000, 15000, 1900), "misses the circle");
		assertEquals("", track(1201, -20000, 0, 2000, -19000, 0, 1990), "still flying where it leaves");
		assertEquals("", track(1202, -20000, 0, 500, -19000, 0, 400), "lands before it enters");
	}

	@Test
	@Order(2)
	@SuppressWarnings("unchecked")
	void sweepDropsAJetTheRadarNoLongerReports() throws Exception {
		Field field = DefenseBase.class.getDeclaredField("theJets");
		field.setAccessible(true);
		Map<Long, JetData> jets = (Map<Long, JetData>) field.get(db);
		assertTrue(Poll.until(5000, () -> jets.containsKey(0L)));
		// Abatido o en tierra, el jet 0 deja el radar
		assertTrue(Poll.until(90000, () -> !db.getBattery(0).theRadar.scan().targets.containsKey(0L)));
		assertTrue(Poll.until(2500, () -> !jets.containsKey(0L)));
	}

	@Test
	void batteryStoresTheShotAndGivesTheFirstTargetStillFlying() {
		RadarSystem radar = db.getBattery(0).theRadar;
		MissileBattery battery = new MissileBattery("S", radar);
		assertEquals(0, battery.xCoord);
		assertEquals(-10000, battery.yCoord);
		assertTrue(Poll.until(5000, () -> radar.scan().targets.size() > 0));
		long live = radar.scan().targets.lastKey();
		Position cross = new Position(0, -10000, 500);
		battery.shot(5000, cross);	// Un id que el radar no conoce
		battery.shot(live, cross);
		assertSame(cross, battery.getIntersection(live));
		assertTrue(Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> t instanceof Missil && ((Missil) t).id == live && ((Missil) t).battery == battery));
		assertEquals(live, battery.getTargetJetId());
		assertEquals(-1, battery.getTargetJetId());
	}
}
