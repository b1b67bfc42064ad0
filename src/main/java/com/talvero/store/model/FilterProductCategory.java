/*
 * Models a category filter tree whose nodes each carry an id, a name, a product count, a checked
 * flag and children. hasCategory checks the node matching an id and unchecks every other node.
 * getCheckName and getCheckId then walk the tree to report the checked node. Children start as an
 * empty list, so the walks need no null test unless setChildrenList is given null.
 */
package com.talvero.store.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterProductCategory implements Serializable {
    int categoryId;
    String categoryName;
    int productsNumAll;
    boolean isCheck;


    List<FilterProductCategory> childrenList=new ArrayList<>();

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * 获取选择的category_name
     * @return
     */
    public String getCheckName(){
        // A checked node reports its own name. Otherwise every child is searched, the last child
        // whose subtree yields a non-empty name wins, and the result is null when none does.
        if (isCheck){
            return categoryName;
        }else {
            String CheckName=null;
            int size = childrenList.size();
            if (size>0){
                for (FilterProductCategory category : childrenList){

                    if (!TextUtils.isEmpty(category.getCheckName())){
                        CheckName=category.getCheckName();
                    }
                }
            }
            return CheckName;
        }
    }

    /**
     * 获取选择的category_id
     * @return
     */
    public int getCheckId(){
        // Mirrors getCheckName but picks children by their getCheckName, so a checked child with a
        // null or empty name is skipped. The result is 0 when nothing is found.
        if (isCheck){
            return categoryId;
        }else {
            int CheckId=0;
            int size = childrenList.size();
            if (size>0){
                for (FilterProductCategory category : childrenList){

                    if (!TextUtils.isEmpty(category.getCheckName())){
                        CheckId=category.getCheckId();
                    }
                }
            }
            return CheckId;
        }
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getProductsNumAll() {
        return productsNumAll;
    }

    public void setProductsNumAll(int productsNumAll) {
        this.productsNumAll = productsNumAll;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * 获取选中的id
     * @param id
     * @return
     */
    public boolean hasCategory(String id) {
        // id must not be null. On a match, this node is checked and its whole subtree is cleared,
        // so picking a parent replaces any earlier child pick. With no match, every child is
        // visited with no early exit, so non-matching siblings are cleared too. Example: root 1
        // with leaves 2 and 3, given id "3", unchecks 1 and 2, checks 3 and returns true.
        if (id.equals(String.valueOf(categoryId))) {
            setCheck(true);
            if (childrenList.size()>0){//如果点中其中一个大类，取消选中小类
                for (FilterProductCategory category : childrenList){
                    category.setNoCheckALL();
                }
            }
            return true;
        }else {
            int size = childrenList.size();
            if (size>0){
                    setCheck(false);
                    boolean flag=false;
                    for (FilterProductCategory category : childrenList){
                        if (category.hasCategory(id)){
                            flag=true;
                        }
                    }
                return flag;
            }else {
                // A non-matching leaf is cleared here. A non-matching parent is cleared above
                // before its children are visited.
                setNoCheckALL();
                return false;
            }
        }
    }
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public List<FilterProductCategory> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(List<FilterProductCategory> childrenList) {
        this.childrenList = childrenList;
    }

    //取消所有选中状态
    public void setNoCheckALL(){
        setCheck(false);
        if (childrenList.size()>0){
            for (FilterProductCategory category : childrenList){
                category.setNoCheckALL();
            }
        }
    }

}
