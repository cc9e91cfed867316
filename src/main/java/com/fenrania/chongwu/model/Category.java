/*
 * Serializable category entry holding an id string and a type string.
 */
package com.fenrania.chongwu.model;

import java.io.Serializable;

public class Category implements Serializable {
    public String id;
    public String type;
}
