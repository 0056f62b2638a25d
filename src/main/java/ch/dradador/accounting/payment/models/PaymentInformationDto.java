/*
 * Holds one payment information block: a creditor, an ID, a payment method, a local instrument and
 * service level, a requested execution date, and the ordered list of payment instructions it
 * contains. Instructions are appended one at a time through add, or the whole list is swapped
 * through setPaymentInstructionDtos, while getPaymentInstructionDtos hands out that same list
 * object.
 */
package ch.dradador.accounting.payment.models;

import ch.dradador.accounting.payment.enums.LocalInstrumentCode;
import ch.dradador.accounting.payment.enums.ServiceLevelCode;

import com.six_interbank_clearing.de.pain_008_001_02_ch_03.PaymentMethod2Code;

import java.util.LinkedList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Groups the payment instructions that share one creditor, payment method and execution date.
 */
public class PaymentInformationDto {

    private PartyIdentifierDto creditor;

    private String id;

    private LocalInstrumentCode localInstrument;

    /**
     * Typed with the pain.008 PaymentMethod2Code enum, whereas the local instrument and service
     * level use the project's own enums.
     */
    private PaymentMethod2Code method;

    /**
     * Starts as an empty list so add works on a fresh instance; insertion order is kept, so
     * instructions come back in the order they were added.
     */
    private List<PaymentInstructionDto> paymentInstructionDtos = new LinkedList<>();

    private XMLGregorianCalendar requestedExecutionDate;

    private ServiceLevelCode serviceLevel;

    public void add(PaymentInstructionDto paymentInstructionDto) {
        this.paymentInstructionDtos.add(paymentInstructionDto);
    }

    public PartyIdentifierDto getCreditor() {
        return creditor;
    }

    public String getId() {
        return id;
    }

    public LocalInstrumentCode getLocalInstrument() {
        return localInstrument;
    }

    public PaymentMethod2Code getMethod() {
        return method;
    }

    /**
     * Returns the internal list itself, so changes made by the caller show up in this object.
     */
    public List<PaymentInstructionDto> getPaymentInstructionDtos() {
        return paymentInstructionDtos;
    }

    public XMLGregorianCalendar getRequestedExecutionDate() {
        return requestedExecutionDate;
    }

    public ServiceLevelCode getServiceLevel() {
        return serviceLevel;
    }

    public void setCreditor(PartyIdentifierDto creditor) {
        this.creditor = creditor;
    }

    public void setId(String paymentInformationId) {
        this.id = paymentInformationId;
    }

    public void setLocalInstrument(LocalInstrumentCode localInstrument) {
        this.localInstrument = localInstrument;
    }

    public void setMethod(PaymentMethod2Code method) {
        this.method = method;
    }

    /**
     * Replaces the list reference; after passing null, a later add throws NullPointerException.
     */
    public void setPaymentInstructionDtos(List<PaymentInstructionDto> paymentInstructionDtos) {
        this.paymentInstructionDtos = paymentInstructionDtos;
    }

    public void setRequestedExecutionDate(XMLGregorianCalendar requestedExecutionDate) {
        this.requestedExecutionDate = requestedExecutionDate;
    }

    public void setServiceLevel(ServiceLevelCode serviceLevel) {
        this.serviceLevel = serviceLevel;
    }

}
