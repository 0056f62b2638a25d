package ch.dradador.accounting.payment.enums;

/**
 * fillInPaymentType writes getCode(), not name(), as the local-instrument code.
 */
public enum LocalInstrumentCode {
    DDCOR1,
    LSV_PLUS;

    // "LSV+" cannot be used as a constant name
    public String getCode() {
	return this == LSV_PLUS ? "LSV+" : name();
}
}
