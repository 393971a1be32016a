import java.util.function.BooleanSupplier;

/**
 * Espera a que se cumpla una condición: la simulación corre en tiempo real
 */
class Poll {
	static boolean until(long ms, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			sleep(20);
		}
		return true;
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	static String xyz(Position p) {
		return p.x + "," + p.y + "," + p.z;
	}
}
