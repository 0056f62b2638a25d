/*
 * Builds the JAXB object tree for a Swiss pain.001 credit transfer initiation out of internal
 * header, payment and transaction DTOs. The public document method is the entry point: it creates
 * the root, fills the group header, then adds one payment instruction per payment DTO, and each
 * instruction gets one credit transfer per transaction DTO. The private factory methods each
 * create and link a small chain of binding objects and return the outer one, sharing no state
 * between calls. Date conversion failures and unsupported transaction codes surface as
 * RuntimeExceptions.
 */
package ch.dradador.accounting.payment.helpers;

import ch.dradador.accounting.payment.enums.ClearingSystemCode;
import ch.dradador.accounting.payment.models.Pain001HeaderDto;
import ch.dradador.accounting.payment.models.Pain001PaymentDto;
import ch.dradador.accounting.payment.models.Pain001TransactionDto;
import ch.dradador.accounting.payment.utils.DateUtil;

import com.six_interbank_clearing.de.pain_001_001_03_ch_02.AccountIdentification4ChoiceCH;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.ActiveOrHistoricCurrencyAndAmount;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.AmountType3Choice;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.BranchAndFinancialInstitutionIdentification4CH;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.BranchAndFinancialInstitutionIdentification4CHBicOrClrId;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.CashAccount16CHId;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.CashAccount16CHIdTpCcy;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.CashAccountType2;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.ClearingSystemIdentification2Choice;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.ClearingSystemMemberIdentification2;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.ContactDetails2CH;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.CreditTransferTransactionInformation10CH;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.CreditorReferenceInformation2;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.CreditorReferenceType1Choice;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.CreditorReferenceType2;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.CustomerCreditTransferInitiationV03CH;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.Document;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.FinancialInstitutionIdentification7CH;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.FinancialInstitutionIdentification7CHBicOrClrId;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.GenericAccountIdentification1CH;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.GroupHeader32CH;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.ObjectFactory;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.PartyIdentification32CH;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.PartyIdentification32CHName;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.PartyIdentification32CHNameAndId;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.PaymentIdentification1;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.PaymentInstructionInformation3CH;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.PaymentMethod3Code;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.PaymentTypeInformation19CH;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.PostalAddress6CH;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.Priority2Code;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.RemittanceInformation5CH;
import com.six_interbank_clearing.de.pain_001_001_03_ch_02.StructuredRemittanceInformation7;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.JAXBElement;
import javax.xml.datatype.DatatypeConfigurationException;

/**
 * Contains helper methods to access the generated bindings and transform internal {@link Pain001HeaderDto}/{@link Pain001PaymentDto}/{@link Pain001TransactionDto}
 * to the expected JAXB types.
 */
class Pain001Helper {

    /**
     * Transforms the header and payment DTO to a pain.001 XML document.
     *
     * @param groupHeaderDto the file header
     * @param paymentDtos    the list of payments
     * @return the file as XML document
     */
    public static JAXBElement<Document> document(final Pain001HeaderDto groupHeaderDto, final List<Pain001PaymentDto> paymentDtos) {

        // The root Document wraps the credit transfer initiation, and everything else is attached
        // below that object.
        final Document document = new Document();
        final CustomerCreditTransferInitiationV03CH creditTransfer = new CustomerCreditTransferInitiationV03CH();
        // Linking before filling works because the same object reference is shared, so later
        // setters on creditTransfer still show up in the document.
        document.setCstmrCdtTrfInitn(creditTransfer);

        creditTransfer.setGrpHdr(groupHeader(groupHeaderDto));
        // Payment instructions keep the order of paymentDtos, and adding to the list from
        // getPmtInf relies on the JAXB-generated getter returning the live list; an empty list
        // yields a document with a header and no instructions.
        paymentDtos.forEach(paymentDto -> creditTransfer.getPmtInf().add(instruction(paymentDto)));

        // The ObjectFactory wraps the Document in its JAXBElement so it can be marshalled with the
        // correct root element name.
        return new ObjectFactory().createDocument(document);

    }

    /**
     * Copies header values one to one; nothing here is derived from the payments.
     */
    private static GroupHeader32CH groupHeader(final Pain001HeaderDto dto) {

        final GroupHeader32CH groupHeader = new GroupHeader32CH();
        // The engine name and version identify the sending software in the contact details, while
        // the initiating party name goes into the party name.
        groupHeader.setInitgPty(partyNameAndId(dto.getInitiatingPartyEngineName(), dto.getInitiatingPartyEngineVersion(), dto.getInitiatingPartyName()));

        // The checked DatatypeConfigurationException is rethrown unchecked so callers of document
        // need no throws clause.
        try { groupHeader.setCreDtTm(DateUtil.toXMLGregorianCalendar(dto.getCreationDateTime())); }
        catch (final DatatypeConfigurationException e) { throw new RuntimeException("Could not generate pain.001.", e); }

        // The control sum is taken as given and not recomputed from the transaction amounts, so it
        // matches the payments only if the header DTO already does.
        groupHeader.setCtrlSum(dto.getControlSum());
        groupHeader.setMsgId(dto.getMessageId());
        // The count is written as a decimal string, for example 3 becomes "3".
        groupHeader.setNbOfTxs(String.valueOf(dto.getNumberOfTransactions()));

        return groupHeader;

    }

    /**
     * Builds the debtor party with address lines only and no country.
     */
    private static PartyIdentification32CH party(final String addressLine1, final String addressLine2, final String name) {

        final PartyIdentification32CH party = new PartyIdentification32CH();
        party.setPstlAdr(postalAddress(addressLine1, addressLine2));
        party.setNm(name);

        return party;

    }

    /**
     * The creditor variant differs from party in type and in also carrying a country.
     */
    private static PartyIdentification32CHName creditorParty(final String addressLine1, final String addressLine2, final String country, final String name) {

        final PartyIdentification32CHName party = new PartyIdentification32CHName();
        party.setNm(name);
        party.setPstlAdr(postalAddress(addressLine1, addressLine2, country));

        return party;

    }

    private static PostalAddress6CH postalAddress(final String addressLine1, final String addressLine2) {

        final PostalAddress6CH address = new PostalAddress6CH();

        if (Objects.nonNull(addressLine1)) { address.getAdrLine().add(addressLine1); }
        if (Objects.nonNull(addressLine2)) { address.getAdrLine().add(addressLine2); }

        return address;

    }

    /**
     * Reuses the two-line address and adds the country, which may itself be null.
     */
    private static PostalAddress6CH postalAddress(final String addressLine1, final String addressLine2, final String country) {

        final PostalAddress6CH address = postalAddress(addressLine1, addressLine2);
        address.setCtry(country);

        return address;

    }

    /**
     * Builds a contact details object for the engine fields and attaches it to the party before
     * filling it, relying on the shared reference.
     */
    private static PartyIdentification32CHNameAndId partyNameAndId(final String engineName, final String engineVersion, final String name) {

        final ContactDetails2CH contact = new ContactDetails2CH();
        final PartyIdentification32CHNameAndId party = new PartyIdentification32CHNameAndId();

        party.setCtctDtls(contact);
        contact.setNm(engineName);
        contact.setOthr(engineVersion);

        party.setNm(name);

        return party;

    }

    /**
     * Builds one payment instruction with the debtor side, execution date and all of its credit
     * transfers.
     */
    private static PaymentInstructionInformation3CH instruction(final Pain001PaymentDto dto) {

        final PaymentInstructionInformation3CH instruction = new PaymentInstructionInformation3CH();
        final PaymentTypeInformation19CH paymentType = new PaymentTypeInformation19CH();

        instruction.setDbtr(party(dto.getDebtorAddressLine1(), dto.getDebtorAddressLine2(), dto.getDebtorName()));
        // The debtor account is identified through the generic Othr id with a proprietary type,
        // not through an IBAN as the creditor account is.
        instruction.setDbtrAcct(cashAccount(dto.getDebtorCashAccountNumber(), dto.getDebtorCashAccountType()));
        // The debtor agent is identified only by BIC.
        instruction.setDbtrAgt(bic(dto.getDebtorCashAccountAgent()));
        instruction.setPmtTpInf(paymentType);
        // Each transaction's instruction id is the payment id, a hyphen and the transaction's own
        // id, for example payment "P1" and transaction "7" give "P1-7", which keeps instruction
        // ids distinct across payments that reuse transaction ids.
        dto.getTransactionDtos().forEach(transactionDto -> instruction.getCdtTrfTxInf().add(transaction(transactionDto, dto.getId() + "-" + transactionDto.getInstructionId())));
        // Batch booking is always requested, and the payment method is always TRF.
        instruction.setBtchBookg(true);
        instruction.setPmtInfId(dto.getId());
        instruction.setPmtMtd(PaymentMethod3Code.TRF);
        // As in the group header, a failed date conversion is rethrown unchecked.
        try { instruction.setReqdExctnDt(DateUtil.toXMLGregorianCalendar(dto.getRequestedExecutionDate())); }
        catch (final DatatypeConfigurationException e) { throw new RuntimeException("Could not generate pain.001.", e); }

        // The priority is set after paymentType is already attached at the setPmtTpInf call, which
        // works because the instruction holds the same object.
        paymentType.setInstrPrty(Priority2Code.NORM);

        return instruction;

    }

    /**
     * Amount, ids, creditor party and account are common to every transaction, while the
     * remittance information and creditor agent depend on the transaction code.
     */
    private static CreditTransferTransactionInformation10CH transaction(final Pain001TransactionDto dto, final String instructionId) {

        final RemittanceInformation5CH bookingText = new RemittanceInformation5CH();
        final CreditTransferTransactionInformation10CH transaction = new CreditTransferTransactionInformation10CH();

        transaction.setAmt(amount(dto.getAmount()));
        transaction.setPmtId(paymentIdentification(dto.getEndToEndId(), instructionId));
        transaction.setCdtr(creditorParty(dto.getCreditorAddressLine1(), dto.getCreditorAddressLine2(), dto.getCreditorCountry(), dto.getCreditorName()));
        transaction.setCdtrAcct(account(dto.getCreditorIban()));
        // bookingText is attached empty here and filled in the switch below.
        transaction.setRmtInf(bookingText);

        // Switching on a null transaction code throws a NullPointerException before any case is
        // chosen.
        switch (dto.getTransactionCode()) {
            // A QR bill payment carries a structured creditor reference and sets no creditor
            // agent.
            case QRBILL -> {
                final CreditorReferenceInformation2 referenceInformation = new CreditorReferenceInformation2();
                final StructuredRemittanceInformation7 structuredInformation = new StructuredRemittanceInformation7();
                final CreditorReferenceType2 type = new CreditorReferenceType2();
                final CreditorReferenceType1Choice cdOrPrtry = new CreditorReferenceType1Choice();

                type.setCdOrPrtry(cdOrPrtry);
                referenceInformation.setTp(type);
                structuredInformation.setCdtrRefInf(referenceInformation);

                bookingText.setStrd(structuredInformation);

                referenceInformation.setRef(dto.getReferenceNumber());
                // The proprietary reference type QRR marks the reference number as a QR reference.
                cdOrPrtry.setPrtry("QRR");
                // Under a QR bill the booking text goes into additional remittance information,
                // not into the unstructured field.
                structuredInformation.getAddtlRmtInf().add(dto.getBookingText());
            }
            // A plain transfer identifies the creditor bank by clearing member id and puts the
            // booking text into unstructured remittance information.
            case TRANSFER -> {
                transaction.setCdtrAgt(financialInstitution(dto.getCreditorAgent(), dto.clearingSystemCode));
                bookingText.setUstrd(dto.getBookingText());
            }
            // Any other code aborts the whole document build, since the exception leaves this
            // method and document.
            default -> throw new RuntimeException("Unknown transaction code.");

        }

        return transaction;

    }

    /**
     * The creditor account is identified by IBAN only.
     */
    private static CashAccount16CHId account(final String iban) {

        final CashAccount16CHId account = new CashAccount16CHId();
        final AccountIdentification4ChoiceCH id = new AccountIdentification4ChoiceCH();

        account.setId(id);
        id.setIBAN(iban);

        return account;

    }

    /**
     * The clearing system code written is the enum constant's name, so the ClearingSystemCode
     * constant names must be valid codes; a null code throws a NullPointerException at
     * code.name().
     */
    private static BranchAndFinancialInstitutionIdentification4CH financialInstitution(final String clearing, final ClearingSystemCode code) {

        final BranchAndFinancialInstitutionIdentification4CH clr = new BranchAndFinancialInstitutionIdentification4CH();
        final FinancialInstitutionIdentification7CH finId = new FinancialInstitutionIdentification7CH();
        final ClearingSystemMemberIdentification2 memberId = new ClearingSystemMemberIdentification2();
        final ClearingSystemIdentification2Choice systemId = new ClearingSystemIdentification2Choice();

        clr.setFinInstnId(finId);
        finId.setClrSysMmbId(memberId);
        memberId.setClrSysId(systemId);
        memberId.setMmbId(clearing);
        systemId.setCd(code.name());

        return clr;

    }

    /**
     * The currency is always CHF whatever the payment, and the BigDecimal is stored unchanged with
     * its scale.
     */
    private static AmountType3Choice amount(final BigDecimal amount) {

        final AmountType3Choice amt = new AmountType3Choice();
        final ActiveOrHistoricCurrencyAndAmount instructedAmount = new ActiveOrHistoricCurrencyAndAmount();

        amt.setInstdAmt(instructedAmount);
        instructedAmount.setCcy("CHF");
        instructedAmount.setValue(amount);

        return amt;

    }

    /**
     * The end-to-end id comes from the transaction DTO, while the instruction id is the composite
     * built in instruction.
     */
    private static PaymentIdentification1 paymentIdentification(final String endToEndId, final String instructionId) {

        final PaymentIdentification1 id = new PaymentIdentification1();

        id.setEndToEndId(endToEndId);
        id.setInstrId(instructionId);

        return id;

    }

    /**
     * The account number is stored as a generic Othr id, and its type is a proprietary string
     * rather than a code.
     */
    private static CashAccount16CHIdTpCcy cashAccount(final String number, final String proprietaryType) {

        final CashAccount16CHIdTpCcy cashAccount = new CashAccount16CHIdTpCcy();
        final AccountIdentification4ChoiceCH id = new AccountIdentification4ChoiceCH();
        final GenericAccountIdentification1CH idOther = new GenericAccountIdentification1CH();
        final CashAccountType2 idType = new CashAccountType2();

        cashAccount.setId(id);
        cashAccount.setTp(idType);
        id.setOthr(idOther);
        idType.setPrtry(proprietaryType);
        idOther.setId(number);

        return cashAccount;

    }

    /**
     * Only the BIC branch of the BIC-or-clearing choice is filled, and a null BIC is passed
     * through as is.
     */
    private static BranchAndFinancialInstitutionIdentification4CHBicOrClrId bic(final String bic) {

        final BranchAndFinancialInstitutionIdentification4CHBicOrClrId bicOrClearing = new BranchAndFinancialInstitutionIdentification4CHBicOrClrId();
        final FinancialInstitutionIdentification7CHBicOrClrId id = new FinancialInstitutionIdentification7CHBicOrClrId();

        bicOrClearing.setFinInstnId(id);
        id.setBIC(bic);

        return bicOrClearing;

    }

}
