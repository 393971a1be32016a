/*
 * Pairs a time value with Position entries sorted by their Long keys.
 */
import java.util.TreeMap;

public class TargetList {
	public long time;
	public TreeMap<Long,Position> targets;
}
