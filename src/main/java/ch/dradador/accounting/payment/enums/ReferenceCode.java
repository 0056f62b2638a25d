/*
 * ESR is the only constant; its name becomes the creditor reference type.
 */
package ch.dradador.accounting.payment.enums;

public enum ReferenceCode {
	ESR
}
