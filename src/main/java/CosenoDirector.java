/**
 * Cosenos directores de la dirección de un misil (vector unitario)
 */
public class CosenoDirector {
	public float ux, uy, uz;

	public CosenoDirector(float ux, float uy, float uz) {
		this.ux = ux;
		this.uy = uy;
		this.uz = uz;
	}
}
