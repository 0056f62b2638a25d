package ch.dradador.commons.utils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexpUtil {

    /**
     * Looks for the pattern in the input. Where it is found, the whole match and then each group,
     * in order, are appended to matches.
     */
    public static boolean match(String pattern, String input, List<String> matches) {
        Matcher matcher = Pattern.compile(pattern).matcher(input);
        if (!matcher.find()) {
            return false;
        }
        for (int i = 0; i <= matcher.groupCount(); i++) {
            matches.add(matcher.group(i));
        }
        return true;
    }

}
