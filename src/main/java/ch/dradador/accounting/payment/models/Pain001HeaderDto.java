/*
 * Holds header values for a payment message: a control sum, a creation time, the initiating
 * party's name, its engine's name and version, a message ID and a transaction count. All of them
 * are set and read through plain accessors without checks, and the reference fields stay null
 * until set.
 */
package ch.dradador.accounting.payment.models;

import java.math.BigDecimal;
import java.time.LocalDateTime;

public class Pain001HeaderDto {

  /**
   * Nothing here ties the control sum or numberOfTransactions to any list of transactions; whoever
   * fills this object must keep them consistent.
   */
  private BigDecimal controlSum;

  /**
   * LocalDateTime holds no zone or offset, so the clock the caller uses decides what this time
   * means.
   */
  private LocalDateTime creationDateTime;

  private String initiatingPartyEngineName;

  private String initiatingPartyEngineVersion;

  private String initiatingPartyName;

  private String messageId;

  /**
   * Defaults to 0 until set, whereas the other fields default to null.
   */
  private int numberOfTransactions;

  //~ Getters // --------------------------------------------------------------------------------------------------------

  public BigDecimal getControlSum() {

    return controlSum;
  }

  public LocalDateTime getCreationDateTime() {

    return creationDateTime;
  }

  public String getInitiatingPartyEngineName() {

    return initiatingPartyEngineName;
  }

  public String getInitiatingPartyEngineVersion() {

    return initiatingPartyEngineVersion;
  }

  public String getInitiatingPartyName() {

    return initiatingPartyName;
  }

  public String getMessageId() {

    return messageId;
  }

  public int getNumberOfTransactions() {

    return numberOfTransactions;
  }

  //~ Setters // --------------------------------------------------------------------------------------------------------

  public void setControlSum(BigDecimal controlSum) {

    this.controlSum = controlSum;
  }

  public void setCreationDateTime(LocalDateTime creationDateTime) {

    this.creationDateTime = creationDateTime;
  }

  public void setInitiatingPartyEngineName(String initiatingPartyEngineName) {

    this.initiatingPartyEngineName = initiatingPartyEngineName;
  }

  public void setInitiatingPartyEngineVersion(String initiatingPartyEngineVersion) {

    this.initiatingPartyEngineVersion = initiatingPartyEngineVersion;
  }

  public void setInitiatingPartyName(String initiatingPartyName) {

    this.initiatingPartyName = initiatingPartyName;
  }

  public void setMessageId(String messageId) {

    this.messageId = messageId;
  }

  public void setNumberOfTransactions(int numberOfTransactions) {

    this.numberOfTransactions = numberOfTransactions;
  }
}
