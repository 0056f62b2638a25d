/*
 * Gives each invoice type a fixed integer code and, through NumberEnum, lets EnumUtil.resolve turn
 * a stored code back into a constant. Each is-predicate compares this constant's code with the
 * code of one named constant. DradadorReferenceNumber chains these predicates to choose a one-part
 * or a two-part reference layout, and writes getNumber into the two-digit type field of a
 * reference. toString yields the lower-case constant name.
 */
package ch.dradador.accounting.payment.invoice.reference_data;

import ch.dradador.commons.interfaces.NumberEnum;
import ch.dradador.commons.utils.EnumUtil;

import java.util.Objects;

public enum InvoiceType
    implements NumberEnum {
  /**
   * The 34 codes run from 0 to 33 with no repeats, so no two constants share a code and each code
   * fits the two-digit invoice-type field of a reference.
   */
  ADDRESS_RESEARCH(27),
  ANNUITY_LOAN_INSTALLMENT(4),
  BANK_FEE(31),
  BULLET_LOAN_FULL_REPAYMENT(23),
  BULLET_LOAN_PARTIAL_REPAYMENT(26),
  CHATTEL_MORTGAGE_FEE(28),
  EARLY_REPAYMENT(9),
  ENFORCEMENT_EXPENSES(20),
  /**
   * Deprecated constants still carry codes; DradadorReferenceNumber parses three of them in the
   * one-part layout and EOL_PLATFORM_FEE_OF_INVESTOR in the two-part layout.
   */
  @Deprecated
  EOL_BORROWER_RATING(0),
  @Deprecated
  EOL_CREATIVE_PROJECT_SUPPORT(8),
  @Deprecated
  EOL_PLATFORM_FEE_OF_INVESTOR(2),
  @Deprecated
  EOL_REMINDER(6),
  GENERIC(19),
  GENERIC_FIXED_TITLE(18),
  INPAYMENT_PROCESSING_FEE(7),
  LATE_INTEREST(5),
  LOAN_CESSION_AMOUNT(3),
  LOAN_CESSION_PURCHASE(24),
  LOAN_DEFERRAL_INTEREST(25),
  FINAL_STATEMENT(1),
  REMINDER_FEE_1_OF_BORROWER(10),
  REMINDER_FEE_2_OF_BORROWER(11),
  REMINDER_FEE_3_OF_BORROWER(12),
  RESTRUCTURING_CREDIT(29),
  RETENTION_OF_TITLE_FEE(30),
  SERVICE_FEE_OF_LENDER(32),
  UNUSED_013(13),
  UNUSED_014(14),
  UNUSED_015(15),
  UNUSED_016(16),
  UNUSED_017(17),
  UNUSED_021(21),
  UNUSED_022(22),
  WORK_COMPENSATION(33);

  /**
   * Looks the code up through EnumUtil by enum class and number and casts the result; the outcome
   * for a code outside 0 to 33 is decided by EnumUtil.
   */
  public static InvoiceType resolve(int number) {
    return (InvoiceType) EnumUtil.resolve(InvoiceType.class, number);
  }

  /**
   * The code from the constant list; every is-predicate compares it, and references write it as
   * the type field.
   */
  private final int number;

  InvoiceType(int number) {
    this.number = number;
  }

  /**
   * Comparing codes gives the same answer as comparing constants, because no two constants share a
   * code; Objects.equals boxes both ints before comparing them.
   */
  public boolean isAddressResearch() {
    return Objects.equals(this.number, ADDRESS_RESEARCH.number);
  }

  public boolean isAnnuityLoanInstalment() {
    return Objects.equals(this.number, ANNUITY_LOAN_INSTALLMENT.number);
  }

  public boolean isBankFee() {
    return Objects.equals(this.number, BANK_FEE.number);
  }

  public boolean isBulletLoanFullRepayment() {
    return Objects.equals(this.number, BULLET_LOAN_FULL_REPAYMENT.number);
  }

  public boolean isBulletLoanPartialRepayment() {
    return Objects.equals(this.number, BULLET_LOAN_PARTIAL_REPAYMENT.number);
  }

  public boolean isChattelMortgageFee() {
    return Objects.equals(this.number, CHATTEL_MORTGAGE_FEE.number);
  }

  public boolean isEarlyRepayment() {
    return Objects.equals(this.number, EARLY_REPAYMENT.number);
  }

  public boolean isEnforcementExpenses() {
    return Objects.equals(this.number, ENFORCEMENT_EXPENSES.number);
  }

  public boolean isEolBorrowerRating() {
    return Objects.equals(this.number, EOL_BORROWER_RATING.number);
  }

  public boolean isEolCreativeProjectSupport() {
    return Objects.equals(this.number, EOL_CREATIVE_PROJECT_SUPPORT.number);
  }

  public boolean isEolPlatformFeeOfInvestor() {
    return Objects.equals(this.number, EOL_PLATFORM_FEE_OF_INVESTOR.number);
  }

  public boolean isEolReminder() {
    return Objects.equals(this.number, EOL_REMINDER.number);
  }

  public boolean isGeneric() {
    return Objects.equals(this.number, GENERIC.number);
  }

  public boolean isGenericFixedTitle() {
    return Objects.equals(this.number, GENERIC_FIXED_TITLE.number);
  }

  public boolean isInpaymentProcessingFee() {
    return Objects.equals(this.number, INPAYMENT_PROCESSING_FEE.number);
  }

  public boolean isLateInterest() {
    return Objects.equals(this.number, LATE_INTEREST.number);
  }

  /**
   * True only for LOAN_CESSION_AMOUNT (code 3); LOAN_CESSION_PURCHASE has its own predicate below.
   */
  public boolean isLoanCession() {
    return Objects.equals(this.number, LOAN_CESSION_AMOUNT.number);
  }

  public boolean isLoanCessionPurchase() {
    return Objects.equals(this.number, LOAN_CESSION_PURCHASE.number);
  }

  public boolean isLoanDeferralInterest() {
    return Objects.equals(this.number, LOAN_DEFERRAL_INTEREST.number);
  }

  /**
   * True only for FINAL_STATEMENT (code 1); through this predicate DradadorReferenceNumber places
   * that type in the one-part layout.
   */
  public boolean isPlatformFeeOfBorrower() {
    return Objects.equals(this.number, FINAL_STATEMENT.number);
  }

  public boolean isReminderFee1OfBorrower() {
    return Objects.equals(this.number, REMINDER_FEE_1_OF_BORROWER.number);
  }

  public boolean isReminderFee2OfBorrower() {
    return Objects.equals(this.number, REMINDER_FEE_2_OF_BORROWER.number);
  }

  public boolean isReminderFee3OfBorrower() {
    return Objects.equals(this.number, REMINDER_FEE_3_OF_BORROWER.number);
  }

  public boolean isRestructuringCredit() {
    return Objects.equals(this.number, RESTRUCTURING_CREDIT.number);
  }

  public boolean isRetentionOfTitleFee() {
    return Objects.equals(this.number, RETENTION_OF_TITLE_FEE.number);
  }

  public boolean isServiceFeeOfLender() {
    return Objects.equals(this.number, SERVICE_FEE_OF_LENDER.number);
  }

  public boolean isWorkCompensation() {
    return Objects.equals(this.number, WORK_COMPENSATION.number);
  }

  /**
   * Lower-cases the name, so BANK_FEE prints as bank_fee; where the exact constant name is needed,
   * for example with valueOf, use name() instead.
   */
  @Override
  public String toString() {
    return this.name().toLowerCase();
  }

  public int getNumber() {
    return this.number;
  }
}
