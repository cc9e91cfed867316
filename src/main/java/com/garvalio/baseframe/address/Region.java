/*
 * Holds one address entry, a code and a display name, as built from the rows AddressDatabase
 * reads; a() returns the name to callers that use it as an a_2.
 */
package com.garvalio.baseframe.address;

import com.bigkoo.pickerview.c.a_2;

/**
 * 地址实体类：省、市、区
 */
public class Region implements a_2 {

    private String code;
    private String name;

    public Region() {
    }

    public Region(String code, String name) {
        super();
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String a() {
        return name;
    }

}
