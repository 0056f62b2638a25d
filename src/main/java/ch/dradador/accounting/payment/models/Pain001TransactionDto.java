/*
 * Holds the data of one credit transfer for a pain.001 export as a plain mutable bean: an amount,
 * the creditor's name, address, country, IBAN and agent, a clearing system code, a transaction
 * code and three identifiers (end-to-end, instruction and reference number). Each setter stores
 * its argument unchanged and each getter returns the stored value, so nothing is checked, derived
 * or defaulted, and any field left unset reads as null.
 */
package ch.dradador.accounting.payment.models;

import ch.dradador.accounting.payment.enums.ClearingSystemCode;
import ch.dradador.accounting.payment.enums.TransactionCode;

import java.math.BigDecimal;

/**
 * Represents a single transaction which might be stored as xml
 * in the pain.001 format.
 *
 */
public class Pain001TransactionDto {

    /**
     * Kept as BigDecimal so the amount keeps its exact decimal scale, such as 12.50, instead of a
     * binary floating-point approximation.
     */
    private BigDecimal amount;

    private String bookingText;

    public ClearingSystemCode clearingSystemCode;

    /**
     * Two free-text address lines plus a separate country field carry the creditor's postal
     * address; either line may stay null.
     */
    private String creditorAddressLine1;

    private String creditorAddressLine2;

    private String creditorAgent;

    private String creditorCountry;

    /**
     * Taken as given: unlike PaymentInstructionDto.setIban, no length check is made here and no
     * clearing number is derived from it.
     */
    private String creditorIban;

    private String creditorName;

    private String endToEndId;

    private String instructionId;

    private String referenceNumber;

    /**
     * Enum-typed, so only a TransactionCode constant or null can be stored.
     */
    private TransactionCode transactionCode;

    public BigDecimal getAmount() {
        return amount;
    }

    public String getBookingText() {
        return bookingText;
    }

    public ClearingSystemCode getClearingSystemCode() {
        return clearingSystemCode;
    }

    public String getCreditorAddressLine1() {
        return creditorAddressLine1;
    }

    public String getCreditorAddressLine2() {
        return creditorAddressLine2;
    }

    public String getCreditorAgent() {
        return creditorAgent;
    }

    public String getCreditorCountry() {
        return creditorCountry;
    }

    public String getCreditorIban() {
        return creditorIban;
    }

    public String getCreditorName() {
        return creditorName;
    }

    public String getEndToEndId() {
        return endToEndId;
    }

    public String getInstructionId() {
        return instructionId;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public TransactionCode getTransactionCode() {
        return transactionCode;
    }

    /**
     * BigDecimal is immutable, so keeping the caller's reference needs no defensive copy.
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setBookingText(String bookingText) {
        this.bookingText = bookingText;
    }

    public void setClearingSystemCode(ClearingSystemCode clearingSystemCode) {
        this.clearingSystemCode = clearingSystemCode;
    }

    public void setCreditorAddressLine1(String creditorAddressLine1) {
        this.creditorAddressLine1 = creditorAddressLine1;
    }

    public void setCreditorAddressLine2(String creditorAddressLine2) {
        this.creditorAddressLine2 = creditorAddressLine2;
    }

    public void setCreditorAgent(String creditorAgent) {
        this.creditorAgent = creditorAgent;
    }

    public void setCreditorCountry(String creditorCountry) {
        this.creditorCountry = creditorCountry;
    }

    public void setCreditorIban(String creditorIban) {
        this.creditorIban = creditorIban;
    }

    public void setCreditorName(String creditorName) {
        this.creditorName = creditorName;
    }

    public void setEndToEndId(String endToEndId) {
        this.endToEndId = endToEndId;
    }

    public void setInstructionId(String instructionId) {
        this.instructionId = instructionId;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setTransactionCode(TransactionCode transactionCode) {
        this.transactionCode = transactionCode;
    }

}
