/**
 * La interfaz para la consulta al radar
 */
public interface RadarSystem {

	/** Devuelve el listado actual de objetivos */
	TargetList scan();

	/** Devuelve la posición actual de una nave */
	Position jetPosition(long jetId);

	/** Devuelve el tiempo simulado actual */
	long currentTime();

	/** Implementa el movimiento de un misil */
	void moveMissile(long id, Position to);
}
