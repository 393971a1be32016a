/**
 * Entry point: creates a DefenseBase and calls its init method.
 */
public class SmartHunterSystem {

	public static void main(String[] args) {
		 DefenseBase db = new DefenseBase();
		 db.init();
	}

}
