/*
 * Checks the reference-number models: building and parsing DradadorReferenceNumber in its one-part
 * and two-part layouts, the check digit of ReferenceNumber, conversion to and from
 * PaynetReferenceNumber, and InvoiceType lookup by number. Each refusal is checked by its exact
 * message.
 */
package ch.dradador.accounting.payment.models;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ch.dradador.accounting.payment.invoice.reference_data.InvoiceType;

import org.junit.jupiter.api.Test;

class ReferenceNumberTest {

    /**
     * The call must throw a RuntimeException and its message is compared in full, so any change of
     * wording in the models fails these tests.
     */
    private static void assertRefused(String message, Runnable call) {
        assertEquals(message, assertThrows(RuntimeException.class, call::run).getMessage());
    }

    /**
     * In the first string 12345 has length 05, BANK_FEE has the number 31 and the check digit is
     * 8. In the second, 123 and 45 follow the zeros, then 03, the single digit 2, 24 for
     * LOAN_CESSION_PURCHASE, and check digit 0.
     */
    @Test
    void buildsReferenceNumbersOfOneAndTwoParts() {
        // zeros, id, id length, type, check digit
        assertEquals("000000000000000001234505318", DradadorReferenceNumber.of(12345, InvoiceType.BANK_FEE).toString());
        // zeros, both parts, length of part 1, length of part 2, type, check digit
        assertEquals("000000000000000012345032240",
                DradadorReferenceNumber.of(123, 45, InvoiceType.LOAN_CESSION_PURCHASE).toString());
    }

    @Test
    void refusesNegativeOrOverlongIds() {
        assertRefused("The ID must be a zero or greater.", () -> DradadorReferenceNumber.of(-1, InvoiceType.BANK_FEE));
        assertRefused("The ID part 2 must be a zero or greater.",
                () -> DradadorReferenceNumber.of(1, -1, InvoiceType.LOAN_CESSION_PURCHASE));
        // the length of part 2 has a single digit
        assertRefused("The string-length of the ID part 2 must be between one and 9.",
                () -> DradadorReferenceNumber.of(1, 1234567890L, InvoiceType.LOAN_CESSION_PURCHASE));
    }

    /**
     * The type number in each string decides whether one id or two parts are read, and toString
     * gives back the input unchanged.
     */
    @Test
    void readsReferenceNumbersByTheLayoutOfTheirType() {
        DradadorReferenceNumber onePart = DradadorReferenceNumber.of("000000000000000001234505318");
        assertEquals(12345, onePart.getId());
        assertEquals("000000000000000001234505318", onePart.toString());

        DradadorReferenceNumber twoParts = DradadorReferenceNumber.of("000000000000000012345032240");
        assertEquals(123, twoParts.getId());
        assertEquals(45, twoParts.getIdPart2());
        assertEquals("000000000000000012345032240", twoParts.toString());
    }

    @Test
    void refusesReferenceNumbersThatNoLayoutTakes() {
        // This string has 26 digits, one zero short.
        assertRefused("The reference number must have the exact length of 27.",
                () -> DradadorReferenceNumber.of("00000000000000001234505318"));
        // type 13 is UNUSED_013
        assertRefused("Unknown reference number.", () -> DradadorReferenceNumber.of("000000000000000001234505134"));
        // an id length of 04 for the five digits 12345
        assertRefused("No known reference structure recognised.",
                () -> DradadorReferenceNumber.of("000000000000000001234504319"));
    }

    /**
     * The last of the 27 digits is the check digit and the first 26 are the payload. Changing only
     * the check digit to 6 is refused with the computed 7 in the message, and a non-digit makes
     * parsing fail.
     */
    @Test
    void checksTheCheckDigit() {
        ReferenceNumber reference = ReferenceNumber.of("210000000003139471430009017");
        assertEquals("21000000000313947143000901", reference.getPayload());
        assertEquals(7, reference.getChecksum());
        assertRefused("Checksum of the reference number does not match the calculated one (7).",
                () -> ReferenceNumber.of("210000000003139471430009016"));
        assertRefused("Could not parse reference number.", () -> ReferenceNumber.of("21000000000313947143000901X"));
    }

    @Test
    void convertsBetweenPaynetAndDradadorReferenceNumbers() {
        // The six-digit account replaces the first six digits, the payload keeps the last 20 of
        // the 26 payload digits, and the check digit is recomputed as 8 instead of 0. Converting
        // back restores the original string.
        DradadorReferenceNumber dradador = DradadorReferenceNumber.of(123, 45, InvoiceType.LOAN_CESSION_PURCHASE);
        PaynetReferenceNumber paynet = PaynetReferenceNumber.of("123456", dradador);
        assertEquals("123456000000000012345032248", paynet.toString());

        PaynetReferenceNumber read = PaynetReferenceNumber.of("123456000000000012345032248");
        assertEquals("123456", read.getAccount());
        assertEquals("00000000001234503224", read.getPayload());
        assertEquals(dradador.toString(), DradadorReferenceNumber.of(read).toString());

        assertRefused("The account is expected to have the length 6.", () -> PaynetReferenceNumber.of("12345", dradador));
    }

    @Test
    void resolvesInvoiceTypesByTheirNumberNotTheirOrdinal() {
        // BANK_FEE resolves from 31 and FINAL_STATEMENT from 1 through their stored numbers, while
        // no constant has 34.
        assertEquals(InvoiceType.BANK_FEE, InvoiceType.resolve(31));
        assertEquals(InvoiceType.FINAL_STATEMENT, InvoiceType.resolve(1));
        assertThrows(RuntimeException.class, () -> InvoiceType.resolve(34));
    }

}
