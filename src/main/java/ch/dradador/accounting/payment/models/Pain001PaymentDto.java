/*
 * Collects the debtor's name, address lines and cash account details, a payment ID, a requested
 * execution time and a list of transactions. Callers either append transactions one at a time or
 * replace the whole list; no accessor validates its value.
 */
package ch.dradador.accounting.payment.models;

import java.time.LocalDateTime;
import java.util.LinkedList;
import java.util.List;

/**
 * Holds the payment ID, the payment information and the debtor of a payment, together with its transactions.
 */
public class Pain001PaymentDto {

  private String debtorAddressLine1;

  private String debtorAddressLine2;

  private String debtorCashAccountAgent;

  private String debtorCashAccountNumber;

  private String debtorCashAccountType;

  private String debtorName;

  private String id;

  /**
   * A LocalDateTime without zone or offset; nothing checks it against the present time.
   */
  private LocalDateTime requestedExecutionDate;

  /**
   * Starts as an empty list so addTransactionDto works without a prior setter call.
   */
  private List<Pain001TransactionDto> transactionDtos = new LinkedList<>();

  public void addTransactionDto(Pain001TransactionDto dto) {

    transactionDtos.add(dto);
  }

  public List<Pain001TransactionDto> getTransactionDtos() {

    // Returns the stored list itself rather than a copy, so changes callers make through it show
    // up in this object.
    return transactionDtos;
  }

  public void setTransactionDtos(List<Pain001TransactionDto> transactionDtos) {

    // Replaces the list reference. After a null is passed, addTransactionDto fails with a
    // NullPointerException, and a list that rejects add, such as an unmodifiable one, makes it
    // throw as well.
    this.transactionDtos = transactionDtos;
  }

  public String getDebtorAddressLine1() {

    return debtorAddressLine1;
  }

  public void setDebtorAddressLine1(String debtorAddressLine1) {

    this.debtorAddressLine1 = debtorAddressLine1;
  }

  public String getDebtorAddressLine2() {

    return debtorAddressLine2;
  }

  public void setDebtorAddressLine2(String debtorAddressLine2) {

    this.debtorAddressLine2 = debtorAddressLine2;
  }

  public String getDebtorCashAccountAgent() {

    return debtorCashAccountAgent;
  }

  public void setDebtorCashAccountAgent(String debtorCashAccountAgent) {

    this.debtorCashAccountAgent = debtorCashAccountAgent;
  }

  public String getDebtorCashAccountNumber() {

    return debtorCashAccountNumber;
  }

  public void setDebtorCashAccountNumber(String debtorCashAccountNumber) {

    this.debtorCashAccountNumber = debtorCashAccountNumber;
  }

  public String getDebtorCashAccountType() {

    return debtorCashAccountType;
  }

  public void setDebtorCashAccountType(String debtorCashAccountType) {

    this.debtorCashAccountType = debtorCashAccountType;
  }

  public String getDebtorName() {

    return debtorName;
  }

  public void setDebtorName(String debtorName) {

    this.debtorName = debtorName;
  }

  public String getId() {

    return id;
  }

  public void setId(String id) {

    this.id = id;
  }

  public LocalDateTime getRequestedExecutionDate() {

    return requestedExecutionDate;
  }

  public void setRequestedExecutionDate(LocalDateTime requestedExecutionDate) {

    this.requestedExecutionDate = requestedExecutionDate;
  }
}
