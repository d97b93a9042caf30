package com.ws.base.hawk;

import java.util.List;

/**
 * What is stored beside a value, so that it comes back as the type that was put:
 * stored text = type mark + class name + "@" + cipher text.
 * Type mark '0' is a single object of that class, '1' a list whose elements are of that class
 * (the class of the first non-null element; java.lang.Object for an empty list).
 */
final class DataInfo {

    static final char TYPE_OBJECT = '0';
    static final char TYPE_LIST = '1';

    private static final char DELIMITER = '@';

    final char dataType;
    final String cipherText;
    final Class<?> valueClazz;

    DataInfo(char dataType, String cipherText, Class<?> valueClazz) {
        this.dataType = dataType;
        this.cipherText = cipherText;
        this.valueClazz = valueClazz;
    }

    boolean isList() {
        return dataType == TYPE_LIST;
    }

    /**
     * The text to store for value, whose encrypted form is cipherText.
     */
    static String toStoredText(Object value, String cipherText) {
        if (value instanceof List) {
            Class<?> elementClazz = Object.class;
            for (Object element : (List<?>) value) {
                if (element != null) {
                    elementClazz = element.getClass();
                    break;
                }
            }
            return TYPE_LIST + elementClazz.getName() + DELIMITER + cipherText;
        }
        return TYPE_OBJECT + value.getClass().getName() + DELIMITER + cipherText;
    }

    /**
     * Reads back what toStoredText wrote.
     */
    static DataInfo fromStoredText(String storedText) throws ClassNotFoundException {
        int index = storedText.indexOf(DELIMITER);
        if (index < 2) {
            throw new IllegalArgumentException("Stored text has no type info");
        }
        char dataType = storedText.charAt(0);
        Class<?> clazz = Class.forName(storedText.substring(1, index));
        return new DataInfo(dataType, storedText.substring(index + 1), clazz);
    }
}
