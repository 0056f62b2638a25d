/*
 * Static helpers that build and serialize Swiss ISO 20022 payment documents. createPain008
 * delegates to Pain008Xml.of, which calls fillInInitiatingParty once and then fillInCreditor,
 * fillInPaymentType and fillInInstruction for each group and transaction; the private construct
 * methods build the shared nested pieces (party, IBAN account, agent, remittance). generatePain001
 * hands pain.001 building to Pain001Helper. write turns any resulting JAXBElement into formatted
 * UTF-8 XML. Values from the DTOs are copied into the JAXB objects as given, with no validation
 * here.
 */
package ch.dradador.accounting.payment.helpers;

import ch.dradador.accounting.payment.Constants;
import ch.dradador.accounting.payment.Pain008Xml;
import ch.dradador.accounting.payment.enums.ReferenceCode;
import ch.dradador.accounting.payment.models.HeaderDto;
import ch.dradador.accounting.payment.models.Pain001HeaderDto;
import ch.dradador.accounting.payment.models.Pain001PaymentDto;
import ch.dradador.accounting.payment.models.PartyIdentifierDto;
import ch.dradador.accounting.payment.models.PaymentInformationDto;
import ch.dradador.accounting.payment.models.PaymentInstructionDto;

import com.six_interbank_clearing.de.pain_001_001_03_ch_02.Document;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.AccountIdentification4Choice;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.ActiveOrHistoricCurrencyAndAmount;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.BranchAndFinancialInstitutionIdentification4;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.CashAccount16;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.ClearingSystemMemberIdentification2;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.CreditorReferenceInformation2;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.CreditorReferenceType1Choice;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.CreditorReferenceType2;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.DirectDebitTransactionInformation9;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.DocumentCHPain008;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.FinancialInstitutionIdentification7;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.GenericFinancialIdentification1;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.GenericOrganisationIdentification1;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.GenericPersonIdentification1;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.LocalInstrument2Choice;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.ObjectFactory;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.OrganisationIdentification4;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.Party6Choice;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.PartyIdentification32;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.PaymentIdentification1;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.PaymentInstructionInformation4;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.PaymentTypeInformation20;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.PersonIdentification5;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.PersonIdentificationSchemeName1Choice;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.PostalAddress6;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.RemittanceInformation5;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.ServiceLevel8Choice;
import com.six_interbank_clearing.de.pain_008_001_02_ch_03.StructuredRemittanceInformation7;

import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.stream.XMLStreamException;

public class Iso20022Helper {

	/**
	 * Passes both arguments unchanged to Pain001Helper.document and returns its element.
	 */
	public static JAXBElement<Document> generatePain001(Pain001HeaderDto headerDto,
			List<Pain001PaymentDto> paymentDtos) {
		return Pain001Helper.document(headerDto, paymentDtos);
	}

	/**
	 * A new JAXBContext is created for the given class on every call; output is UTF-8 and
	 * indented.
	 */
	private static Marshaller createMarshaller(Class<?> document) throws JAXBException {
		JAXBContext jaxbContext = JAXBContext.newInstance(document);

		Marshaller marshaller = jaxbContext.createMarshaller();

		marshaller.setProperty(Marshaller.JAXB_ENCODING, StandardCharsets.UTF_8.name());
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		return marshaller;
	}

	/**
	 * The document is wrapped in the JAXBElement from ObjectFactory, which carries the element
	 * name that write's marshaller needs for the root.
	 */
	public static JAXBElement<DocumentCHPain008> createPain008(HeaderDto headerDto,
			List<PaymentInformationDto> paymentInformations) {

		Pain008Xml pain008 = Pain008Xml.of(headerDto, paymentInformations);
		return new ObjectFactory().createDocument(pain008);
	}

	/**
	 * Variant without an ISR participant number, used for debtor agents, so their agent has only
	 * the clearing member id.
	 */
	private static BranchAndFinancialInstitutionIdentification4 constructFinInMemberId(String memberId) {
		return constructFinInMemberId(memberId, null);
	}

	/**
	 * Always creates ClrSysMmbId holding memberId; an Othr/Id entry is added only when
	 * isrParticipantNumber is non-null. The member id is set after attaching because the clearing
	 * object is shared by reference.
	 */
	private static BranchAndFinancialInstitutionIdentification4 constructFinInMemberId(String memberId,
			String isrParticipantNumber) {

		BranchAndFinancialInstitutionIdentification4 agent = new BranchAndFinancialInstitutionIdentification4();

		ClearingSystemMemberIdentification2 agentFinClearing = new ClearingSystemMemberIdentification2();
		FinancialInstitutionIdentification7 agentFinId = new FinancialInstitutionIdentification7();
		if (isrParticipantNumber != null) {
			GenericFinancialIdentification1 othr = new GenericFinancialIdentification1();
			agentFinId.setOthr(othr);
			othr.setId(isrParticipantNumber);
		}
		agentFinId.setClrSysMmbId(agentFinClearing);
		agent.setFinInstnId(agentFinId);

		agentFinClearing.setMmbId(memberId);

		return agent;
	}

	/**
	 * Builds a named party whose postal address gets both address lines in order; country is set
	 * only when non-null, which is how debtor parties end up without one.
	 */
	private static PartyIdentification32 constructPartyIdentification(String addressLine1, String addressLine2,
			String country, String name) {
		PartyIdentification32 partyIdentification = new PartyIdentification32();
		PostalAddress6 postalAddress6 = new PostalAddress6();

		partyIdentification.setPstlAdr(postalAddress6);
		partyIdentification.setNm(name);

		postalAddress6.getAdrLine().add(addressLine1);
		postalAddress6.getAdrLine().add(addressLine2);
		if (country != null) {
			postalAddress6.setCtry(country);
		}

		return partyIdentification;
	}

	/**
	 * Writes four creditor parts onto a PmtInf block: the party (name, address lines, country), an
	 * IBAN-only account, an agent carrying the clearing member id and ISR participant number, and
	 * the creditor scheme id. The scheme id is nested as Id/PrvtId/Othr, with Othr/Id taken from
	 * the DTO's scheme id and SchmeNm/Prtry from its scheme name.
	 */
	public static void fillInCreditor(PaymentInstructionInformation4 paymentInstruction,
			PaymentInformationDto paymentInformationDto) {
		PartyIdentifierDto creditorDto = paymentInformationDto.getCreditor();

		PartyIdentification32 creditor = constructPartyIdentification(creditorDto.getAddressLine1(),
				creditorDto.getAddressLine2(), creditorDto.getAddressCountry(), creditorDto.getName());
		CashAccount16 creditorAccount = constructAccount(creditorDto.getIban());
		BranchAndFinancialInstitutionIdentification4 creditorAgent = constructFinInMemberId(
				creditorDto.getFinancialInstitutionMemberId(), creditorDto.getIsrParticipantNumber());
		PartyIdentification32 schmeId = new PartyIdentification32();
		Party6Choice schmeIdId = new Party6Choice();
		PersonIdentificationSchemeName1Choice schmeName = new PersonIdentificationSchemeName1Choice();
		PersonIdentification5 privatePerson = new PersonIdentification5();
		GenericPersonIdentification1 privatePersonGeneric = new GenericPersonIdentification1();

		paymentInstruction.setCdtr(creditor);
		paymentInstruction.setCdtrAcct(creditorAccount);
		paymentInstruction.setCdtrAgt(creditorAgent);
		paymentInstruction.setCdtrSchmeId(schmeId);
		schmeId.setId(schmeIdId);
		schmeIdId.setPrvtId(privatePerson);
		privatePerson.setOthr(privatePersonGeneric);
		privatePersonGeneric.setSchmeNm(schmeName);

		creditor.setNm(creditorDto.getName());
		privatePersonGeneric.setId(creditorDto.getSchemeId());
		schmeName.setPrtry(creditorDto.getSchemeName());

	}

	/**
	 * Account identified only by IBAN; no currency or name is set.
	 */
	private static CashAccount16 constructAccount(String iban) {
		CashAccount16 account = new CashAccount16();
		AccountIdentification4Choice accountId = new AccountIdentification4Choice();
		account.setId(accountId);
		accountId.setIBAN(iban);
		return account;
	}

	/**
	 * Sets the initiating party's name and an organisation id under OrgId/Othr/Id, both read from
	 * the header DTO.
	 */
	public static void fillInInitiatingParty(HeaderDto dto, PartyIdentification32 initiatingParty) {
		GenericOrganisationIdentification1 other = new GenericOrganisationIdentification1();
		Party6Choice ipId = new Party6Choice();
		OrganisationIdentification4 orgId = new OrganisationIdentification4();
		ipId.setOrgId(orgId);
		initiatingParty.setId(ipId);
		orgId.setOthr(other);

		other.setId(dto.getInitiatingPartyId());
		initiatingParty.setNm(dto.getInitiatingPartyName());

	}

	/**
	 * Fills one transaction: debtor party without country, IBAN account, agent from the clearing
	 * number, instructed amount in CHF, structured remittance, and payment ids. EndToEndId comes
	 * from the DTO, while InstrId is the id built by the caller, e.g. "H-A-1".
	 */
	public static void fillInInstruction(String id, PaymentInstructionDto instructionDto,
			DirectDebitTransactionInformation9 transaction) {
		ActiveOrHistoricCurrencyAndAmount amount = new ActiveOrHistoricCurrencyAndAmount();
		PartyIdentification32 debtor = constructPartyIdentification(instructionDto.getDebtorAddressLine1(),
				instructionDto.getDebtorAddressLine2(), null, instructionDto.getDebtorName());
		CashAccount16 debtorAccount = constructAccount(instructionDto.getIban());
		BranchAndFinancialInstitutionIdentification4 debtorAgent = constructFinInMemberId(
				instructionDto.getFinancialInstitutionClearing());
		PaymentIdentification1 paymentId = new PaymentIdentification1();
		RemittanceInformation5 remittanceInformation5 = constructRemittanceInformation(
				instructionDto.getReferenceNumber(), instructionDto.getReferenceCode());

		transaction.setDbtr(debtor);
		transaction.setDbtrAcct(debtorAccount);
		transaction.setDbtrAgt(debtorAgent);
		transaction.setInstdAmt(amount);
		transaction.setPmtId(paymentId);
		transaction.setRmtInf(remittanceInformation5);

		amount.setCcy(Constants.CURRENCY);
		amount.setValue(instructionDto.getAmount());

		paymentId.setEndToEndId(instructionDto.getEndToEndId());
		paymentId.setInstrId(id);
	}

	/**
	 * Builds Strd/CdtrRefInf with Ref set to the reference number and Tp/CdOrPrtry/Prtry set to
	 * the enum constant's name, e.g. ESR gives "ESR"; a null referenceCode throws
	 * NullPointerException at name().
	 */
	private static RemittanceInformation5 constructRemittanceInformation(String referenceNumber,
			ReferenceCode referenceCode) {
		RemittanceInformation5 remittanceInformation5 = new RemittanceInformation5();
		StructuredRemittanceInformation7 structuredRemittanceInformation7 = new StructuredRemittanceInformation7();
		CreditorReferenceInformation2 creditorReferenceInformation2 = new CreditorReferenceInformation2();
		CreditorReferenceType2 creditorReferenceType2 = new CreditorReferenceType2();
		CreditorReferenceType1Choice creditorReferenceType1Choice = new CreditorReferenceType1Choice();

		remittanceInformation5.setStrd(structuredRemittanceInformation7);
		structuredRemittanceInformation7.setCdtrRefInf(creditorReferenceInformation2);
		creditorReferenceInformation2.setTp(creditorReferenceType2);
		creditorReferenceType2.setCdOrPrtry(creditorReferenceType1Choice);
		creditorReferenceInformation2.setRef(referenceNumber);
		creditorReferenceType1Choice.setPrtry(referenceCode.name());

		return remittanceInformation5;
	}

	/**
	 * Local instrument uses getCode, so LSV_PLUS writes "LSV+" and DDCOR1 writes "DDCOR1"; service
	 * level uses the constant name, e.g. "CHDD". A null local instrument or service level throws
	 * NullPointerException.
	 */
	public static void fillInPaymentType(PaymentInstructionInformation4 paymentInstruction,
			PaymentInformationDto paymentInformationDto) {
		LocalInstrument2Choice localInstrument2Choice = new LocalInstrument2Choice();
		ServiceLevel8Choice serviceLevel8Choice = new ServiceLevel8Choice();
		PaymentTypeInformation20 paymentTypeInformation20 = new PaymentTypeInformation20();

		paymentInstruction.setPmtTpInf(paymentTypeInformation20);
		paymentTypeInformation20.setLclInstrm(localInstrument2Choice);
		paymentTypeInformation20.setSvcLvl(serviceLevel8Choice);
		localInstrument2Choice.setPrtry(paymentInformationDto.getLocalInstrument().getCode());
		serviceLevel8Choice.setPrtry(paymentInformationDto.getServiceLevel().name());
	}

	/**
	 * The marshaller is bound to the element's declared type, so a pain.001 or pain.008 element
	 * can be written through the same method.
	 */
	public static void write(JAXBElement<?> document, Writer writer) throws XMLStreamException, JAXBException {
		createMarshaller(document.getDeclaredType()).marshal(document, writer);
	}

}
