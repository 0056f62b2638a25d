/*
 * Builds and parses fixed-length numeric payment references that carry an ID, a two-digit invoice
 * type code and a trailing checksum. The one-part layout is leading zeros, the ID, its two-digit
 * length, the type code and the checksum. The two-part layout puts a second ID right after the
 * first and adds a one-digit length for it after the first length. The numeric of factories check
 * ranges and store the parts; toString lays them out and appends calculateChecksum over everything
 * before it. of(String) reads the type code first, picks the layout from InvoiceType's predicates,
 * and sends the extracted IDs back through the numeric factories.
 */
package ch.dradador.accounting.payment.models;

import ch.dradador.accounting.payment.invoice.reference_data.InvoiceType;
import ch.dradador.commons.utils.RegexpUtil;

import java.util.LinkedList;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class DradadorReferenceNumber
    extends ReferenceNumber {

  private static final int LENGTH_OF_LENGTH_OF_ID = 2;
  private static final int LENGTH_OF_LENGTH_OF_ID_PART_2 = 1;
  private static final int LENGTH_OF_INVOICE_TYPE = 2;
  /**
   * Room for the ID digits in a one-part reference. With the 27-character length named in
   * of(String) and the single checksum digit its patterns expect, this is 27 - 2 - 1 - 2 = 22.
   */
  private static final int GREATEST_LENGTH_OF_ID = LENGTH_OF_REFERENCE - LENGTH_OF_INVOICE_TYPE - LENGTH_OF_CHECKSUM - LENGTH_OF_LENGTH_OF_ID;
  /**
   * Cap on the combined digits of both IDs: 22 - 1 - 1 = 20 under the same lengths. That is one
   * below the 21 places the two-part layout offers, so a two-part reference keeps at least one
   * leading zero.
   */
  private static final int GREATEST_LENGTH_OF_ID_PART_1_AND_2 = GREATEST_LENGTH_OF_ID
      - LENGTH_OF_LENGTH_OF_ID_PART_2
      - 1;
  /**
   * The one-digit length field of the second ID part allows at most 9 digits.
   */
  private static final int GREATEST_LENGTH_OF_ID_PART_2 = 9;

  private static final int REFERENCE_TYPE_ONE_PART = 0;
  private static final int REFERENCE_TYPE_TWO_PARTS = 1;

  /**
   * The whole ID in a one-part reference, or the first ID part in a two-part one.
   */
  private final long id;
  /**
   * The second ID part; the one-part constructor sets it to 0, and toString ignores it in that
   * layout.
   */
  private final long idPart2;
  private final InvoiceType invoiceType;
  private final int referenceType;

  private DradadorReferenceNumber(long id, InvoiceType invoiceType, int referenceType) {
    this.id = id;
    this.idPart2 = 0;
    this.invoiceType = invoiceType;
    this.referenceType = referenceType;
  }

  private DradadorReferenceNumber(
      long idPart1,
      long idPart2,
      InvoiceType invoiceType,
      int referenceType) {
    this.id = idPart1;
    this.idPart2 = idPart2;
    this.invoiceType = invoiceType;
    this.referenceType = referenceType;
  }

  /**
   * After group 1 the anchored pattern leaves exactly two length digits, two type digits and one
   * check digit. Group 1 is therefore the ID with its padding zeros stripped, keeping at least one
   * digit, and group 2 is its recorded length. For zeros, 12345, 05, 31 and a check digit, the ID
   * has five digits and matches 05; an ID of 0 is still read as "0" with length 01.
   */
  private static long getIdOfReferenceTypeOne(String reference) {
    final String PATTERN = "^0*(\\d+)(\\d{"
        + LENGTH_OF_LENGTH_OF_ID
        + "})\\d{"
        + LENGTH_OF_INVOICE_TYPE
        + "}\\d$";
    LinkedList<String> matches = new LinkedList<>();
    if (RegexpUtil.match(PATTERN, reference, matches)
        && matches.size() == 3) {
      String id = matches.get(1);
      int idLength = Integer.parseInt(matches.get(2));
      if (id.length() != idLength) {
        throw new RuntimeException("No known reference structure recognised.");
      }
      return Long.parseLong(id);
    } else {
      throw new RuntimeException("No known reference structure recognised.");
    }
  }

  /**
   * The first pattern yields the two IDs run together with padding zeros stripped, the two-digit
   * length of part 1 and the one-digit length of part 2; the second pattern splits the digits by
   * those lengths. For example, zeros, 427, 02, 1, 24 and a check digit give "427", 02 and 1,
   * which split into 42 and 7. If the lengths do not add up to the digit count, the split fails
   * and an exception follows.
   */
  private static long[] getIdPartsOfReferenceTypeTwo(String reference) {
    final String PATTERN = "^0*(\\d+)(\\d{"
        + LENGTH_OF_LENGTH_OF_ID
        + "})(\\d{"
        + LENGTH_OF_LENGTH_OF_ID_PART_2
        + "})\\d{"
        + LENGTH_OF_INVOICE_TYPE
        + "}\\d$";
    LinkedList<String> idPartsAndLengthMatches = new LinkedList<>();
    if (RegexpUtil.match(PATTERN, reference, idPartsAndLengthMatches)
        && idPartsAndLengthMatches.size() == 4) {
      String LENGTH_OF_ID_PART_ONE = idPartsAndLengthMatches.get(2);
      String LENGTH_OF_ID_PART_TWO = idPartsAndLengthMatches.get(3);
      String ID_PARTS_PATTERN = "^(\\d{"
          + LENGTH_OF_ID_PART_ONE
          + "})(\\d{"
          + LENGTH_OF_ID_PART_TWO
          + "})$";
      LinkedList<String> idParts = new LinkedList<>();
      if (!RegexpUtil.match(ID_PARTS_PATTERN, idPartsAndLengthMatches.get(1), idParts)) {
        throw new RuntimeException("No known reference structure recognised.");
      }
      return new long[]{Long.parseLong(idParts.get(1)), Long.parseLong(idParts.get(2))};
    } else {
      throw new RuntimeException("No known reference structure recognised.");
    }
  }

  private static InvoiceType getInvoiceType(String reference) {
    // The greedy .* pushes the group onto the last two digits before the final one, so the type
    // code is read from that fixed end position in either layout.
    final String PATTERN = ".*(\\d{" + LENGTH_OF_INVOICE_TYPE + "})\\d$";
    LinkedList<String> matches = new LinkedList<>();
    if (RegexpUtil.match(PATTERN, reference, matches)) {
      return InvoiceType.resolve(Integer.parseInt(matches.get(1)));
    } else {
      throw new RuntimeException("Reference number structure not recognised for invoice type.");
    }
  }

  /**
   * Together with the two-part group this covers 27 of the 34 invoice types; only the seven UNUSED
   * constants, codes 13 to 17, 21 and 22, are in neither group and reach the "Unknown reference
   * number." branch of of(String).
   */
  private static boolean isReferenceTypeOne(InvoiceType invoiceType) {
    return invoiceType.isAddressResearch()
        || invoiceType.isAnnuityLoanInstalment()
        || invoiceType.isBankFee()
        || invoiceType.isBulletLoanFullRepayment()
        || invoiceType.isBulletLoanPartialRepayment()
        || invoiceType.isChattelMortgageFee()
        || invoiceType.isEarlyRepayment()
        || invoiceType.isEnforcementExpenses()
        || invoiceType.isEolBorrowerRating()
        || invoiceType.isEolCreativeProjectSupport()
        || invoiceType.isEolReminder()
        || invoiceType.isGeneric()
        || invoiceType.isGenericFixedTitle()
        || invoiceType.isInpaymentProcessingFee()
        || invoiceType.isLateInterest()
        || invoiceType.isLoanDeferralInterest()
        || invoiceType.isPlatformFeeOfBorrower()
        || invoiceType.isReminderFee1OfBorrower()
        || invoiceType.isReminderFee2OfBorrower()
        || invoiceType.isReminderFee3OfBorrower()
        || invoiceType.isRestructuringCredit()
        || invoiceType.isRetentionOfTitleFee()
        || invoiceType.isWorkCompensation();
  }

  /**
   * Types whose references carry two IDs; no type is in both groups, so the order of the checks in
   * of(String) does not change the result.
   */
  private static boolean isReferenceTypeTwo(InvoiceType invoiceType) {
    return invoiceType.isEolPlatformFeeOfInvestor()
        || invoiceType.isLoanCession()
        || invoiceType.isLoanCessionPurchase()
        || invoiceType.isServiceFeeOfLender();
  }

  /**
   * Negative IDs would put a minus sign into the digit string, and the type check keeps the code
   * within the two-digit field. The type is not matched against the layout groups, so of(String)
   * reads the output back in this layout only for one-part types.
   */
  public static DradadorReferenceNumber of(long id, InvoiceType invoiceType) {
    if (id < 0) {
      throw new RuntimeException("The ID must be a zero or greater.");
    } else if (String.valueOf(id).length() > GREATEST_LENGTH_OF_ID) {
      throw new RuntimeException("The string-length of the ID must be between one and " + GREATEST_LENGTH_OF_ID + ".");
    } else if (Objects.isNull(invoiceType)) {
      throw new RuntimeException("The invoice type must be provided.");
    } else if (invoiceType.getNumber() > 99) {
      throw new RuntimeException("The invoice type must have one or two digits.");
    }
    return new DradadorReferenceNumber(id, invoiceType, REFERENCE_TYPE_ONE_PART);
  }

  public static DradadorReferenceNumber of(
      long idPart1,
      long idPart2,
      InvoiceType invoiceType) {
    if (idPart1 < 0) {
      throw new RuntimeException("The ID part 1 must be a zero or greater.");
    } else if (idPart2 < 0) {
      throw new RuntimeException("The ID part 2 must be a zero or greater.");
    } else if (String.valueOf(idPart1).length() + String.valueOf(idPart2).length() > GREATEST_LENGTH_OF_ID_PART_1_AND_2) {
      throw new RuntimeException("The string-length of the two ID-parts must be between two and "
          + GREATEST_LENGTH_OF_ID_PART_1_AND_2
          + ".");
    } else if (String.valueOf(idPart2).length() > GREATEST_LENGTH_OF_ID_PART_2) {
      throw new RuntimeException("The string-length of the ID part 2 must be between one and "
          + GREATEST_LENGTH_OF_ID_PART_2
          + ".");
    } else if (Objects.isNull(invoiceType)) {
      throw new RuntimeException("The invoice type must be provided.");
    } else if (invoiceType.getNumber() > 99) {
      throw new RuntimeException("The invoice tpye must have one or two digits.");
    }
    return new DradadorReferenceNumber(idPart1, idPart2, invoiceType, REFERENCE_TYPE_TWO_PARTS);
  }

  public static DradadorReferenceNumber of(PaynetReferenceNumber referenceNumber) {
    // Replaces the account part with as many zeros as it has characters, then appends a checksum
    // computed here over that zero-padded payload. of(String) rejects the result unless its total
    // length is exactly LENGTH_OF_REFERENCE.
    String payload = StringUtils.repeat('0', referenceNumber.getAccount().length()) + referenceNumber.getPayload();
    return DradadorReferenceNumber.of(payload + calculateChecksum(payload));
  }

  public static DradadorReferenceNumber of(String reference) {
    if (Objects.isNull(reference)) {
      throw new RuntimeException("The reference number must not be NULL.");
    } else if (reference.length() != LENGTH_OF_REFERENCE) {
      throw new RuntimeException("The reference number must have the exact length of 27.");
    }
    InvoiceType invoiceType = getInvoiceType(reference);
    if (isReferenceTypeOne(invoiceType)) {
      return DradadorReferenceNumber.of(getIdOfReferenceTypeOne(reference), invoiceType);
    } else if (isReferenceTypeTwo(invoiceType)) {
      long[] idParts = getIdPartsOfReferenceTypeTwo(reference);
      // The parsed parts go back through the validating factories, so a string that matches a
      // pattern but breaks their length limits still throws.
      return DradadorReferenceNumber.of(idParts[0], idParts[1], invoiceType);
    } else {
      throw new RuntimeException("Unknown reference number.");
    }
  }

  @Override
  public String toString() {
    String idAsString = String.valueOf(this.id);
    String idPart2AsString = String.valueOf(this.idPart2);
    int lengthOfID = idAsString.length();
    int lengthOfIDPart2 = idPart2AsString.length();
    StringBuilder reference = new StringBuilder();
    boolean hasTwoParts = this.referenceType == REFERENCE_TYPE_TWO_PARTS;
    // Zeros fill whatever the fields leave. For ID 12345 with type 31 that is 27 - 5 - 2 - 2 - 1 =
    // 17 under the lengths above, giving seventeen zeros, 12345, 05, 31 and the checksum.
    int lengthOfLeadingZeroes = LENGTH_OF_REFERENCE
        - lengthOfID
        - LENGTH_OF_LENGTH_OF_ID
        - LENGTH_OF_INVOICE_TYPE
        - LENGTH_OF_CHECKSUM;
    if (hasTwoParts) {
      // Two-part example: 42 and 7 with type 24 give 27 - 2 - 2 - 2 - 1 - 1 - 1 = 18 zeros,
      // followed by 42, 7, 02, 1, 24 and the checksum.
      lengthOfLeadingZeroes = lengthOfLeadingZeroes
          - lengthOfIDPart2
          - LENGTH_OF_LENGTH_OF_ID_PART_2;
    }

    String leadingZeroes = StringUtils.leftPad("", lengthOfLeadingZeroes, '0');
    String lengthOfIDAsString = StringUtils.leftPad(String.valueOf(lengthOfID),
        LENGTH_OF_LENGTH_OF_ID, '0');
    String invoiceType = StringUtils.leftPad(String.valueOf(this.invoiceType.getNumber()),
        LENGTH_OF_INVOICE_TYPE, '0');

    reference.append(leadingZeroes);
    reference.append(idAsString);
    if (hasTwoParts) {
      reference.append(idPart2AsString);
    }
    reference.append(lengthOfIDAsString);
    if (hasTwoParts) {
      String lengthOfIDPart2AsString = StringUtils
          .leftPad(String.valueOf(lengthOfIDPart2), LENGTH_OF_LENGTH_OF_ID_PART_2, '0');
      reference.append(lengthOfIDPart2AsString);
    }
    reference.append(invoiceType);
    // The checksum covers every character appended so far, so it must be appended last, and any
    // change to an earlier field changes it.
    reference.append(calculateChecksum(reference.toString()));
    return reference.toString();
  }

  public long getId() {
    return this.id;
  }

  public long getIdPart2() {
    return this.idPart2;
  }

  public int getReferenceType() {
    return this.referenceType;
  }
}
