package ch.dradador.commons.interfaces;

/**
 * An enum whose constants each store a fixed number, independent of their ordinal.
 */
public interface NumberEnum {

    int getNumber();

}
