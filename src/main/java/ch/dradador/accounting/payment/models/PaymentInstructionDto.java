/*
 * Holds one payment instruction: amount, debtor name and two address lines, end-to-end ID, IBAN,
 * and a reference number with its reference code. Setting the IBAN also fills the financial
 * institution clearing field, which has no public setter and is therefore always derived from the
 * last IBAN accepted by setIban.
 */
package ch.dradador.accounting.payment.models;

import ch.dradador.accounting.payment.enums.ReferenceCode;

import java.math.BigDecimal;

/**
 * Represents a single payment instruction of a payment information block.
 *
 */
public class PaymentInstructionDto {

    private BigDecimal amount;

    private String debtorName;

    private String debtorAddressLine1;

    private String debtorAddressLine2;

    private String endToEndId;

    private String financialInstitutionClearing;

    private String iban;

    private ReferenceCode referenceCode;

    private String referenceNumber;

    /**
     * Private, so the clearing value can only change through setIban.
     */
    private void setFinancialInstitutionClearing(String financialInstitutionClearing) {
        this.financialInstitutionClearing = financialInstitutionClearing;
    }

    /**
     * The length is checked before either field is written, so a rejected IBAN leaves both the
     * previous IBAN and the clearing value unchanged; a null IBAN fails with NullPointerException
     * at the length call.
     */
    public void setIban(String iban) {
        // read financial institution clearance
        if(iban.length() < 10) {
            throw new RuntimeException("Cannot read clearance from IBAN.");
        }
        // Takes the five characters at indices 4 to 8, after the country code and check digits;
        // for example, CH1234567890 yields 34567.
        setFinancialInstitutionClearing(iban.substring(4,9));
        this.iban = iban;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getDebtorName() {
        return debtorName;
    }

    public String getDebtorAddressLine1() {
        return debtorAddressLine1;
    }

    public String getDebtorAddressLine2() {
        return debtorAddressLine2;
    }

    public String getEndToEndId() {
        return endToEndId;
    }

    public String getFinancialInstitutionClearing() {
        return financialInstitutionClearing;
    }

    public String getIban() {
        return iban;
    }

    public ReferenceCode getReferenceCode() {
        return referenceCode;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setDebtorName(String debtorName) {
        this.debtorName = debtorName;
    }

    public void setDebtorAddressLine1(String debtorAddressLine1) {
        this.debtorAddressLine1 = debtorAddressLine1;
    }

    public void setDebtorAddressLine2(String debtorAddressLine2) {
        this.debtorAddressLine2 = debtorAddressLine2;
    }

    public void setEndToEndId(String endToEndId) {
        this.endToEndId = endToEndId;
    }

    public void setReferenceCode(ReferenceCode referenceCode) {
        this.referenceCode = referenceCode;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

}
