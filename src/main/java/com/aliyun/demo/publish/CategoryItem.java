/*
 * Serializable pair of a category id and its display name.
 */
package com.aliyun.demo.publish;

import java.io.Serializable;

/**
   类别item
 */
public class CategoryItem implements Serializable {
    public String typeId;
       public String typeName;

}
