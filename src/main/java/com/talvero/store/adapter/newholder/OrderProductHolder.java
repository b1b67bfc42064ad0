/*
 * Binds one product line of an order. When the map holds "isDetail" = true, it builds a multi-line
 * description from SKU properties, custom arguments and custom properties, and cuts out any
 * "Start…End" blocks before display. In that mode it also shows a review button for finished
 * orders and the product's first recorded state as a tappable row. Otherwise it shows only the SKU
 * properties. Clicks call OnOrderActionListener.onOrderAction with 0 for review or 1 for status,
 * plus the row position. The description builders share customIndex and read the context stored at
 * the start of each bind, so they only work after onBindAtWithPayloads has set it.
 */
package com.talvero.store.adapter.newholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.talvero.store.R;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.LangStore;
import com.talvero.store.model.OrderProductStateBean;
import com.talvero.store.model.ProductListBean;
import com.talvero.store.model.ShBagCustomArgs;
import com.talvero.store.model.ShBagCustomProperties;
import com.talvero.store.model.ShBagCustomPropertiesArr;
import com.talvero.store.model.ShBagProductsCustom;
import com.talvero.store.model.ShBagSkuPropertyArr;

import holder.BaseItemAdapter;
import listener.OnOrderActionListener;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.annotation.ContentView2;
import app.annotation.BindView;

@ContentView2(R.layout.my_order_list_product_item)
public class OrderProductHolder extends BaseItemAdapter<OnOrderActionListener> {
    @BindView
    ImageView mProductImage;            //产品图片
    @BindView
    TextView mProductStatue;            //产品状态
    @BindView
    TextView mProductName;              //产品名称
    @BindView
    TextView mProductSku;               //产品型号+定制
    @BindView
    TextView mProductPrice;             //产品价格
    @BindView
    TextView mProductCount;             //产品数量
    @BindView
    RelativeLayout mStatusLay;          //查看进度
    @BindView
    TextView mTime;                     //查看进度 时间
    @BindView
    TextView mPstate;                   //质检，待发货
    @BindView
    Button mWriteReview;                //写评价
    @BindView
    LinearLayout sepline;                       //分割线
    
    /**
     * Running number for custom entries. It is shared by buildCustomArgsText and
     * buildCustomPropertiesText so numbering continues from one section into the next.
     * buildSkuDescription resets it to 0 before and after.
     */
    private int customIndex = 0;
    /**
     * Set at the start of each bind. The custom-text builders read string resources through it, so
     * they cannot run before the first bind.
     */
    private Context context;
    /*强调的文字*/
     private List<String> markedParts;
    
    /**
     * 将一段文本中有start和end关键字之间的内容全部提出，
     * 并在结果中排除
     *
     * @param originalString 原字符串
     */
    private String extractMarkedParts(String originalString) {
        // Each pass takes the first "Start" and the first "End" after it, keeps the text
        // between them, and deletes the whole block with both markers. The loop stops once either
        // marker is gone. For example, "Size: M\nStartH:1End" returns "Size: M\n" with markedParts
        // ["H:1"].
        StringBuffer buffer = new StringBuffer(originalString);
        // markedParts is rebuilt on every call and ends up null when no complete block was found.
        markedParts = new ArrayList<>();
        while (true) {
            //查询"Start"出现的位置，如果没有，则返回-1
            int startIndex = buffer.indexOf("Start");
            if (startIndex == -1) {
                break;
            }
            //查询"End"出现的位置，如果没有，则返回-1
            int endIndex = buffer.indexOf("End", startIndex + "Start".length());
            // A "Start" with no later "End" ends the loop, and that text stays in the returned
            // string.
            if (endIndex == -1) {
                break;
            }
            //提取标记之间的内容
            markedParts.add(buffer.substring(startIndex + "Start".length(), endIndex));
            //删除提取过的内容
            buffer.delete(startIndex, endIndex + "End".length());
        }
        //如果没有获取到，返回NULL
        if (markedParts.size() == 0) {
            markedParts = null;
        }
        //返回删除指定内容后的字符串
        return buffer.toString();
    }
    
    /**
     * Every piece the builders emit begins with "&", and custom section headers begin with "&&".
     * The first character is dropped and each remaining "&" becomes a newline. Example: SKU
     * "&Color: Red" plus args header "&&T:" and one entry gives "Color: Red\n\nT:\n…", with a
     * blank line before the header. With no SKU properties, the result starts with a newline.
     * Returns null when no section added anything.
     */
    private String buildSkuDescription(ProductListBean resBean) {
        StringBuffer sb = new StringBuffer();
        if (resBean.getSku() != null && resBean.getSku().skuPropertyArr != null && resBean.getSku().skuPropertyArr.size() > 0) {
            sb.append(buildSkuPropertiesText(resBean.getSku().skuPropertyArr));
        }
        // Numbering starts at 0 for custom arguments and carries on into custom properties.
        customIndex = 0;
        if (resBean.getCustomArgs() != null && resBean.getCustomArgs().customArgArr != null && resBean.getCustomArgs().customArgArr.size() > 0) {
            sb.append(buildCustomArgsText(resBean.getCustomArgs()));
        }
        if (resBean.customProperties != null &&
                resBean.customProperties.customPropertyArr != null && resBean.customProperties.customPropertyArr.size() > 0) {
            sb.append(buildCustomPropertiesText(resBean.customProperties));
        }
        // Resetting here as well leaves the counter at 0 for the next bind.
        customIndex = 0;
        if (sb.length() > 0) {
            String oldSku = sb.deleteCharAt(0).toString();
            String newSku = oldSku.replaceAll("&", "\n");
            return newSku;
        } else {
            return null;
        }
    }
    
    /**
     * Emits one "&name: configuration" piece per property. An empty list returns "".
     */
    private String buildSkuPropertiesText(ArrayList<ShBagSkuPropertyArr> arr) {
        StringBuffer sb = new StringBuffer();
        for (ShBagSkuPropertyArr tempSkuArr : arr) {
            sb.append("&" + tempSkuArr.propertyName + ": " + tempSkuArr.configurationName);
        }
        return sb.toString();
    }
    
    /**
     * Writes a header under the CUSTOM_OPTIONS string, then one numbered entry per property. Each
     * entry advances customIndex, so numbers follow on from the custom arguments.
     */
    private String buildCustomPropertiesText(ShBagCustomProperties arr) {
        StringBuffer sb = new StringBuffer();
        String custom = context.getResources().getString(R.string.CUSTOM_OPTIONS);
        sb.append("&&" + custom + ":");
        for (ShBagCustomPropertiesArr tempCPA : arr.customPropertyArr) {
            sb.append("&" + AppUtils.indexPrefix(customIndex) + tempCPA.categoryName + ": " + tempCPA.customName);
            customIndex++;
        }
        return sb.toString();
    }
    
    /**
     * The header is the template name, or the Tailor_Made string when there is none. customUnit,
     * trimmed and compared without case, picks the suffix: empty gives the bare value, "1" appends
     * arr.unit, "2" appends kg when arr.unit is "cm" and lb otherwise, "3" and any other code give
     * the bare value. "4" emits an unnumbered Start…End block.
     */
    private String buildCustomArgsText(ShBagProductsCustom arr) {
        StringBuffer sb = new StringBuffer();
        String custom = context.getResources().getString(R.string.Tailor_Made);
        String temName = arr.templateName;
        sb.append("&&" + (temName != null ? temName : custom) + ":");
        for (ShBagCustomArgs _shCusArg : arr.customArgArr) {
            if (TextUtils.isEmpty(_shCusArg.customUnit)) {
                sb.append("&" + AppUtils.indexPrefix(customIndex) + _shCusArg.argsName + ": " + _shCusArg.argsValue);
            } else if (_shCusArg.customUnit.trim().equalsIgnoreCase("1")) {
                sb.append("&" + AppUtils.indexPrefix(customIndex) + _shCusArg.argsName + ": " + _shCusArg.argsValue + " " + arr.unit);
            } else if (_shCusArg.customUnit.trim().equalsIgnoreCase("2")) {
                // arr.unit is trimmed here, so it must be non-null whenever an argument uses code
                // "2".
                if (arr.unit.trim().equalsIgnoreCase("cm")) {
                    sb.append("&" + AppUtils.indexPrefix(customIndex) + _shCusArg.argsName + ": " + _shCusArg.argsValue + " " + "kg");
                } else {
                    sb.append("&" + AppUtils.indexPrefix(customIndex) + _shCusArg.argsName + ": " + _shCusArg.argsValue + " " + "lb");
                }
            } else if (_shCusArg.customUnit.trim().equalsIgnoreCase("3")) {
                sb.append("&" + AppUtils.indexPrefix(customIndex) + _shCusArg.argsName + ": " + _shCusArg.argsValue);
            } else {
                if (_shCusArg.customUnit.trim().equalsIgnoreCase("4")) {
                    //标记的内容不占用序号
                    sb.append("Start" + _shCusArg.argsName + ":" + _shCusArg.argsValue + "End");
                    // continue skips the customIndex++ below, so marked entries take no number.
                    continue;
                } else {
                    sb.append("&" + AppUtils.indexPrefix(customIndex) + _shCusArg.argsName + ": " + _shCusArg.argsValue);
                }
            }
            customIndex++;
        }
        return sb.toString();
    }
    
    @Override
    protected void onBindAtWithPayloads(Context context, Object object, Map map, int position, int count, List list) {
        super.onBindAtWithPayloads(context, object, map, position, count, list);
        // Must be stored before any build*Text call, since those read resources through it.
        this.context = context;
        // The separator is hidden only on the last product of the list.
        if (position == count - 1) {
            sepline.setVisibility(View.GONE);
        } else {
            sepline.setVisibility(View.VISIBLE);
        }
        ProductListBean mBean = (ProductListBean) object;
        //产品图片
        ((RequestBuilder) Glide.with(context).load(AppConfig.largeImageBase + mBean.getProductsPicture()).placeholder(R.drawable.icon_loading_pic_small)).into(mProductImage);
        
        mProductName.setText(mBean.getProductName());
        
        // Only states 1 and 2 get a label. Any other state sets empty text so a recycled row does
        // not show a stale label.
        if (mBean.getProductState() == 1) {
            setStateText("KEYNAME_1682237124c1", "wait for quality inspection");
        } else if (mBean.getProductState() == 2) {
            setStateText("KEYNAME_1682237133c1", "wait for shipping");
        } else {
            mPstate.setText("");
        }
        
        mProductPrice.setText(mBean.getProductsPriceStr());
        mProductCount.setText("X" + mBean.getBuyNum());
        // The map values are unboxed as Boolean, so when "isDetail" or "isOver" is present it must
        // hold a Boolean.
        if (map.containsKey("isDetail") && (boolean) map.get("isDetail")) {
            String skuDesc = buildSkuDescription(mBean);
            if (!TextUtils.isEmpty(skuDesc)) {
                mProductSku.setVisibility(View.VISIBLE);
                mProductSku.setText(extractMarkedParts(skuDesc));
            } else {
                mProductSku.setVisibility(View.GONE);
            }
            
            if (map.containsKey("isOver") && (boolean) map.get("isOver")) {
                // Review is offered only for a finished order whose product has isComment == 0 and
                // productsActivator == 1.
                if (mBean.getIsComment() == 0 && mBean.getProductsActivator() == 1) {
                    mWriteReview.setVisibility(View.VISIBLE);
                } else {
                    mWriteReview.setVisibility(View.GONE);
                }
            } else {
                mWriteReview.setVisibility(View.GONE);
            }
            
            mWriteReview.setTag(position);
            mWriteReview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        ((OnOrderActionListener) listener).onOrderAction(0, (Integer) view.getTag());
                    }
                }
            });
            
            // Only the first element of the state list is shown here.
            if (mBean.getProductStates() != null && mBean.getProductStates().size() > 0) {
                mStatusLay.setVisibility(View.VISIBLE);
                mStatusLay.setTag(position);
                OrderProductStateBean mProductState = (OrderProductStateBean) mBean.getProductStates().get(0);
                mTime.setText(AppUtils.formatTime("yyyy-MM-dd HH:mm:ss", mProductState.getStateTime()));
                // Codes not listed below leave mProductStatue unchanged, so a recycled row keeps
                // its earlier text.
                switch (mProductState.getProductState()) {
                    case 0:
                        mProductStatue.setText(R.string.KEYNAME_1537441293c1);
                        break;
                    case 1:
                        mProductStatue.setText(R.string.KEYNAME_1537441272c1);
                        break;
                    case 2:
                        mProductStatue.setText(R.string.KEYNAME_1537441267c1);
                        break;
                    case 11:
                        mProductStatue.setText(R.string.KEYNAME_1537441313c1);
                        break;
                    case 12:
                        mProductStatue.setText(R.string.KEYNAME_1537441307c1);
                        break;
                    case 21:
                        mProductStatue.setText(R.string.KEYNAME_1537441301c1);
                        break;
                    case 22:
                        mProductStatue.setText(R.string.KEYNAME_1537441289c1);
                        break;
                    case 23:
                        mProductStatue.setText(R.string.KEYNAME_1537441284c1);
                        break;
                    case 24:
                        mProductStatue.setText(R.string.KEYNAME_1537441276c1);
                        break;
                }
                
                mStatusLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            ((OnOrderActionListener) listener).onOrderAction(1, (Integer) view.getTag());
                        }
                    }
                });
            } else {
                mStatusLay.setVisibility(View.GONE);
            }
        } else {
            // This branch leaves the visibility of mStatusLay and mProductSku as set by the layout
            // or an earlier bind.
            mWriteReview.setVisibility(View.GONE);
            StringBuffer sb = new StringBuffer();
            if (mBean.getSku() != null && mBean.getSku().skuPropertyArr != null && mBean.getSku().skuPropertyArr.size() > 0) {
                sb.append(buildSkuPropertiesText(mBean.getSku().skuPropertyArr));
            }
            // Drops the leading "&". On an empty buffer the end index is clamped, so nothing
            // happens and the text is set to "".
            sb = sb.replace(0, 1, "");
            String oldSku = sb.toString();
            // Only SKU properties are added in this branch, so no Start…End blocks need to be
            // extracted.
            String newSku = oldSku.replaceAll("&", "\n");
            mProductSku.setText(newSku);
        }
    }
    
    /**
     * Uses the LangStore translation for keyname when it is non-null and non-empty. Otherwise it
     * falls back to the given English text. The stored value is cast to String.
     */
    private void setStateText(String keyname, String oldvalue) {
        LangStore langStore = LangStore.INSTANCE;
        if (langStore.getTranslations().get(keyname) != null) {
            String keyText = (String) langStore.getTranslations().get(keyname);
            if (keyText.length() > 0) {
                oldvalue = keyText;
            }
        }
        mPstate.setText(oldvalue);
    }
}
