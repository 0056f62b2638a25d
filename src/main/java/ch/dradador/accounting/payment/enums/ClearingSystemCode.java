/*
 * Enumerates one clearing-system code constant, CHBCC, with no other members.
 */
package ch.dradador.accounting.payment.enums;

public enum ClearingSystemCode {
	CHBCC
}
