package com.bigkoo.pickerview.c;

/**
 * Stand-in for the picker library's item interface (not served by any registry): the text a picker
 * shows for an item.
 */
public interface a_2 {
    String a();
}
