/*
 * Holds two encoded string constants as public static fields, which any code can read or reassign.
 */
package com.solvefen.adpps.unity.config2;

public class EncodedKeys {

    public static String encodedPrimary = "Xj94bEdWWF1HNkAmP0ZQVlVuITRdJWtSZmoiPk1ZYTtbYXhwNHt0VUcha2tAOCxJJX0kckF+JnZaO"+
            "UNYZHA/";

    public static String encodedSecondary = "ajwqLD1YOFQsJHF9MWxhdDJhR1BiMUFVPjMtfXo0UW88JHZwKGVPO0hpSWZVPyQscDI/QXVVeDM7V"+
            "lh5Mjd7";
}
