/**
 * Esta interfaz describe las operaciones que puede realizar un misil
 */

public interface MissilHardware {

	//Lanza el misil
	void shot ();
	
	//Establece la nueva direccion del misil
	void setDirection(CosenoDirector direction);

	//Devuelve la posicion actual del misil
	Position getPosition();

	//Explota el misil
	void explode();
}
