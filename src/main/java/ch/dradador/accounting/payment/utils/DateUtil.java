package ch.dradador.accounting.payment.utils;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

public class DateUtil {

    /**
     * The calendar holds the date and time fields and no time zone. ISO_LOCAL_DATE_TIME keeps
     * seconds of zero, which LocalDateTime.toString() drops.
     */
    public static XMLGregorianCalendar toXMLGregorianCalendar(LocalDateTime dateTime) throws DatatypeConfigurationException {
        return DatatypeFactory.newInstance().newXMLGregorianCalendar(dateTime.format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
    }

}
