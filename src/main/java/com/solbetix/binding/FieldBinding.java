/*
 * Holds one reflected field together with its column name and column index.
 */
package com.solbetix.binding;

import java.lang.reflect.Field;

class FieldBinding {
    public Field field;
    public String columnName;
    public int columnIndex;
}
