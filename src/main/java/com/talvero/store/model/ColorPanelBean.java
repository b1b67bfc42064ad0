/*
 * Carries the data for creating a colour block: attribute, property and module category ids, a
 * dbSort mode flag and the list of ColorPanelPropertyBean entries, all as public fields with no
 * behaviour.
 */
package com.talvero.store.model;

import java.io.Serializable;
import java.util.ArrayList;

/**颜色块创建实体类
 */
public class ColorPanelBean implements Serializable {
    private static final long serialVersionUID = -3256530102926676346L;
    /**
     * attributeId :  属性id
     * moduleCategoryId :  模板产品分类id
     * propertyId :  属性id
     * propertyInfo : [{"attributeOptionName":"Off white","colorCode":"#feffe9","configurationId":"configurationId","pantoneCode":"pantoneCode","pictureNo":"10053736","propertyName":"propertyName"}]
     */
    public String attributeId;
    /**
     * 0 继续创建, 1自定义创建
     */
    public int dbSort;
    public int moduleCategoryId;
    public String propertyId;
    /**
     * Null until assigned, because nothing here creates the list.
     */
    public ArrayList<ColorPanelPropertyBean> propertyInfo;
}
