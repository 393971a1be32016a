/*
 * Fires one missile from a real battery at the single jet of a shared live raid, then polls the
 * missile thread until it has passed the intersection point, turned toward the jet, exploded, and
 * removed the jet from the radar. A second test runs a SpeedFalcon alone to check how it steps and
 * when it stops.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Interceptación: Missil y SpeedFalcon contra un AirRaid real con su ventana (una por JVM)
 */
class MissilTest {
	static AirRaid raid;

	@BeforeAll
	static void startRaid() {
		raid = new AirRaid(100, 0);	// Un solo jet en el aire
	}

	@Test
	void missileFliesToTheIntersectionThenAtTheJetAndTakesItDown() {
		assertTrue(Poll.until(5000, () -> raid.jetPosition(0).z > 0));
		// Dispara la batería del lado opuesto al jet: a unos 60 km, más de lo que cabe al cuadrado en un int
		Position jet = raid.jetPosition(0);
		// Picks the battery on the side opposite the jet: a jet at (40000, 10000) has |x| > |y|
		// and x > 0, so "O" fires.
		String name = Math.abs(jet.x) > Math.abs(jet.y) ? (jet.x > 0 ? "O" : "E") : (jet.y > 0 ? "S" : "N");
		Position base = GeoData.batteryPosition(name);
		MissileBattery battery = new MissileBattery(name, raid);
		// The intersection point is 80% of the way from the centre to the battery, at 1500 m:
		// battery (0, -10000) gives (0, -8000, 1500).
		Position cross = new Position(base.x * 8 / 10, base.y * 8 / 10, 1500);
		battery.shot(0, cross);
		Missil missil = null;
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof Missil)
				missil = (Missil) t;
		double nearest = Double.MAX_VALUE;
		boolean chased = false;
		long end = System.currentTimeMillis() + 60000;
		while (missil.isAlive() && System.currentTimeMillis() < end) {
			Position p = missil.currentPosition, target = missil.jetPosition;
			// This is an identity check: while the target is the cross object itself, the missile
			// is still heading for the intersection.
			if (target == cross)
				nearest = Math.min(nearest, Math.hypot(Math.hypot(p.x - cross.x, p.y - cross.y), p.z - cross.z));
			else if (target != null)
				chased = true;
			Poll.sleep(10);
		}
		assertTrue(nearest < 150, "passed " + nearest + " m from the intersection");
		assertTrue(chased, "never turned to the jet");
		assertTrue(((SpeedFalcon) missil.theHardware).exploded, "never exploded");
		assertTrue(Poll.until(1000, () -> !raid.scan().targets.containsKey(0L)), "the jet stays on the radar");
		assertEquals("0,0,0", Poll.xyz(raid.jetPosition(0)));
	}

	@Test
	void speedFalconSteps100MetresAlongItsDirectionUntilItExplodesOrHitsTheGround() {
		SpeedFalcon falcon = new SpeedFalcon("N");
		falcon.setDirection(new CosenoDirector(1, 0, 0));
		falcon.shot();
		// After about 1050 ms, x must be a multiple of 100 between 800 and 1300.
		Poll.sleep(1050);
		Position p = falcon.getPosition();
		assertEquals(0, p.x % 100);
		assertTrue(p.x >= 800 && p.x <= 1300, "x = " + p.x);
		assertEquals("10000,0", p.y + "," + p.z);
		falcon.explode();
		assertTrue(Poll.until(500, () -> !falcon.isAlive()));

		SpeedFalcon down = new SpeedFalcon("S");
		down.setDirection(new CosenoDirector(0, 0, -1));
		down.shot();
		assertTrue(Poll.until(500, () -> !down.isAlive()));
		// Fired straight down from S at height 0, it stops one step below the ground, at z = -100.
		assertEquals("0,-10000,-100", Poll.xyz(down.getPosition()));
	}
}
