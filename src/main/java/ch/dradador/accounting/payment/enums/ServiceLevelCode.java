/*
 * Service level codes; the chosen constant's name is written as the proprietary service level.
 */
package ch.dradador.accounting.payment.enums;

public enum ServiceLevelCode {
	CHDD,
	CHTA
}
