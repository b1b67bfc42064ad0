/*
 * Serializable page template record: a numeric id, a name and a list of module entries, all held
 * in public fields without accessors.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductDetailproductModulesBean implements Serializable {

    private static final long serialVersionUID = -1877092954859148424L;
    public int templateId;
    public String templateName;
    public ArrayList<ProductDetailproductModulesTemplateModuleBean> templateModule;
}
