package ch.dradador.accounting.payment.models;

import ch.dradador.commons.utils.RegexpUtil;

import java.util.LinkedList;
import java.util.List;

public class PaynetReferenceNumber extends ReferenceNumber {

    private static final int LENGTH_OF_ACCOUNT = 6;

    private static final int OFFSET_OF_ACCOUNT = 1;

    private static final int OFFSET_OF_PAYLOAD = 2;

    private String account;

    private String payload;

    /**
     * The account must be exactly 6 characters, and a null account throws. The reference's leading
     * six zeros are replaced by this account.
     */
    public static PaynetReferenceNumber of(String account, DradadorReferenceNumber referenceNumberObject) {
        // The reference number consists of 27 positions.
        // The first 6 digits on the left designate the account number, the following 20
        // digits are the payload and the final position is the check digit.
        if(account.length() != LENGTH_OF_ACCOUNT) {
            throw new RuntimeException("The account is expected to have the length 6.");
        }
        // the first 6 digits are expected to be '000000' before they are removed
        String referenceNumber = referenceNumberObject.toString();
        if(!referenceNumber.startsWith("000000")) {
            throw new RuntimeException("The first six digits in the reference number must be '000000'.");
        }
        // Index 6 up to 26 gives the 20 digits between the zero block and the trailing check
        // digit. substring throws if the string is shorter than 26 characters.
        String payload = referenceNumber.substring(LENGTH_OF_ACCOUNT, LENGTH_OF_REFERENCE - LENGTH_OF_CHECKSUM);

        PaynetReferenceNumber paynetReferenceNumber = new PaynetReferenceNumber();
        paynetReferenceNumber.account = account;
        paynetReferenceNumber.payload = payload;

        return paynetReferenceNumber;
    }

    /**
     * ReferenceNumber.of first checks the 27-digit format and the check digit. Its 26-digit
     * payload is then split into a 6-digit account and a 20-digit payload.
     */
    public static PaynetReferenceNumber of(String referenceNumber) {
        List<String> matches = new LinkedList<>();
        ReferenceNumber referenceNumberObject = ReferenceNumber.of(referenceNumber);
        String payload = referenceNumberObject.getPayload();
        int LENGTH_OF_PAYNET_PAYLOAD = 20;
        if(!RegexpUtil.match("^(\\d{" + LENGTH_OF_ACCOUNT + "})(\\d{" + LENGTH_OF_PAYNET_PAYLOAD + "})", payload, matches) || matches.size() != 3) {
            throw new RuntimeException("Could not parse reference number.");
        }

        PaynetReferenceNumber paynetReferenceNumber = new PaynetReferenceNumber();
        paynetReferenceNumber.account = matches.get(OFFSET_OF_ACCOUNT);
        paynetReferenceNumber.payload = matches.get(OFFSET_OF_PAYLOAD);

        return paynetReferenceNumber;
    }

    @Override
    public String toString() {
        // The check digit is recomputed over all 26 digits on every call, by getChecksum().
        String payload = account + this.payload;
        int checksum = getChecksum();
        return payload + checksum;
    }

    @Override
    public int getChecksum() {
        return calculateChecksum(account + payload);
    }

    public String getAccount() {
        return account;
    }

    @Override
    public String getPayload() {
        return payload;
    }

}
