/*
 * Enumerates three transaction codes, ISR, QRBILL and TRANSFER, without extra members.
 */
package ch.dradador.accounting.payment.enums;

public enum TransactionCode {
	ISR,
	QRBILL,
	TRANSFER
}
