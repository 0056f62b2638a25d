/*
 * Shared string constants; CURRENCY tags every pain.008 instructed amount as CHF.
 */
package ch.dradador.accounting.payment;

public class Constants {

	public static final String XML_VERSION = "1.0";
	public static final String CURRENCY = "CHF";

}
