/**
 * Punto en tres dimensiones, en metros
 */
public class Position {
	public int x, y, z;

	public Position(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
