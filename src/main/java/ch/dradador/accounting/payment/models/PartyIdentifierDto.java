/*
 * Describes one party of a payment: name, two address lines and country, IBAN, an ISR participant
 * number, a financial institution member ID, and a scheme ID with its scheme name. It is a mutable
 * bean whose setters store values unchanged and whose getters return them, with unset fields
 * reading as null.
 */
package ch.dradador.accounting.payment.models;

import lombok.ToString;

/**
 * Lombok generates toString from all nine fields, which makes an instance printable in logs and
 * debug output.
 */
@ToString
public class PartyIdentifierDto {

    private String addressLine1;

    private String addressLine2;

    private String addressCountry;

    private String financialInstitutionMemberId;

    private String iban;

    private String isrParticipantNumber;

    private String name;

    /**
     * Stored independently of schemeName; nothing here keeps the two consistent.
     */
    private String schemeId;

    private String schemeName;

    public String getAddressLine1() {
        return addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public String getAddressCountry() {
        return addressCountry;
    }

    public String getFinancialInstitutionMemberId() {
        return financialInstitutionMemberId;
    }

    public String getIban() {
        return iban;
    }

    public String getIsrParticipantNumber() {
        return isrParticipantNumber;
    }

    public String getName() {
        return name;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public void setAddressCountry(String addressCountry) {
        this.addressCountry = addressCountry;
    }

    public void setFinancialInstitutionMemberId(String financialInstitutionMemberId) {
        this.financialInstitutionMemberId = financialInstitutionMemberId;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setIsrParticipantNumber(String isrParticipantNumber) {
        this.isrParticipantNumber = isrParticipantNumber;
    }

    /**
     * The parameter is named partyName but is stored in name, so getName returns exactly what was
     * passed here.
     */
    public void setName(String partyName) {
        this.name = partyName;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }

}
