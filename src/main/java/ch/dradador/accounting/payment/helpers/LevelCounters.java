/*
 * Two 1-based counters; Pain008Xml reads C for transaction ids and increments C per transaction
 * and B per group.
 */
package ch.dradador.accounting.payment.helpers;

public class LevelCounters {

	private int levelB;
	private int levelC;

	public LevelCounters() {
		resetB();
		resetC();
	}

	public void incrementB() {
		levelB++;
	}

	public void incrementC() {
		levelC++;
	}

	public void resetB() {
		levelB = 1;
	}

	public void resetC() {
		levelC = 1;
	}

	public int getLevelB() {
		return levelB;
	}

	public int getLevelC() {
		return levelC;
	}
}
