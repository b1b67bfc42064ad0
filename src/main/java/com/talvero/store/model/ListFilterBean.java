/*
 * Holds one filter property with its child options; it can build the text of the selected options
 * or clear the whole selection. appendChildSelectName reads the checked flags of the
 * ListFilterChildBean entries. setNoSelect resets this bean's flag, every child's flag, the stored
 * selection string and changeTime together.
 */
package com.talvero.store.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class ListFilterBean implements Serializable {
    private static final long serialVersionUID = 1412775038331752923L;

    private String propertyName;
    private String propertyId;
    private boolean isCheck;
    private ArrayList<ListFilterChildBean> list;
    /**
     * Package-private; written only through setSelectString and read through getPropertys.
     * appendChildSelectName does not store its result here.
     */
    String propertys;
    /**
     * 选中时间
     */
    private long changeTime;

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public ArrayList<ListFilterChildBean> getList() {
        return list;
    }

    public void setList(ArrayList<ListFilterChildBean> list) {
        this.list = list;
    }

    public String appendChildSelectName() {
        // Stays null when list is null or empty. When there are children but none is checked, the
        // buffer is empty and "" is returned.
        String appendValues = null;
        if (list != null && !list.isEmpty()) {
            StringBuffer values = new StringBuffer();
            for (ListFilterChildBean bean : list) {
                if (bean.getChecked()) {
                    values.append(bean.getValue());
                    values.append(",");
                }
            }
            appendValues = values.toString();
            if(!TextUtils.isEmpty(appendValues)){
                // Drops the trailing comma: checked values A and C give "A,C," and then "A,C".
                appendValues = appendValues.substring(0, appendValues.length() - 1);
            }
        }
        return appendValues;
    }

    public void setNoSelect(){
        setCheck(false);
        if(list!=null && list.size()>0){
            for(ListFilterChildBean bean:list){
                // Only checked children are written to; unchecked ones are already false.
                if(bean.getChecked()){
                    bean.setChecked(false);
                }
            }
        }
        setSelectString(null);
        // Set to 0 on reset, the same value as a bean that was never given a change time.
        changeTime = 0;
    }

      public String getPropertys() {
            return propertys;
      }

      public void setSelectString(String str) {
            this.propertys = str;
      }

      public long getChangeTime() {
            return changeTime;
      }

      public void setChangeTime(long changeTime) {
            this.changeTime = changeTime;
      }
}
