/*
 * Carries a header's date, ID, and initiating party ID and name as plain mutable fields; there is
 * no validation, so each field stays null until its setter is called.
 */
package ch.dradador.accounting.payment.models;

import javax.xml.datatype.XMLGregorianCalendar;

public class HeaderDto {

  /**
   * XMLGregorianCalendar is mutable and the getter returns the stored object, so a caller that
   * changes it changes this header.
   */
  private XMLGregorianCalendar date;

  private String id;

  private String initiatingPartyId;

  private String initiatingPartyName;

  //~ Getters // --------------------------------------------------------------------------------------------------------

  public XMLGregorianCalendar getDate() {

    return this.date;
  }

  public String getId() {

    return this.id;
  }

  public String getInitiatingPartyId() {

    return this.initiatingPartyId;
  }

  public String getInitiatingPartyName() {

    return this.initiatingPartyName;
  }

  //~ Setters // --------------------------------------------------------------------------------------------------------

  public void setDate(XMLGregorianCalendar date) {

    this.date = date;
  }

  public void setId(String id) {

    this.id = id;
  }

  public void setInitiatingPartyId(String initiatingPartyId) {

    this.initiatingPartyId = initiatingPartyId;
  }

  public void setInitiatingPartyName(String initiatingPartyName) {

    this.initiatingPartyName = initiatingPartyName;
  }
}
