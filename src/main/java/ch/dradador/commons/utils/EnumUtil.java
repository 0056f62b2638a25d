package ch.dradador.commons.utils;

import ch.dradador.commons.interfaces.NumberEnum;

public class EnumUtil {

    /**
     * Gives the constant whose getNumber() equals the number; the declaration order plays no part.
     */
    public static NumberEnum resolve(Class<? extends NumberEnum> enumClass, int number) {
        for (NumberEnum constant : enumClass.getEnumConstants()) {
            if (constant.getNumber() == number) {
                return constant;
            }
        }
        throw new RuntimeException("No " + enumClass.getSimpleName() + " has the number " + number + ".");
    }

}
