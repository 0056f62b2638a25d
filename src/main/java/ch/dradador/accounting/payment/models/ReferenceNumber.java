/*
 * Parses and validates 27-digit reference numbers whose last digit is a check digit computed by a
 * recursive modulus 10 scheme. The method of splits the input into a 26-digit payload and the
 * check digit, recalculates the digit with calculateChecksum and throws when the two differ. The
 * subclass PaynetReferenceNumber reuses calculateChecksum and the protected length constants.
 */
package ch.dradador.accounting.payment.models;

import ch.dradador.commons.utils.RegexpUtil;

import java.util.LinkedList;
import java.util.List;

public class ReferenceNumber {

    protected static final int LENGTH_OF_CHECKSUM = 1;

    protected static final int LENGTH_OF_PAYLOAD = 26;

    protected static final int LENGTH_OF_REFERENCE = 27;

    private static final int [] REVERSE_MOD_10 = {0, 9, 4, 6, 8, 2, 7, 1, 3, 5};

    private static final int OFFSET_OF_CHECKSUM = 2;

    private static final int OFFSET_OF_PAYLOAD = 1;

    private int checksum;

    private String payload;

    public static ReferenceNumber of(String referenceNumber) {
        List<String> matches = new LinkedList<>();
        ReferenceNumber referenceNumberObject = new ReferenceNumber();
        RegexpUtil.match("^(\\d{" + LENGTH_OF_PAYLOAD + "})(\\d{" + LENGTH_OF_CHECKSUM + "})", referenceNumber, matches);
        // Expects the whole match plus two groups, with the payload at index 1 and the check digit
        // at index 2, matching the two offset constants.
        if(matches.size() != 3) {
            throw new RuntimeException("Could not parse reference number.");
        }
        referenceNumberObject.checksum = Integer.parseInt(matches.get(OFFSET_OF_CHECKSUM));
        referenceNumberObject.payload = matches.get(OFFSET_OF_PAYLOAD);

        // verify checksum
        int checksum = calculateChecksum(referenceNumberObject.payload);
        if(checksum != referenceNumberObject.checksum) {
            throw new RuntimeException("Checksum of the reference number does not match the calculated one (" + checksum + ").");
        }

        return referenceNumberObject;
    }

    // recursive modulus 10 check digit
    protected static int calculateChecksum(String referenceWithoutChecksum) {
        int carry = 0;
        for(int i=0; i < referenceWithoutChecksum.length(); i++) {
            // Parses one character at a time, so any non-digit throws NumberFormatException.
            int number = Integer.parseInt(referenceWithoutChecksum.substring(i, i+1));
            carry = checksumCarry(number, carry);
        }
        // A final carry of 0 yields check digit 0, as does an empty payload; any other carry c
        // yields 10 - c, so the result always lies between 0 and 9.
        return (carry == 0) ? 0 : 10 - carry;
    }

    private static int checksumCarry(int number, int carry) {
        int posArray[] = new int[10];
        // Only posArray[number] is read, so the lookup index is simply (number + carry) % 10; for
        // number 3 and carry 8 that is index 1.
        for(int i=0; i < number+1; i++) {
            posArray[i] = (i+carry) % 10;
        }
        return REVERSE_MOD_10[posArray[number]];
    }

    @Override
    public String toString() {
        // Recomputes the digit from the payload instead of returning the stored one; both agree
        // for objects created by of.
        int checksum = calculateChecksum(payload);
        return payload + checksum;
    }

    public int getChecksum() {
        return checksum;
    }

    public String getPayload() {
        return payload;
    }

}
