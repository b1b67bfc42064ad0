/*
 * Serializable record for one template module: position, class key, names, content text, a
 * category id and a sort value, all in public fields.
 */
package com.talvero.store.model;

import java.io.Serializable;

public class ProductDetailproductModulesTemplateModuleBean implements Serializable {

    private static final long serialVersionUID = -5417183841953929000L;
    public String modulePosition;
    public String moduleClassKey;
    public String moduleName;
    public String moduleContent;
    public String frontName;
    public int moduleCategoryId;
    public int dbSort;
}
