/*
 * Checks the pain.008 direct-debit output of Iso20022Helper.createPain008 and the IBAN check in
 * PaymentInstructionDto. Two blocks with different local instruments and three instructions in all
 * are turned into a document, whitespace between tags is stripped and fragments are matched. The
 * expected fragments show which values the generator derives: the transaction count and control
 * sum across all blocks, ids built from the header, the block and a running number, and the debtor
 * agent read from each IBAN.
 */
package ch.dradador.accounting.payment.helpers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.dradador.accounting.payment.enums.LocalInstrumentCode;
import ch.dradador.accounting.payment.enums.ReferenceCode;
import ch.dradador.accounting.payment.enums.ServiceLevelCode;
import ch.dradador.accounting.payment.models.HeaderDto;
import ch.dradador.accounting.payment.models.PartyIdentifierDto;
import ch.dradador.accounting.payment.models.PaymentInformationDto;
import ch.dradador.accounting.payment.models.PaymentInstructionDto;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.List;

import javax.xml.datatype.DatatypeFactory;

import org.junit.jupiter.api.Test;

class Pain008Test {

    /**
     * The amount doubles as a tag in the debtor name and end-to-end id, so each instruction is
     * recognisable in the output. Every instruction shares the same ESR reference, which is
     * expected as a proprietary ESR creditor reference.
     */
    private static PaymentInstructionDto instruction(String amount, String iban) {
        PaymentInstructionDto dto = new PaymentInstructionDto();
        dto.setAmount(new BigDecimal(amount));
        dto.setIban(iban);
        dto.setDebtorName("Debtor " + amount);
        dto.setEndToEndId("E2E-" + amount);
        dto.setReferenceCode(ReferenceCode.ESR);
        dto.setReferenceNumber("210000000003139471430009017");
        return dto;
    }

    /**
     * The creditor's member id is expected as the creditor agent, and its scheme id and name as
     * the creditor scheme identification. The block id is expected prefixed with the header id in
     * PmtInfId, for example H1-7.
     */
    private static PaymentInformationDto block(String id, LocalInstrumentCode instrument, PaymentInstructionDto... instructions)
            throws Exception {
        PartyIdentifierDto creditor = new PartyIdentifierDto();
        creditor.setName("Dradador AG");
        creditor.setIban("CH9300762011623852957");
        creditor.setFinancialInstitutionMemberId("00762");
        creditor.setSchemeId("CHXYZ1");
        creditor.setSchemeName("CHLS");
        PaymentInformationDto block = new PaymentInformationDto();
        block.setId(id);
        block.setCreditor(creditor);
        block.setLocalInstrument(instrument);
        block.setServiceLevel(ServiceLevelCode.CHDD);
        block.setRequestedExecutionDate(DatatypeFactory.newInstance().newXMLGregorianCalendar("2026-03-05"));
        List.of(instructions).forEach(block::add);
        return block;
    }

    @Test
    void writesDirectDebitsCountingInstructionsAcrossBlocks() throws Exception {
        HeaderDto header = new HeaderDto();
        header.setId("H1");
        // No count or sum is set on the header. The expected NbOfTxs of 3 and CtrlSum of 20.00
        // come from the three instructions: 10.00 + 5.50 + 4.50.
        header.setDate(DatatypeFactory.newInstance().newXMLGregorianCalendar("2026-03-01T10:00:00"));
        header.setInitiatingPartyId("ORG-1");
        header.setInitiatingPartyName("Dradador AG");
        // LSV_PLUS is expected written as LSV+, and DDCOR1 unchanged.
        List<PaymentInformationDto> blocks = List.of(
                block("7", LocalInstrumentCode.LSV_PLUS, instruction("10.00", "CH4431999123000889012"),
                        instruction("5.50", "CH4431999123000889012")),
                block("8", LocalInstrumentCode.DDCOR1, instruction("4.50", "CH5604835012345678009")));

        StringWriter xml = new StringWriter();
        Iso20022Helper.write(Iso20022Helper.createPain008(header, blocks), xml);
        String out = xml.toString().replaceAll(">\\s+<", "><");

        // Instruction ids join the header, the block and a counter that runs across blocks, so the
        // third instruction is H1-8-3, not H1-8-1. The debtor agent member id is the five
        // characters after the IBAN's first four, giving 31999 and 04835 here.
        for (String expected : List.of(
                "<Document xmlns=\"http://www.six-interbank-clearing.com/de/pain.008.001.02.ch.03.xsd\">",
                "<MsgId>H1</MsgId><CreDtTm>2026-03-01T10:00:00</CreDtTm><NbOfTxs>3</NbOfTxs><CtrlSum>20.00</CtrlSum>"
                        + "<InitgPty><Nm>Dradador AG</Nm><Id><OrgId><Othr><Id>ORG-1</Id></Othr></OrgId></Id></InitgPty>",
                "<PmtInfId>H1-7</PmtInfId><PmtMtd>DD</PmtMtd><PmtTpInf><SvcLvl><Prtry>CHDD</Prtry></SvcLvl>"
                        + "<LclInstrm><Prtry>LSV+</Prtry></LclInstrm></PmtTpInf><ReqdColltnDt>2026-03-05</ReqdColltnDt>",
                "<LclInstrm><Prtry>DDCOR1</Prtry></LclInstrm>",
                "<CdtrAgt><FinInstnId><ClrSysMmbId><MmbId>00762</MmbId></ClrSysMmbId></FinInstnId></CdtrAgt>",
                "<CdtrSchmeId><Id><PrvtId><Othr><Id>CHXYZ1</Id><SchmeNm><Prtry>CHLS</Prtry></SchmeNm></Othr></PrvtId></Id></CdtrSchmeId>",
                "<PmtId><InstrId>H1-7-1</InstrId><EndToEndId>E2E-10.00</EndToEndId></PmtId><InstdAmt Ccy=\"CHF\">10.00</InstdAmt>"
                        + "<DbtrAgt><FinInstnId><ClrSysMmbId><MmbId>31999</MmbId></ClrSysMmbId></FinInstnId></DbtrAgt>",
                "<InstrId>H1-7-2</InstrId>",
                "<PmtInfId>H1-8</PmtInfId>",
                "<InstrId>H1-8-3</InstrId><EndToEndId>E2E-4.50</EndToEndId></PmtId><InstdAmt Ccy=\"CHF\">4.50</InstdAmt>"
                        + "<DbtrAgt><FinInstnId><ClrSysMmbId><MmbId>04835</MmbId></ClrSysMmbId></FinInstnId></DbtrAgt>",
                "<Strd><CdtrRefInf><Tp><CdOrPrtry><Prtry>ESR</Prtry></CdOrPrtry></Tp><Ref>210000000003139471430009017</Ref></CdtrRefInf></Strd>")) {
            assertTrue(out.contains(expected), expected + " not in " + out);
        }
    }

    @Test
    void refusesIbanTooShortForClearing() {
        // The clearing number is read as soon as the IBAN is set, so this seven-character IBAN,
        // with only three characters after the first four, already fails in the setter.
        RuntimeException e = assertThrows(RuntimeException.class, () -> new PaymentInstructionDto().setIban("CH12345"));
        assertEquals("Cannot read clearance from IBAN.", e.getMessage());
    }

}
