/*
 * Assembles the three pain.001 inputs from the bottom up: the transaction goes into a payment
 * block, then a group header is built, and Iso20022Helper turns header and block list into a
 * document before it is serialised. Nothing here derives the header's count and sum from the
 * payment, so they are set by hand.
 */
import ch.dradador.accounting.payment.enums.TransactionCode;
import ch.dradador.accounting.payment.helpers.Iso20022Helper;
import ch.dradador.accounting.payment.invoice.reference_data.InvoiceType;
import ch.dradador.accounting.payment.models.DradadorReferenceNumber;
import ch.dradador.accounting.payment.models.Pain001HeaderDto;
import ch.dradador.accounting.payment.models.Pain001PaymentDto;
import ch.dradador.accounting.payment.models.Pain001TransactionDto;

import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.List;

/**
 * Pays one QR bill: builds its reference number, puts it into a pain.001 and writes the XML to
 * standard output.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        // Per ReferenceNumberTest this id and type give 000000000000000001234505318: zeros, the
        // id, its length 05, the type number 31 and a check digit.
        DradadorReferenceNumber reference = DradadorReferenceNumber.of(12345, InvoiceType.BANK_FEE);

        Pain001TransactionDto transaction = new Pain001TransactionDto();
        transaction.setTransactionCode(TransactionCode.QRBILL);
        transaction.setInstructionId("1");
        transaction.setEndToEndId("E2E-1");
        transaction.setAmount(new BigDecimal("120.50"));
        transaction.setCreditorName("Muster AG");
        transaction.setCreditorCountry("CH");
        transaction.setCreditorIban("CH4431999123000889012");
        // With the QR-bill code the generator writes this string as a structured creditor
        // reference of type QRR, and places the booking text beside it as additional remittance
        // information.
        transaction.setReferenceNumber(reference.toString());
        transaction.setBookingText("Bank fee March");

        Pain001PaymentDto payment = new Pain001PaymentDto();
        payment.setId("P1");
        payment.setDebtorName("Dradador AG");
        payment.setDebtorCashAccountNumber("CH9300762011623852957");
        payment.setDebtorCashAccountType("CACC");
        payment.setDebtorCashAccountAgent("POFICHBEXXX");
        payment.setRequestedExecutionDate(LocalDateTime.of(2026, 3, 5, 0, 0));
        payment.addTransactionDto(transaction);

        Pain001HeaderDto header = new Pain001HeaderDto();
        header.setMessageId("MSG-1");
        header.setCreationDateTime(LocalDateTime.of(2026, 3, 1, 0, 0));
        // One transaction of 120.50 gives a count of 1 and a control sum of 120.50.
        header.setNumberOfTransactions(1);
        header.setControlSum(new BigDecimal("120.50"));
        header.setInitiatingPartyName("Dradador AG");
        header.setInitiatingPartyEngineName("Dradador Accounting");
        header.setInitiatingPartyEngineVersion("1.0");

        // UTF-8 matches the encoding the written document declares, and the writer is flushed
        // rather than closed so standard output stays open.
        Writer out = new OutputStreamWriter(System.out, StandardCharsets.UTF_8);
        Iso20022Helper.write(Iso20022Helper.generatePain001(header, List.of(payment)), out);
        out.flush();
    }

}
