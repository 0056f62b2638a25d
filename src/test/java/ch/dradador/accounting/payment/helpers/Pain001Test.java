/*
 * Checks the pain.001 credit-transfer output of Iso20022Helper. Builders assemble a payment with
 * two transactions and a header, the generated document is written to a string, whitespace between
 * tags is removed, and fixed fragments are looked up in it. One test covers how QR-bill and plain
 * transfer transactions differ in the XML; the other checks that an ISR transaction is refused
 * during generation.
 */
package ch.dradador.accounting.payment.helpers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.dradador.accounting.payment.enums.ClearingSystemCode;
import ch.dradador.accounting.payment.enums.TransactionCode;
import ch.dradador.accounting.payment.models.Pain001HeaderDto;
import ch.dradador.accounting.payment.models.Pain001PaymentDto;
import ch.dradador.accounting.payment.models.Pain001TransactionDto;

import java.io.StringWriter;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.List;

import org.junit.jupiter.api.Test;

class Pain001Test {

    /**
     * Fills only what both transaction kinds share. The end-to-end id and booking text are derived
     * from the instruction id, so each transaction can be told apart in the output. Creditor
     * agent, clearing code and reference are left for each test to add.
     */
    private static Pain001TransactionDto transaction(String instructionId, TransactionCode code) {
        Pain001TransactionDto dto = new Pain001TransactionDto();
        dto.setInstructionId(instructionId);
        dto.setEndToEndId("E2E-" + instructionId);
        dto.setTransactionCode(code);
        dto.setAmount(new BigDecimal("10.50"));
        dto.setCreditorName("Muster AG");
        dto.setCreditorIban("CH4431999123000889012");
        dto.setBookingText("Text " + instructionId);
        return dto;
    }

    /**
     * The debtor agent given here is expected in the output as a BIC, and the requested execution
     * date is expected without its time part.
     */
    private static Pain001PaymentDto payment(Pain001TransactionDto... transactions) {
        Pain001PaymentDto payment = new Pain001PaymentDto();
        payment.setId("P1");
        payment.setDebtorName("Dradador AG");
        payment.setDebtorCashAccountNumber("CH9300762011623852957");
        payment.setDebtorCashAccountAgent("POFICHBEXXX");
        payment.setRequestedExecutionDate(LocalDateTime.of(2026, 3, 5, 14, 30));
        payment.setTransactionDtos(List.of(transactions));
        return payment;
    }

    /**
     * Count 2 and sum 21.00 match two transactions of 10.50 each from the transaction builder.
     */
    private static Pain001HeaderDto header() {
        Pain001HeaderDto header = new Pain001HeaderDto();
        header.setMessageId("MSG-1");
        header.setCreationDateTime(LocalDateTime.of(2026, 3, 1, 0, 0));
        header.setNumberOfTransactions(2);
        header.setControlSum(new BigDecimal("21.00"));
        header.setInitiatingPartyName("Dradador AG");
        header.setInitiatingPartyEngineName("Engine");
        header.setInitiatingPartyEngineVersion("2.1");
        return header;
    }

    @Test
    void writesQrBillAndTransferPayments() throws Exception {
        Pain001TransactionDto qrBill = transaction("1", TransactionCode.QRBILL);
        // Only the QR-bill transaction gets a reference, and it is expected under the proprietary
        // type QRR.
        qrBill.setReferenceNumber("210000000003139471430009017");
        Pain001TransactionDto transfer = transaction("2", TransactionCode.TRANSFER);
        // Only the transfer gets a creditor agent and clearing system code, which come out as a
        // clearing-system member id under CdtrAgt.
        transfer.setCreditorAgent("09000");
        transfer.setClearingSystemCode(ClearingSystemCode.CHBCC);

        StringWriter xml = new StringWriter();
        Iso20022Helper.write(Iso20022Helper.generatePain001(header(), List.of(payment(qrBill, transfer))), xml);
        // Indentation between tags is stripped so the fragments below can be compared as single
        // lines.
        String out = xml.toString().replaceAll(">\\s+<", "><");

        // Instruction ids are expected as the payment id and transaction id joined by a hyphen,
        // P1-1 and P1-2. The QR bill keeps its booking text in AddtlRmtInf inside the structured
        // block, while the transfer writes it as unstructured Ustrd.
        for (String expected : List.of(
                "encoding=\"UTF-8\"",
                "<Document xmlns=\"http://www.six-interbank-clearing.com/de/pain.001.001.03.ch.02.xsd\">",
                "<GrpHdr><MsgId>MSG-1</MsgId><CreDtTm>2026-03-01T00:00:00</CreDtTm><NbOfTxs>2</NbOfTxs><CtrlSum>21.00</CtrlSum>"
                        + "<InitgPty><Nm>Dradador AG</Nm><CtctDtls><Nm>Engine</Nm><Othr>2.1</Othr></CtctDtls></InitgPty></GrpHdr>",
                "<PmtInfId>P1</PmtInfId><PmtMtd>TRF</PmtMtd><BtchBookg>true</BtchBookg><PmtTpInf><InstrPrty>NORM</InstrPrty></PmtTpInf>"
                        + "<ReqdExctnDt>2026-03-05</ReqdExctnDt>",
                "<BIC>POFICHBEXXX</BIC>",
                "<PmtId><InstrId>P1-1</InstrId><EndToEndId>E2E-1</EndToEndId></PmtId><Amt><InstdAmt Ccy=\"CHF\">10.50</InstdAmt></Amt><Cdtr>",
                "<Strd><CdtrRefInf><Tp><CdOrPrtry><Prtry>QRR</Prtry></CdOrPrtry></Tp><Ref>210000000003139471430009017</Ref></CdtrRefInf>"
                        + "<AddtlRmtInf>Text 1</AddtlRmtInf></Strd>",
                "<InstrId>P1-2</InstrId>",
                "<CdtrAgt><FinInstnId><ClrSysMmbId><ClrSysId><Cd>CHBCC</Cd></ClrSysId><MmbId>09000</MmbId></ClrSysMmbId></FinInstnId></CdtrAgt>",
                "<RmtInf><Ustrd>Text 2</Ustrd></RmtInf>")) {
            assertTrue(out.contains(expected), expected + " not in " + out);
        }
        // The QR-bill transaction has no creditor agent; only the transfer has one.
        assertEquals(1, out.split("<CdtrAgt>").length - 1);
    }

    @Test
    void refusesIsrTransactions() {
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> Iso20022Helper.generatePain001(header(), List.of(payment(transaction("1", TransactionCode.ISR)))));
        // The ISR code is refused while the document is generated, not when the transaction is
        // built, and with exactly this message.
        assertEquals("Unknown transaction code.", e.getMessage());
    }

}
