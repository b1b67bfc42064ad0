package com.talvero.store.model;

import java.io.Serializable;

/**颜色块创建属性实体类
 */
public class ColorPanelPropertyBean implements Serializable{
    /**
     * Kept at 1; changing it breaks reading previously serialized copies.
     */
    private static final long serialVersionUID = 1L;
    /**
     * attributeOptionName :  Off white  属性值
     * colorCode : #feffe9  颜色编码
     * configurationId : configurationId  配置id
     * pantoneCode : pantoneCode
     * pictureNo : 10053736  参照图片id
     * propertyName : propertyName
     */
    public String attributeOptionName;
    /**
     * All six values are plain strings, including colorCode and pictureNo.
     */
    public String colorCode;
    public String configurationId;
    public String pantoneCode;
    public String pictureNo;
    public String propertyName;
}
