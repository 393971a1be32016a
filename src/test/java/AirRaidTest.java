import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Canvas;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * El ataque aéreo y el radar, sobre un AirRaid real con su ventana (una por JVM)
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AirRaidTest {
	static AirRaid raid;

	@BeforeAll
	static void startRaid() {
		raid = new AirRaid(1, 2);	// Un jet por segundo, como mucho 3 a la vez
	}

	@Test
	@Order(1)
	void jetsComeFromFiftyKilometresFlyDownAndLeaveAtTheGround() {
		Map<Long, Long> firstSeen = new HashMap<>();
		Map<Long, Position> last = new HashMap<>();
		long gone = -1;
		long end = System.currentTimeMillis() + 90000;
		while (gone < 0 && System.currentTimeMillis() < end) {
			TargetList list = raid.scan();
			assertTrue(list.targets.size() <= 3, "more than numJet + 1 jets at once");
			for (long id : last.keySet())
				if (!list.targets.containsKey(id))
					gone = id;
			for (Map.Entry<Long, Position> e : list.targets.entrySet()) {
				Position p = e.getValue();
				if (firstSeen.putIfAbsent(e.getKey(), list.time) == null) {
					assertEquals(50000, Math.hypot(p.x, p.y), 2);
					assertTrue(p.z >= 100 && p.z <= 5000, "start height " + p.z);
				} else
					assertTrue(p.z <= last.get(e.getKey()).z, "jet " + e.getKey() + " climbs");
				last.put(e.getKey(), p);
			}
			Poll.sleep(50);
		}
		for (long id = 0; id < 3; id++)
			assertEquals(1000 * id, firstSeen.get(id), 250, "jet " + id + " appears late or early");
		assertTrue(gone >= 0, "no jet reached the ground");
		Position p = last.get(gone);
		// Sale del radar al tocar el suelo (el barrido puede verlo un paso por debajo), cerca de su punto de mira
		assertTrue(Math.abs(p.z) < 250, "left the radar at height " + p.z);
		assertTrue(Math.hypot(p.x, p.y) < 16500, "left the radar far from its aim " + Poll.xyz(p));
	}

	@Test
	void scanGivesEveryJetAtTheCurrentTime() {
		assertTrue(Poll.until(5000, () -> raid.currentTime() > 3000));	// Jets ya en movimiento
		for (;;) {
			long time = raid.currentTime();
			TargetList list = raid.scan();
			Map<Long, String> now = new HashMap<>();
			for (long id : list.targets.keySet())
				now.put(id, Poll.xyz(raid.jetPosition(id)));
			if (raid.currentTime() != time)
				continue;	// La simulación avanzó entre medias
			assertEquals(time, list.time);
			assertFalse(list.targets.isEmpty());
			for (long id : list.targets.keySet())
				assertEquals(now.get(id), Poll.xyz(list.targets.get(id)));
			break;
		}
		assertEquals("0,0,0", Poll.xyz(raid.jetPosition(12345)));
	}

	@Test
	void altitudeTicksStandEveryThousandMetres() throws Exception {
		Field f = SmartHunterGUI.class.getDeclaredField("cv_YZ_perspective");
		f.setAccessible(true);
		Canvas cv = (Canvas) f.get(raid.theGui);
		int[] yellow = new int[4];
		cv.getDisplay().syncExec(() -> {
			Image img = new Image(cv.getDisplay(), cv.getSize().x, cv.getSize().y);
			GC gc = new GC(img);
			cv.print(gc);
			ImageData d = img.getImageData();
			// Altura 0 en x=50, 10 m por píxel; las marcas van de y=270 a 280 (un jet tapa 5 como mucho)
			for (int k = 1; k <= 4; k++)
				for (int y = 270; y < 279; y++)
					if (d.palette.getRGB(d.getPixel(50 + 100 * k, y)).equals(new RGB(255, 255, 0)))
						yellow[k - 1]++;
			gc.dispose();
			img.dispose();
		});
		for (int k = 1; k <= 4; k++)
			assertTrue(yellow[k - 1] > 3, "no tick at " + 1000 * k + " m");
	}
}
