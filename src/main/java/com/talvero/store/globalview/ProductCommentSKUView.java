/*
 * Shows a product's purchasable options (color, size and other SKU properties) as rows of tags,
 * keeps the shopper's pick in one PropertySelect per property, and packs that pick into the
 * payload for adding the product. setBean clears the view, builds skuProperties by merging the
 * options of every SKU (linkage products) or by taking the flat property list, then creates one
 * adapter or row per property and finally replays a saved bag entry or earlier CommentSKUData by
 * simulating tag clicks. Each enabled click runs onTagClick, which updates the pick, calls
 * refreshStockState to find the matching SKU for stock and delivery display, and calls
 * onOptionTagChanged to disable options no SKU can pair with. Tailor-made and custom picks go
 * through dialogs that call back into onTailorMadeConfirmed and onCustomOptionsChanged, and
 * getData checks and returns the result. setShoppingBag, setCombpDelData, setShowSizeDes and
 * setAllSKUFastDelivery only affect a build when called before setBean.
 */
package com.talvero.store.globalview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talvero.store.R;
import com.talvero.store.activity.product.WebViewActivity;
import com.talvero.store.adapter.ColorAdapter;
import com.talvero.store.adapter.PropertyOptionAdapter;
import com.talvero.store.base.BaseActivity2;
import com.talvero.store.base.AppConfig;
import com.talvero.store.base.MyApplication;
import com.talvero.store.base.LangStore;
import com.talvero.store.callback.CustomOptionsCallback;
import com.talvero.store.callback.FastDeliveryListener;
import com.talvero.store.callback.PicClickListener;
import com.talvero.store.callback.SkuTagAdapter;
import com.talvero.store.callback.TailorMadeCallback;
import com.talvero.store.data.ApiClient;
import com.talvero.store.data.ApiParams;
import com.talvero.store.data.ApiResponse;
import com.talvero.store.data.ResponseCallback;
import com.talvero.store.model.AddGoodsBean;
import com.talvero.store.model.AddGoodsCustom;
import com.talvero.store.model.AddGoodsCustomBean;
import com.talvero.store.model.ColorPanelBean;
import com.talvero.store.model.ColorPanelPropertyBean;
import com.talvero.store.model.CommentSKUData;
import com.talvero.store.model.CustomCategory;
import com.talvero.store.model.CustomCategoryBean;
import com.talvero.store.model.CustomPropertyArrBean;
import com.talvero.store.model.ProductDetailBean;
import com.talvero.store.model.ProductDetailSalesPropertyBean;
import com.talvero.store.model.ProductDetailSalesPropertySkusArrBean;
import com.talvero.store.model.ProductDetailSalesPropertySkusArrSkuPropertyArrBean;
import com.talvero.store.model.ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean;
import com.talvero.store.model.ProductDetailproductModulesBean;
import com.talvero.store.model.ProductDetailproductModulesTemplateModuleBean;
import com.talvero.store.model.ProductPropertysBean;
import com.talvero.store.model.ProductSizeDesBen;
import com.talvero.store.model.PropertySelect;
import com.talvero.store.model.shopbagModel.ShopBagCustomArgArrBean;
import com.talvero.store.model.shopbagModel.ShopBagCustomPropertyBean;
import com.talvero.store.model.shopbagModel.ShopBagProduct;
import com.talvero.store.model.shopbagModel.ShopBagSkuPropertyBean;
import com.talvero.store.util.CustomCategoryUtil;
import com.talvero.store.util.MLog;
import com.talvero.store.util.OptionOrderComparator;
import com.talvero.store.util.PropertyOrderComparator;
import com.talvero.store.util.EventTracker;
import com.talvero.store.view.NumBarView;
import com.talvero.store.view.dialog.CustomOptionDialog;
import com.talvero.store.view.dialog.PopupDialog;
import com.talvero.store.view.dialog.TailorMadeDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import morexcess.chengnuovax.easyanontion.FrameViewGroup;
import app.annotation.ContentView2;
import app.annotation.BindView;

@ContentView2(R.layout.view_prodcut_comment_sku)
public class ProductCommentSKUView extends FrameViewGroup implements TagFlowLayout.OnTagClickListener, CustomOptionsCallback, TailorMadeCallback {

    /**
     * Its tag holds the index of the color property in skuProperties, set while rows are built;
     * onTagClick, clearSizeSelection and onOptionTagChanged read it back with an Integer cast.
     */
    @BindView
    TagFlowLayout mColorSelect;
    @BindView
    TextView mColorText;
    @BindView
    TextView mSizeText;
    /**
     * Its tag holds the index of the size property in skuProperties; onOptionTagChanged only runs
     * its refresh when both this tag and the color row's tag are set.
     */
    @BindView
    TagFlowLayout mSizeSelect;
    @BindView
    TextView mSizeChat;
    /**
     * Quantity control; updatePurchaseLimits sets its minimum and step, and the stock paths cap
     * its maximum from the matched SKU.
     */
    @BindView
    NumBarView mNumBar;
    @BindView
    LinearLayout mColorLay;
    @BindView
    LinearLayout mSizeLay;
    /**
     * Visible only while a known stock count applies, from a single-SKU clearance case in
     * updateClearOutStock or a matched SKU in refreshStockState.
     */
    @BindView
    TextView stockDisp;
    /**
     * Holds one CommentSkuAnotherItem per property that is neither color nor size, added in
     * skuProperties order.
     */
    @BindView
    LinearLayout mAnotherSku;
    @BindView
    TextView mSizeDes;
    /**
     * Replaces the size row with the customDesc text when showOnlyOneSize finds that text
     * non-empty.
     */
    @BindView
    TextView mOnlyOneSize;
    @BindView
    TextView tv_size_chart_tips;
    /**
     * Stocking-time line and the fast-ship layout below are shown one at a time by setStockTime.
     */
    @BindView
    TextView tv_stock_time;
    @BindView
    LinearLayout layout_fast_ship;

    /**
     * Row whose tailor-made dialog was last opened or restored; onTailorMadeConfirmed reads its
     * tag and adapter, so it must be set before that callback runs.
     */
    TagFlowLayout currentLayout;

    // 是否展示size des
    boolean showSizeDes = true;
    /**
     * Host popup that the size-row tailor-made flow hides when its dialog shows and re-shows on
     * dismiss; setDialog must supply it before such a tag is clicked.
     */
    PopupDialog dialog;
    /**
     * HTML of all size-chart modules joined; only whether it is empty is used, to show mSizeChat.
     */
    private String sizeChartContent;
    /**
     * Last template module whose category id is 28; passed to every other-property row through
     * setType.
     */
    ProductDetailproductModulesTemplateModuleBean sizeChartModule;

    /**
     * Its selected position holds the index of the size property in skuProperties, not an option
     * index; updateCustomOption uses it to reach that property.
     */
    PropertyOptionAdapter sizeAdapter;
    /**
     * Its selected position holds the index of the color property in skuProperties;
     * loadPantoneColors uses it to find the property again.
     */
    ColorAdapter colorAdapter;

    private ProductDetailBean productBean;

    /**
     * Set by setStockEnabled; while true, refreshStockState does not call setLocked(true) on the
     * quantity bar.
     */
    boolean numBarLocked;

    // 非联动、联动 所有sku数据数据源
    private List<ProductDetailSalesPropertySkusArrSkuPropertyArrBean> skuProperties = new ArrayList<>();

    /**
     * Newline-separated measurement text built by buildPropertyDescription; when non-empty a
     * single plain size option is dropped and this text shown instead.
     */
    private String customDesc = null;

    // tail options

    private AddGoodsCustomBean tailorMadeArgs;
    private String tailorMadeArgsJson;
    private CustomOptionDialog customPopup;

    /**
     * The option whose click opens TailorMadeDialog: the lone option of a size or other property,
     * or the size option whose value is CUSTOM or 9392.
     */
    private ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean tailorMadeOption;

    /**
     * Last created tailor-made dialog; onActivityResult forwards results to it only while it is
     * showing.
     */
    private TailorMadeDialog customDialog;

    private PicClickListener picClickListener;
    /**
     * Extra option appended to the size row by updateCustomOption when custom categories exist;
     * its sale price is the sum of checked custom prices.
     */
    private ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean customOption;

    /**
     * Id string from the last custom-options callback, returned by getData.
     */
    private String customIds;
    /**
     * Custom properties grouped by category id; null until groupCustomCategories finds custom
     * properties, then cleared and refilled by onCustomOptionsChanged.
     */
    private ArrayList<CustomCategory> customCategories;

    /**
     * Filled by the asynchronous response in loadPantoneColors; null until then and after each
     * setBean.
     */
    private ArrayList<ColorPanelBean> pantoneColors;

    /**
     * True only when every color option has a picture and there are at most two properties,
     * decided in loadColorPictures.
     */
    private boolean colorPicMode = false;

    private ShopBagProduct shopBagProduct;
    /**
     * One entry per skuProperties index after sorting, so index parentPos addresses the same
     * property in both.
     */
    private PropertySelect[] propertySelects;

    /**
     * Earlier selection handed in by setCombpDelData and replayed at the end of setBean.
     */
    private CommentSKUData commentSkuData;

    /**
     * -1 when no SKU is matched, 0 when the matched SKU's fastDelivery is 0, and 8 for any other
     * value; passed to the listener and into getData.
     */
    private int fastDeliveryType = -1;
    private FastDeliveryListener fastListener;

    public ProductCommentSKUView(Context context) {
        this(context, null);
    }

    /**
     * bindListeners reads the bound views at once, so they must already be set when the super
     * constructor returns.
     */
    public ProductCommentSKUView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindListeners();
    }

    //刷新库存信息
    private void refreshStockState() {
        // Finds the SKU whose options contain every current pick and updates stock text, quantity
        // limits, fastDeliveryType and the delivery line from it; only linkage products take part,
        // and only once every property has a pick.
        ProductDetailSalesPropertyBean salesProperty = productBean.getSalesProperty();
        if (salesProperty != null) {
            if (productBean.getSalesProperty().getIsLinkage() == 1) {
                // Skips the search when the only property has a single option whose value is
                // CUSTOM or 9392, since that lone tailor-made option is not a real stock choice.
                if (skuProperties.size() > 1 || (skuProperties.size() == 1 && skuProperties.get(0).getPropertyOptions().size() > 1)
                        || (skuProperties.size() == 1 && skuProperties.get(0).getPropertyOptions().size() == 1 &&
                        !skuProperties.get(0).getPropertyOptions().get(0).getConfigurationValue().toUpperCase().trim().equalsIgnoreCase("CUSTOM") &&
                        !skuProperties.get(0).getPropertyOptions().get(0).getConfigurationValue().toUpperCase().trim().equalsIgnoreCase("9392"))) {
                    if (propertySelects != null) {

                        // Any null entry or empty selectString means the pick is incomplete, which
                        // clears the stock display in the else branch further down.
                        boolean propertySelectAllSelected = true;//所有属性是否都已经选择

                        for (PropertySelect propertySelect : propertySelects) {
                            if (propertySelect == null || TextUtils.isEmpty(propertySelect.selectString)) {
                                propertySelectAllSelected = false;
                                break;
                            }
                        }

                        if (propertySelectAllSelected) {

                            if (productBean.getSalesProperty() != null && productBean.getSalesProperty().getSkusArr() != null && productBean.getSalesProperty().getSkusArr().size() > 0) {
                                for (ProductDetailSalesPropertySkusArrBean sku : productBean.getSalesProperty().getSkusArr()) {
                                    ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrBean> skuData = sku.getSkuPropertyArr();
                                    // Marks each pick found anywhere in this SKU's properties; the
                                    // SKU matches only when every mark is true.
                                    boolean hasOptionId[] = new boolean[propertySelects.length];
                                    for (int i = 0; i < propertySelects.length; i++) {
                                        if (hasConfigurationId(skuData, propertySelects[i])) {
                                            hasOptionId[i] = true;
                                        }
                                    }
                                    boolean hasAllOptionId = true;
                                    for (boolean anOptionId : hasOptionId) {
                                        if (!anOptionId) {
                                            hasAllOptionId = false;
                                            break;
                                        }
                                    }
                                    if (hasAllOptionId) {// 找到对应的sku数据！
                                        // Example: a matched SKU with fastDelivery 0 gives type 0,
                                        // which setStockTime below turns into flag 1 and shows the
                                        // fast-ship layout; any other fastDelivery gives 8 and the
                                        // stocking-time line.
                                        if (sku.getFastDelivery() == 0) {
                                            fastDeliveryType = 0;
                                        } else {
                                            fastDeliveryType = 8;
                                        }
                                        productBean.isClearOut = false;
                                        // With a CLEAROUT promotion any SKU with stock shows its
                                        // count; without one, only a SKU of skuType 0 with stock
                                        // does.
                                        if (productBean.getPromotion() != null && productBean.getPromotion().size() > 0 && productBean.getPromotion().get(0).promotionType.toUpperCase().trim().equalsIgnoreCase("CLEAROUT")) {
                                            if (sku.getStockQuantity() > 0) {
                                                productBean.isClearOut = true;
                                            }
                                        } else {
                                            if (sku.getSkuType() == 0) {
                                                if (sku.getStockQuantity() > 0) {
                                                    productBean.isClearOut = true;
                                                }
                                            }
                                        }
                                        if (productBean.isClearOut) {
                                            productBean.StockNum = sku.getStockQuantity();
                                            stockDisp.setVisibility(View.VISIBLE);
                                            stockDisp.setText(String.format(getContext().getString(R.string.PRODUCT_DETAIL_QTY_IN_STOCK), productBean.StockNum));
                                            mNumBar.setMaxNum(sku.getStockQuantity());

                                            // When the chosen count already reaches the stock, the
                                            // purchase maximum is set to the stock; below it,
                                            // setLocked(true) is called unless numBarLocked is
                                            // set.
                                            if (mNumBar.getNum() >= productBean.StockNum) {
                                                mNumBar.setMaxPurchaseNum(productBean.StockNum);
                                            } else {
                                                if (!numBarLocked) {
                                                    mNumBar.setLocked(true);
                                                }
                                            }
                                        }
                                        // First matching SKU wins; later SKUs are not looked at.
                                        break;
                                    } else {
                                        // Runs for every SKU before the match, so these resets and
                                        // the lock call also happen when a later SKU matches; that
                                        // match then sets the fields again.
                                        fastDeliveryType = -1;
                                        productBean.isClearOut = false;
                                        productBean.StockNum = -1;
                                        stockDisp.setVisibility(View.GONE);
                                        if (!numBarLocked) {
                                            mNumBar.setLocked(true);
                                        }
                                    }
                                }
                            }
                        } else {
                            fastDeliveryType = -1;
                            productBean.isClearOut = false;
                            productBean.StockNum = -1;
                            stockDisp.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        // Called on every run, even when no branch above ran and fastDeliveryType keeps its
        // earlier value.
        if (fastListener != null) {
            fastListener.onFastDeliveryChanged(fastDeliveryType);
        }
        // Flag 1 shows the fast-ship layout, -1 the stocking time: type 0 gives 1, type 8 gives
        // -1, and type -1 gives 1 only when allSkuFastDelivery is set.
        setStockTime((fastDeliveryType != -1 || allSkuFastDelivery) && fastDeliveryType != 8 ? 1 : -1);
    }

    private void updateCustomOption() {
        // Sums the prices of checked custom properties into the custom option, for example checked
        // prices 3.5 and 2.0 give "5.5"; needs sizeAdapter built because the option is appended to
        // the size property.
        if (customCategories != null && customCategories.size() > 0) {
            double payCustomPrice = 0.00d;
            for (CustomCategory customCategory : customCategories) {
                if (customCategory.category != null && customCategory.category.size() > 0) {
                    for (CustomPropertyArrBean customPropertyArrBean : customCategory.category) {
                        if (customPropertyArrBean.isCheck) {
                            payCustomPrice += customPropertyArrBean.price;
                        }
                    }
                }
            }
            // Created once per build and appended after the tailor-made option, which makes the
            // custom tag the last tag of the size row as the tag-index code later expects.
            if (customOption == null) {
                customOption = new ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean();
                customOption.setCustom(true);
                customOption.setConfigurationName(getContext().getString(R.string.CUSTOM_OPTIONS));
                skuProperties.get(sizeAdapter.getSelectedPosition()).getPropertyOptions().add(customOption);
            }

            customOption.setSalePriceValue(String.valueOf(payCustomPrice));
        }
    }

    private void updateClearOutStock() {
        // Resets stock state, then shows a stock count only in the single-SKU case: a clearance
        // promotion, or a linkage product with exactly one SKU of skuType 0.
        boolean isClearOut = false;
        productBean.isClearOut = false;
        productBean.StockNum = -1;
        stockDisp.setVisibility(View.GONE);

        // 清仓的情况
        if (productBean.getPromotion() != null && productBean.getPromotion().size() > 0 && productBean.getPromotion().get(0).promotionType.toUpperCase().trim().equalsIgnoreCase("CLEAROUT")
                || (productBean.getSalesProperty() != null && productBean.getSalesProperty().getIsLinkage() == 1 && productBean.getSalesProperty().getSkusArr() != null
                && productBean.getSalesProperty().getSkusArr().size() == 1 && productBean.getSalesProperty().getSkusArr().get(0).getSkuType() == 0)) {
            int stockQuantity = -1;
            // Stock is read only when there is exactly one SKU; with a clearance promotion and
            // several SKUs it stays -1 and the count waits for refreshStockState.
            if (productBean.getSalesProperty() != null && productBean.getSalesProperty().getSkusArr() != null && productBean.getSalesProperty().getSkusArr().size() == 1) {
                stockQuantity = productBean.getSalesProperty().getSkusArr().get(0).getStockQuantity();
            }

            if (stockQuantity > 0) {
                isClearOut = true;
                productBean.isClearOut = isClearOut;
                productBean.StockNum = stockQuantity;
                stockDisp.setVisibility(View.VISIBLE);
                stockDisp.setText(String.format(getContext().getString(R.string.PRODUCT_DETAIL_QTY_IN_STOCK), stockQuantity));
                // Caps only when the chosen count is above the stock, unlike refreshStockState
                // which also caps at equality.
                if (mNumBar.getNum() > stockQuantity) {
                    mNumBar.setMaxPurchaseNum(productBean.StockNum);
                }
            }
        }
    }

    private void groupCustomCategories() {
        // Groups customPropertyArr by customCategoryId in order of first appearance, skipping
        // entries with no category; example ids 5, 7, 5 give category 5 with items 0 and 2, then 7
        // with item 1.
        if (productBean.customPropertyArr != null && productBean.customPropertyArr.size() > 0) {
            customCategories = new ArrayList<>();
            for (int i = 0; i < productBean.customPropertyArr.size(); i++) {
                CustomCategoryBean customCategoryBean = productBean.customPropertyArr.get(i).customCategory;
                if (customCategoryBean != null) {
                    // Seeds the first group only when the very first entry has a category;
                    // otherwise the search below finds nothing and the else branch starts the
                    // first group.
                    if (customCategories.size() == 0 && i == 0) {
                        CustomCategory customCategory = new CustomCategory();
                        customCategory.categoryName = customCategoryBean.categoryName;
                        customCategory.customCategoryId = customCategoryBean.customCategoryId;
                        customCategory.category.add(productBean.customPropertyArr.get(i));
                        customCategories.add(customCategory);
                    } else {
                        int position = -1;
                        for (int j = 0; j < customCategories.size(); j++) {
                            if (customCategories.get(j).customCategoryId == customCategoryBean.customCategoryId) {
                                position = j;
                                break;
                            } else {
                                continue;
                            }
                        }

                        if (position != -1) {
                            customCategories.get(position).category.add(productBean.customPropertyArr.get(i));
                        } else {
                            CustomCategory customCategory = new CustomCategory();
                            customCategory.categoryName = customCategoryBean.categoryName;
                            customCategory.customCategoryId = customCategoryBean.customCategoryId;
                            customCategory.category.add(productBean.customPropertyArr.get(i));
                            customCategories.add(customCategory);
                        }
                    }

                }
            }
        }
    }

    /**
     * Applies the product's fixed bundle size and purchase limit to the quantity bar once per
     * setBean.
     */
    private void updatePurchaseLimits() {

        //设置默认购买数量
        if (productBean.tied > 1) {
            // Example: tied 3 makes 3 the minimum and the step, so counts go 3, 6, 9; tied 0 or 1
            // leaves the bar as it is.
            mNumBar.setMiniPurchaseNum(productBean.tied);
            mNumBar.setStepNum(productBean.tied);
        }
        //设置限制购买数量
        if (productBean.getLimitNum() != 0) {
            // A limit of 0 means no limit here and leaves the maximum unchanged.
            mNumBar.setMaxPurchaseNum(productBean.getLimitNum());
        }
    }

    /**
     * Unselects plain options in the size row and redraws their tags; custom and tailor-made
     * options keep their state, and for any other layout nothing changes.
     */
    private void clearSizeSelection(TagFlowLayout layout) {
        //清除所选的size
        ProductDetailSalesPropertySkusArrSkuPropertyArrBean skuProperty =
                skuProperties.get((Integer) layout.getTag());
        for (int i = 0; i < skuProperty.getPropertyOptions().size(); i++) {
            ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean option =
                    skuProperty.getPropertyOptions().get(i);
            if (option.isSelect() && !option.isCustom() && !option.isTailMode() && layout == mSizeSelect) {
                option.setSelect(false);

                SkuTagAdapter adapter = (SkuTagAdapter) layout.getAdapter();
                adapter.refreshTag(i, layout.getChildAt(i));
            }
        }
    }

    private String formatRange(String value, String unit) {
        if (!TextUtils.isEmpty(value)) {
            // Each part between dashes is rounded to one decimal, half up; example "80-85.25" with
            // unit "cm" gives "80.0-85.3cm".
            String[] values = value.split("-");
            for (int i = 0; i < values.length; i++) {
                // Non-numeric text throws NumberFormatException here, which
                // buildPropertyDescription catches and skips that property.
                BigDecimal size = new BigDecimal(Double.valueOf(values[i]));
                values[i] = String.valueOf(size.setScale(1, BigDecimal.ROUND_HALF_UP));

            }

            // Only the first two parts are used, so a third range bound is dropped.
            if (values.length == 1) {
                return values[0] + unit;
            } else {
                return values[0] + "-" + values[1] + unit;
            }
        } else {
            return "error";
        }


    }

    /**
     * Marks the option enabled and selected and copies its name, id, picture number and value into
     * the pick at parentPos; it does not unselect other options, which callers do first.
     */
    private void applySelection(ProductDetailSalesPropertySkusArrSkuPropertyArrBean skuProperty, int parentPos, int pos) {
        skuProperty.getPropertyOptions().get(pos).setEnable(true);
        skuProperty.getPropertyOptions().get(pos).setSelect(true);

        propertySelects[parentPos].selectString = skuProperty.getPropertyOptions().get(pos).getConfigurationName();
        propertySelects[parentPos].configurationId = skuProperty.getPropertyOptions().get(pos).getConfigurationId();
        propertySelects[parentPos].pictureNo = skuProperty.getPropertyOptions().get(pos).getPictureNo();//图片编号
        propertySelects[parentPos].configurationValue = skuProperty.getPropertyOptions().get(pos).getConfigurationValue();

        // Re-runs the SKU match so stock and delivery reflect this pick at once.
        refreshStockState();
    }

    /**
     * Color variant of the pick: shows the name, records the pick, then adds any surcharge to the
     * text and the color code when panel data is present.
     */
    private void applyColorSelection(ProductDetailSalesPropertySkusArrSkuPropertyArrBean skuProperty, int parentPos, int pos) {
        mColorText.setVisibility(View.VISIBLE);
        mColorText.setText(skuProperty.getPropertyOptions().get(pos).getConfigurationName());

        applySelection(skuProperty, parentPos, pos);

        // Written again after applySelection so the surcharge suffix below is added to a fresh
        // name, not to an earlier suffix.
        propertySelects[parentPos].selectString = skuProperty.getPropertyOptions().get(pos).getConfigurationName();

        // salePriceValue must be numeric text; a positive value appends " (+price)" formatted
        // through the application's price formatter.
        if (Double.valueOf(skuProperty.getPropertyOptions().get(pos).getSalePriceValue()) > 0) {

            propertySelects[parentPos].selectString += " (+"
                    + MyApplication.getInstance().formatPrice(Double.valueOf(skuProperty.getPropertyOptions().get(pos).getSalePriceValue())) + ")";
        }

        // colorCode stays unset until Pantone data arrives; loadPantoneColors re-applies a lone
        // color so it gets filled then.
        if (pantoneColors != null && pantoneColors.size() > 0) {
            ColorPanelBean colorPanel = findColorPanel(skuProperty.getPropertyId());
            if (colorPanel != null && colorPanel.propertyInfo.size() > 0) {
                propertySelects[parentPos].colorCode = parseColorCode(skuProperty.getPropertyOptions().get(pos).getConfigurationId(),
                        colorPanel);
            }
        }
    }

    private void applySizeSelection(ProductDetailSalesPropertySkusArrSkuPropertyArrBean skuProperty, int parentPos, int pos) {

        mSizeText.setVisibility(View.VISIBLE);
        mSizeText.setText(skuProperty.getPropertyOptions().get(pos).getConfigurationName());

        // Size text is refreshed before the pick is recorded, so setSizeDesc reads the option at
        // pos from the size adapter.
        setSizeDesc(pos);
        applySelection(skuProperty, parentPos, pos);
    }

    /**
     * Collects names of options of the property at parentPos that occur in some SKU together with
     * every other current pick; properties with no pick yet count as matching.
     */
    private List<String> getEnabledOptions(int parentPos) {
        List<String> opts = new ArrayList<>();

        ArrayList<ProductDetailSalesPropertySkusArrBean> skus =
                productBean.getSalesProperty().getSkusArr();
        if (skus != null && skus.size() > 0) {
            for (int i = 0; i < skus.size(); i++) {
                ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrBean> skuPropertyArr =
                        skus.get(i).getSkuPropertyArr();
                if (skuPropertyArr != null && skuPropertyArr.size() > 0) {
                    //除当前属性外，已选的属性是否都在该sku中
                    boolean hasOptionId[] = new boolean[propertySelects.length];
                    // Indexes propertySelects by position in this SKU's property array, so each
                    // SKU needs no more properties than there are picks.
                    for (int j = 0; j < skuPropertyArr.size(); j++) {
                        if (j != parentPos) {
                            if (propertySelects[j].configurationId == null || hasConfigurationId(skuPropertyArr, propertySelects[j])) {
                                hasOptionId[j] = true;
                            }
                        }
                    }

                    // Slots beyond this SKU's property count stay false, so a SKU with fewer
                    // properties than picks never qualifies.
                    boolean hasAllOptionId = true;
                    for (int x = 0; x < hasOptionId.length; x++) {
                        if (x != parentPos) {
                            boolean anOptionId = hasOptionId[x];
                            if (!anOptionId) {
                                hasAllOptionId = false;
                                break;
                            }
                        }
                    }
                    if (hasAllOptionId) {
                        for (ProductDetailSalesPropertySkusArrSkuPropertyArrBean sku : skuPropertyArr) {
                            // Matches the property by trimmed, case-insensitive id; example with
                            // Red picked and SKUs (Red,S), (Red,M), (Blue,L), the size list is S
                            // then M.
                            if (sku.getPropertyId().trim().equalsIgnoreCase(propertySelects[parentPos].propertyId.trim())) {
                                String current = sku.getOption().getConfigurationName();
                                if (!opts.contains(current)) {
                                    opts.add(current);
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        // An empty list disables every plain option of that row in onOptionTagChanged.
        return opts;
    }

    private boolean hasConfigurationId(ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrBean> skuPropertyArr, PropertySelect propertySelect) {
        for (ProductDetailSalesPropertySkusArrSkuPropertyArrBean skuPropertyArrBean : skuPropertyArr) {
            // Compares trimmed ids case-insensitively against any property of the SKU, so a match
            // does not check which property carried the id; the pick's configurationId must be
            // non-null.
            if (skuPropertyArrBean.getOption().getConfigurationId().trim().equalsIgnoreCase(propertySelect.configurationId.trim())) {
                return true;
            }
        }
        return false;
    }

    private int findSkuIndex(String colorProperty) {
        for (int i = 0, count = skuProperties.size(); i < count; i++) {
            // Only the stored value is trimmed, not the argument, so callers pass the plain code
            // such as "1".
            if (skuProperties.get(i).getColorProperty().trim().equals(colorProperty)) {
                return i;
            }
        }
        return -1;
    }

    private int parseColorCode(String optionId, ColorPanelBean colorPanel) {
        int color = -1;
        if (colorPanel != null) {
            ArrayList<ColorPanelPropertyBean> propertyInfo = colorPanel.propertyInfo;
            // Returns -1 unless the panel lists this option with a six-character hex code.
            if (propertyInfo != null && (propertyInfo == null || propertyInfo.size() != 0)) {
                String currentCode = "";
                for (ColorPanelPropertyBean propertyBean : colorPanel.propertyInfo) {
                    if (propertyBean.configurationId.trim().equalsIgnoreCase(optionId.trim())) {
                        currentCode = propertyBean.colorCode;
                        break;
                    }
                }

                // Example: code "FF8000" splits into r 255, g 128, b 0 and becomes an opaque ARGB
                // int.
                if (!TextUtils.isEmpty(currentCode) && currentCode.length() == 6) {
                    int r = Integer.valueOf(currentCode.substring(0, 2), 16);
                    int g = Integer.valueOf(currentCode.substring(2, 4), 16);
                    int b = Integer.valueOf(currentCode.substring(4, 6), 16);
                    color = Color.rgb(r, g, b);
                }
            }
        }
        return color;
    }

    private ColorPanelBean findColorPanel(String propertyId) {

        if (pantoneColors != null && pantoneColors.size() > 0) {
            for (ColorPanelBean colorPanelBean : pantoneColors) {
                // The first panel with the same property id, case ignored, and a non-empty info
                // list wins.
                if (colorPanelBean.propertyId.equalsIgnoreCase(propertyId) && colorPanelBean.propertyInfo.size() > 0) {
                    if (MLog.logEnabled) {
                        MLog.logError("有数据的嘛");
                    }
                    return colorPanelBean;
                }
            }
        }

        return null;
    }

    private void bindListeners() {
        LangStore settings = LangStore.INSTANCE;
        // Uses the translated tip text only when a translation exists for the key; otherwise the
        // layout text stays.
        if (settings.getTranslations().get(settings.getThingDetailKey()) != null) {
            tv_size_chart_tips.setText(settings.getTranslations().get(settings.getThingDetailKey()));
        }
        mColorSelect.setOnTagClickListener(this);
        mSizeSelect.setOnTagClickListener(this);
        mSizeChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackEvent("Size_Chart", getContext());

                Intent size = new Intent(getContext(), WebViewActivity.class);
                size.putExtra("title", getContext().getString(R.string.PRODUCT_DETAIL_SEL_SIZE_CHART));
                size.putExtra("way", true);
                // The size chart page is addressed by product id and current language, so
                // productBean must be set before the link is tapped.
                String url = AppConfig.BASE_URL + "?module=thing&action=SizeChart&id=" + productBean.getProductId() + "&lang=" + MyApplication.getInstance().getLanguage().getLang();
                size.putExtra("content", url);
                getContext().startActivity(size);

            }
        });

        mSizeDes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cm and inch texts are stored under the R.id.mSizeDes key by setSizeDesc;
                // before any size pick there is nothing to toggle.
                ProductSizeDesBen sizeDes = (ProductSizeDesBen) v.getTag(R.id.mSizeDes);
                if (sizeDes != null) {
                    // The plain tag is the unit being shown; anything but "cm" is treated as inch,
                    // so a tap flips to cm and the next tap back to inch.
                    if (mSizeDes.getTag().equals("cm")) {
                        mSizeDes.setTag("inch");
                        mSizeDes.setText(Html.fromHtml(sizeDes.getOtherDes()));
                    } else {
                        mSizeDes.setTag("cm");
                        mSizeDes.setText(Html.fromHtml(sizeDes.getCmDes()));
                    }
                }
            }
        });
    }

    private boolean containsOption(ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean> options, ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean option) {
        if (options != null) {
            for (ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean exit : options) {
                // Dedupes by trimmed, case-insensitive configuration id, so one option listed by
                // several SKUs is added once.
                if (exit.getConfigurationId().trim().equalsIgnoreCase(option.getConfigurationId().trim())) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * True only for a linkage product with more than one pick whose count is not below the first
     * SKU's property count; onOptionTagChanged then recomputes which options stay enabled.
     */
    private boolean needsLinkageCheck() {

        boolean needsCheck = false;

        ProductDetailSalesPropertyBean propertyBean = productBean.getSalesProperty();

        if (propertyBean != null) {

            if (productBean.getSalesProperty() == null || (productBean.getSalesProperty() != null && productBean.getSalesProperty().getIsLinkage() == 1)) {
                //判断是否选完 一个尺码的所有属性
                if (!(productBean.getSalesProperty().getSkusArr() != null
                        && productBean.getSalesProperty().getSkusArr().size() > 0 &&
                        productBean.getSalesProperty().getSkusArr().get(0).getSkuPropertyArr() != null &&
                        productBean.getSalesProperty().getSkusArr().get(0).getSkuPropertyArr().size() > 0 &&
                        propertySelects.length < productBean.getSalesProperty().getSkusArr().get(0).getSkuPropertyArr().size())) {
                    if (propertySelects != null && !(propertySelects != null && propertySelects.length <= 1)) {
                        needsCheck = true;
                    }
                }
            }
        }

        return needsCheck;
    }

    private void restoreShoppingBagSelection() {
        if (shopBagProduct != null && skuProperties != null && skuProperties.size() > 0) {
            // Replays a saved bag entry: the quantity first, then each saved option by simulating
            // a tag click on its row so the normal click path runs.
            mNumBar.setNum(shopBagProduct.getBuyNum());
            for (int i = 0; i < skuProperties.size(); i++) {
                ProductDetailSalesPropertySkusArrSkuPropertyArrBean skuPropertyArrBean = skuProperties.get(i);
                for (ShopBagSkuPropertyBean shopBagSkuPropertyBean : shopBagProduct.getSku().getSkuPropertyArr()) {
                    for (int j = 0; j < skuPropertyArrBean.getPropertyOptions().size(); j++) {
                        ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean detailSalesPropertySkusArrSkuPropertyArrOptionBean = skuPropertyArrBean.getPropertyOptions().get(j);
                        if (!TextUtils.isEmpty(skuPropertyArrBean.getPropertyId()) && !TextUtils.isEmpty(detailSalesPropertySkusArrSkuPropertyArrOptionBean.getConfigurationId())) {
                            // A saved option is matched by the property's color code and the
                            // option id, both compared as text; tailor-made and custom options are
                            // restored separately below.
                            if (skuPropertyArrBean.getColorProperty().equals(String.valueOf(shopBagSkuPropertyBean.getColorProperty()))
                                    && detailSalesPropertySkusArrSkuPropertyArrOptionBean.getConfigurationId().equals(String.valueOf(shopBagSkuPropertyBean.getConfigurationId()))
                                    && !detailSalesPropertySkusArrSkuPropertyArrOptionBean.isTailMode() && !detailSalesPropertySkusArrSkuPropertyArrOptionBean.isCustom()) {
                                detailSalesPropertySkusArrSkuPropertyArrOptionBean.setSelect(true);//设置选中
                                // Code "1" uses the color row, "2" the size row, and any other
                                // code the other-property row with the same property id.
                                if (skuPropertyArrBean.getColorProperty().equals("1")) {
                                    onTagClick(mColorSelect.getChildAt(j), j, mColorSelect);//颜色
                                } else if (skuPropertyArrBean.getColorProperty().equals("2")) {
                                    onTagClick(mSizeSelect.getChildAt(j), j, mSizeSelect);//大小
                                } else {
                                    for (int k = 0; k < mAnotherSku.getChildCount(); k++) {
                                        CommentSkuAnotherItem anotherItem = (CommentSkuAnotherItem) mAnotherSku.getChildAt(k);
                                        if (anotherItem.getBean().getPropertyId().equals(skuPropertyArrBean.getPropertyId())) {
                                            onTagClick(anotherItem.getmAnotherSelect().getChildAt(j), j, anotherItem.getmAnotherSelect());//其它选中
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Custom choices are only restored when this build created a custom option.
            if (customOption != null) {
                if (shopBagProduct.getCustomProperties() != null && shopBagProduct.getCustomProperties().getCustomPropertyArr() != null && shopBagProduct.getCustomProperties().getCustomPropertyArr().size() > 0) {
                    String customIdent = "";
                    for (ShopBagCustomPropertyBean shopBagCustomPropertyBean : shopBagProduct.getCustomProperties().getCustomPropertyArr()) {
                        customIdent += (shopBagCustomPropertyBean.getCustomIdentId() + ",");
                    }
                    // Drops the trailing comma; example saved ids 11 and 12 give "11,12".
                    customIdent = customIdent.substring(0, customIdent.length() - 1);

                    //拉取所有的自定义数据

                    ArrayList<CustomCategory> allCustomeCategories = new ArrayList<>();
                    // Works on a copy because onCustomOptionsChanged clears customCategories
                    // before adding the new list, so passing that same list would empty it.
                    allCustomeCategories.addAll(CustomCategoryUtil.copyCategories(customCategories));

                    for (int i = 0; i < allCustomeCategories.size(); i++) {
                        CustomCategory customCategory = allCustomeCategories.get(i);
                        for (ShopBagCustomPropertyBean shopBagCustomPropertyBean : shopBagProduct.getCustomProperties().getCustomPropertyArr()) {
                            for (int j = 0; j < customCategory.getCategory().size(); j++) {
                                CustomPropertyArrBean customPropertyArrBean = customCategory.getCategory().get(j);
                                if (shopBagCustomPropertyBean.getCustomIdentId() == customPropertyArrBean.customIdentId) {
                                    customPropertyArrBean.setCheck(true);
                                    if (!TextUtils.isEmpty(customPropertyArrBean.customMutexIds)) {
                                        // A checked item that names mutex ids also applies its
                                        // exclusions to the other items in the copy.
                                        CustomCategoryUtil.applyMutex(i, j, true, allCustomeCategories);
                                    }
                                }
                            }
                        }
                    }

                    onCustomOptionsChanged(allCustomeCategories, shopBagProduct.getCustomProperties().getPriceTotal(), customIdent);
                }
            }

            if (shopBagProduct.getCustomArgs() != null && shopBagProduct.getCustomArgs().getCustomArgArr() != null && shopBagProduct.getCustomArgs().getCustomArgArr().size() > 0) {
                // Saved measurements are replayed only when the product still has a tailor-made
                // option.
                if (tailorMadeOption != null) {
                    // 添加商品  提交的custom参数
                    AddGoodsCustomBean customBean = new AddGoodsCustomBean(shopBagProduct.getCustomArgs().getCustomArgArr().size());
                    customBean.unit = shopBagProduct.getCustomArgs().getUnit();
                    for (int k = 0; k < shopBagProduct.getCustomArgs().getCustomArgArr().size(); k++) {
                        ShopBagCustomArgArrBean shopBagCustomArgArrBean = shopBagProduct.getCustomArgs().getCustomArgArr().get(k);
                        AddGoodsCustom addGoodsCustom = new AddGoodsCustom();
                        addGoodsCustom.argsValue = shopBagCustomArgArrBean.getArgsValue();
                        addGoodsCustom.customKey = shopBagCustomArgArrBean.getCustomKey();
                        customBean.customArgsArr[k] = addGoodsCustom;
                    }
                    // The tailor-made tag sits in the first other-property row when such rows
                    // exist, otherwise in the size row, and currentLayout must point there before
                    // the callback.
                    if (mAnotherSku.getChildCount() > 0) {
                        currentLayout = ((CommentSkuAnotherItem) mAnotherSku.getChildAt(0)).getmAnotherSelect();
                        onTailorMadeConfirmed(customBean, JSON.toJSONString(customBean));
                    } else {
                        currentLayout = mSizeSelect;
                        onTailorMadeConfirmed(customBean, JSON.toJSONString(customBean));
                    }
                }
            }
        }
    }

    private void restoreCombpSelection() {
        // Same replay as the bag restore, but from the CommentSKUData passed to setCombpDelData.
        if (commentSkuData != null) {
            if (commentSkuData.getSelectProperty() != null && commentSkuData.getSelectProperty().length > 0) {
                for (int i = 0; i < skuProperties.size(); i++) {
                    ProductDetailSalesPropertySkusArrSkuPropertyArrBean skuPropertyArrBean = skuProperties.get(i);
                    for (int j = 0; j < skuPropertyArrBean.getPropertyOptions().size(); j++) {
                        ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean detailSalesPropertySkusArrSkuPropertyArrOptionBean = skuPropertyArrBean.getPropertyOptions().get(j);
                        for (int k = 0; k < commentSkuData.getSelectProperty().length; k++) {
                            PropertySelect propertySelect = commentSkuData.getSelectProperty()[k];
                            // Every saved pick is compared with every option, so a pick matching
                            // several options selects each of them.
                            if (!TextUtils.isEmpty(skuPropertyArrBean.getPropertyId()) && !TextUtils.isEmpty(detailSalesPropertySkusArrSkuPropertyArrOptionBean.getConfigurationId())) {
                                if (skuPropertyArrBean.getColorProperty().equals(String.valueOf(propertySelect.colorProperty))
                                        && detailSalesPropertySkusArrSkuPropertyArrOptionBean.getConfigurationId().equals(String.valueOf(propertySelect.configurationId))
                                        && !detailSalesPropertySkusArrSkuPropertyArrOptionBean.isTailMode() && !detailSalesPropertySkusArrSkuPropertyArrOptionBean.isCustom()) {

                                    detailSalesPropertySkusArrSkuPropertyArrOptionBean.setSelect(true);//设置选中
                                    if (skuPropertyArrBean.getColorProperty().equals("1")) {
                                        onTagClick(mColorSelect.getChildAt(j), j, mColorSelect);//颜色
                                    } else if (skuPropertyArrBean.getColorProperty().equals("2")) {
                                        onTagClick(mSizeSelect.getChildAt(j), j, mSizeSelect);//大小
                                    } else {
                                        for (int l = 0; l < mAnotherSku.getChildCount(); l++) {
                                            CommentSkuAnotherItem anotherItem = (CommentSkuAnotherItem) mAnotherSku.getChildAt(l);
                                            // Rows with no bean are skipped here before their
                                            // property id is compared.
                                            if (anotherItem.getBean() != null && anotherItem.getBean().getPropertyId().equals(skuPropertyArrBean.getPropertyId())) {
                                                onTagClick(anotherItem.getmAnotherSelect().getChildAt(j), j, anotherItem.getmAnotherSelect());//其它选中
                                            }
                                        }
                                    }
                                }
                            }
                        }


                    }
                }
            }

            if (commentSkuData.getCustomCategory() != null && commentSkuData.getCustomCategory().size() > 0 && customOption != null) {
                //设置自定义
                ArrayList<CustomCategory> allCustomeCategories = new ArrayList<>();

                // Copied so the clear inside onCustomOptionsChanged does not empty the list being
                // passed.
                allCustomeCategories.addAll(CustomCategoryUtil.copyCategories(commentSkuData.getCustomCategory()));

                // Recomputes the total from items both enabled and checked, rather than using a
                // stored total.
                double priceTotal = 0.00d;

                for (CustomCategory customCategory : allCustomeCategories) {
                    for (CustomPropertyArrBean customPropertyArrBean : customCategory.getCategory()) {
                        if (customPropertyArrBean.isEnable() && customPropertyArrBean.isCheck()) {
                            priceTotal += customPropertyArrBean.getPrice();
                        }
                    }
                }

                onCustomOptionsChanged(allCustomeCategories, priceTotal, commentSkuData.getCustomIds());
            }

            if (commentSkuData.getTailorMadeArgs() != null && tailorMadeOption != null) {
                // As in the bag restore, the tailor-made row is the first other-property row if
                // any, else the size row.
                if (mAnotherSku.getChildCount() > 0) {
                    currentLayout = ((CommentSkuAnotherItem) mAnotherSku.getChildAt(0)).getmAnotherSelect();
                    onTailorMadeConfirmed(commentSkuData.getTailorMadeArgs(), JSON.toJSONString(commentSkuData.getTailorMadeArgs()));
                } else {
                    currentLayout = mSizeSelect;
                    onTailorMadeConfirmed(commentSkuData.getTailorMadeArgs(), JSON.toJSONString(commentSkuData.getTailorMadeArgs()));
                }
            }
        }
    }

    // 获取用户可以选择的数据
    // 该函数内，可以对整个组件进行初始化的相关操作！
    private void getUserCanChoseData() {
        // Builds skuProperties and every row; with no sales property only the customDesc text can
        // show. For linkage products the first SKU seeds one entry per property and later SKUs add
        // unseen options; example SKUs (Red,S), (Blue,S), (Red,M) give Color [Red, Blue] and Size
        // [S, M].
        if (productBean != null && productBean.getSalesProperty() != null) {

            // 这是获取产品的所有的sku数据！！！！
            if (productBean.getSalesProperty().getIsLinkage() == 1) {
                List<ProductDetailSalesPropertySkusArrBean>
                        list = productBean.getSalesProperty().getSkusArr();

                // 上面的数据，还需要将数据进行拆解，才可以存储到 skuProperties    下面去（也就是分析上面数据，将颜色、大小、其他ID等等所有text数据，以及多个状态存储的值数据等等）

                if (list != null && list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        List<ProductDetailSalesPropertySkusArrSkuPropertyArrBean>
                                skuArr_sub = list.get(i).getSkuPropertyArr();
                        if (skuArr_sub != null && skuArr_sub.size() > 0) {
                            for (int j = 0; j < skuArr_sub.size(); j++) {
                                if (i == 0) {
                                    skuProperties.add(skuArr_sub.get(j));
                                    // Reuses the first SKU's property objects, so the options list
                                    // set here is stored on that SKU's data.
                                    skuProperties.get(j).setPropertyOptions(new ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean>());
                                    skuProperties.get(j).getPropertyOptions().add(skuProperties.get(j).getOption());
                                } else {
                                    // 其余非第一个sku
                                    {
                                        int index = -1;
                                        for (int k = 0; k < skuProperties.size(); k++) {
                                            if (skuProperties.get(k).getPropertyId().trim().equalsIgnoreCase(skuArr_sub.get(j).getPropertyId().trim())) {
                                                index = k;
                                                break;
                                            }
                                        }
                                        // Properties missing from the first SKU have no entry
                                        // (index -1), so their options are not collected.
                                        if (index != -1 && !containsOption(skuProperties.get(index).getPropertyOptions(), skuArr_sub.get(j).getOption())) {
                                            skuProperties.get(index).getPropertyOptions().add(skuArr_sub.get(j).getOption());
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            } else {
                // Shares the product's own list, so the removals and sorting below act on the
                // product bean's data.
                skuProperties = productBean.getSalesProperty().getSkuPropertyArr();// 非联动情况的时候,sku数据的获取方式
            }

            // Must run before the loop below, since a non-empty customDesc decides whether a
            // single plain size is removed.
            buildPropertyDescription();// 获取到产品的 productPropertys          数据，并且给自定义内容赋值～

            if (skuProperties != null && skuProperties.size() > 0) {
                int i = 0;
                // Uses a manual index because removal shifts later entries down; the index only
                // advances when nothing was removed.
                while (i < skuProperties.size()) {
                    boolean remove = false; //是否删除该属性
                    if (skuProperties.get(i).getColorProperty().equalsIgnoreCase("2")) { // 判断大小
                        if (skuProperties.get(i).getPropertyOptions().size() == 1) {
                            // A lone size option whose value is CUSTOM or 9392 becomes the
                            // tailor-made option with a label carrying the custom price; any other
                            // lone size is removed when customDesc is set.
                            if (skuProperties.get(i).getPropertyOptions().get(0).getConfigurationValue().toUpperCase().trim().equalsIgnoreCase("CUSTOM") || skuProperties.get(i).getPropertyOptions().get(0).getConfigurationValue().trim().equalsIgnoreCase("9392")) {
                                skuProperties.get(i).Condition3 = true;
                                tailorMadeOption = skuProperties.get(i).getPropertyOptions().get(0);
                                tailorMadeOption.setConfigurationName(
                                        getContext().getString(R.string.Tailor_Made) + "(+"
                                                + MyApplication.getInstance().formatPrice(productBean.getCustomPrice()) + ")");
                                skuProperties.get(i).setPropertyName(getContext().getString(R.string.Tailor_Made));
                            } else {
                                if (!TextUtils.isEmpty(customDesc)) {
                                    remove = true;
                                }
                            }

                            showOnlyOneSize();
                        }
                    } else if (skuProperties.get(i).getColorProperty().trim().equalsIgnoreCase("3")) {
                        // 判断其他属性  （非颜色和大小）
                        if (skuProperties.get(i).getPropertyOptions().size() == 1) {
                            // A property coded "3" with one option is treated as tailor-made; with
                            // several options they are sorted instead.
                            skuProperties.get(i).Condition3 = true;
                            tailorMadeOption = skuProperties.get(i).getPropertyOptions().get(0);
                            tailorMadeOption.setTailMode(true);
                            if (skuProperties.size() == 1) {
                                showOnlyOneSize();
                            }
                        } else {
                            Collections.sort(skuProperties.get(i).getPropertyOptions(), new OptionOrderComparator());
                        }
                    }

                    if (remove) {// 删除该属性
                        skuProperties.remove(i);
                    } else {
                        i++;
                    }
                }

                // A product whose only property is color also gets the customDesc text in place of
                // a size row.
                if (skuProperties != null && skuProperties.size() == 1 &&
                        skuProperties.get(0).getColorProperty().equalsIgnoreCase("1") && mOnlyOneSize.getVisibility() != View.VISIBLE) {
                    showOnlyOneSize();
                }

                // 至此，数据都已经准备好了 》》这是一个真正的sku数据       skuProperties  ！！！！！！！

                if (skuProperties != null && skuProperties.size() > 0) {
                    Collections.sort(skuProperties, new PropertyOrderComparator());
                    // Created after sorting so each pick lines up with its property by index.
                    propertySelects = new PropertySelect[skuProperties.size()];

                    // 是否加载产品的颜色图片并且展示这个样式！！！
                    if (checkPropertyLayout(false)) {
                        // Picture mode is only tried when the structure allows it: no "3" or "4"
                        // property and at most one color and one size.
                        loadColorPictures();
                    } else {
                        colorPicMode = false;
                    }

                    for (int i1 = 0; i1 < skuProperties.size(); i1++) {
                        propertySelects[i1] = new PropertySelect();
                        propertySelects[i1].colorProperty = skuProperties.get(i1).getColorProperty();
                        propertySelects[i1].propertyName = skuProperties.get(i1).getPropertyName();
                        propertySelects[i1].propertyId = skuProperties.get(i1).getPropertyId();// 上面的数据是选择每个属性的固定值
                        // Linkage options were gathered in SKU order, so they are sorted here;
                        // flat options keep the order from the data.
                        if (productBean.getSalesProperty().getIsLinkage() == 1) {
                            Collections.sort(skuProperties.get(i1).getPropertyOptions(), new OptionOrderComparator());
                        }

                        ProductDetailSalesPropertySkusArrSkuPropertyArrBean detailSalesPropertySkusArrSkuPropertyArrBean = skuProperties.get(i1);
                        // The color row is built once; a second color property is only added when
                        // no adapter exists or the row has no children.
                        if (detailSalesPropertySkusArrSkuPropertyArrBean.getColorProperty().trim().equals("1")
                                && (colorAdapter == null || mColorSelect.getChildCount() <= 0)) {
                            colorAdapter = new ColorAdapter(getContext(),
                                    detailSalesPropertySkusArrSkuPropertyArrBean.getPropertyOptions());
                            colorAdapter.setSelectedPosition(i1);// 记录颜色属性所在的位置
                            mColorSelect.setTag(i1);// 同时记录颜色所在的位置！
                            if (detailSalesPropertySkusArrSkuPropertyArrBean.getPropertyOptions().size() == 1) {
                                // 如果这个颜色只有一个数据，那么自动就是选择了这个颜色
                                applyColorSelection(detailSalesPropertySkusArrSkuPropertyArrBean, i1, 0);
                            }
                            // With pictures, the adapter's pic mode is false; without them it is
                            // true and Pantone colors are fetched for the swatches.
                            if (colorPicMode) {
                                colorAdapter.setPicMode(false);
                                mColorSelect.setAdapter(colorAdapter);
                            } else {
                                colorAdapter.setPicMode(true);
                                mColorSelect.setAdapter(colorAdapter);
                                loadPantoneColors();// 这里是否显示潘通色颜色加载显示
                            }
                            mColorLay.setVisibility(View.VISIBLE);
                            // 显示颜色选择布局
                        } else if (detailSalesPropertySkusArrSkuPropertyArrBean.getColorProperty().trim().equals("2")) {
                            sizeAdapter = new PropertyOptionAdapter(getContext(),
                                    detailSalesPropertySkusArrSkuPropertyArrBean.getPropertyOptions());
                            sizeAdapter.setSelectedPosition(i1);
                            mSizeSelect.setTag(i1);
                            for (final ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean
                                    detailSalesPropertySkusArrSkuPropertyArrOptionBean : detailSalesPropertySkusArrSkuPropertyArrBean.getPropertyOptions()) {
                                // The tailor-made option is moved to the end of the size options;
                                // the break right after leaves the loop before it reads the
                                // changed list.
                                if (detailSalesPropertySkusArrSkuPropertyArrOptionBean.getConfigurationValue().toUpperCase().trim().equalsIgnoreCase("CUSTOM") || detailSalesPropertySkusArrSkuPropertyArrOptionBean.getConfigurationValue().trim().equalsIgnoreCase("9392")) {
                                    tailorMadeOption = detailSalesPropertySkusArrSkuPropertyArrOptionBean;
                                    tailorMadeOption.setTailMode(true);
                                    detailSalesPropertySkusArrSkuPropertyArrBean.getPropertyOptions().remove(detailSalesPropertySkusArrSkuPropertyArrOptionBean);
                                    tailorMadeOption.setConfigurationName(
                                            getContext().getString(R.string.Tailor_Made) + "(+"
                                                    + MyApplication.getInstance().formatPrice(productBean.getCustomPrice()) + ")");
                                    detailSalesPropertySkusArrSkuPropertyArrBean.getPropertyOptions().add(tailorMadeOption);
                                    break;
                                }
                            }

                            // Runs after the move, so the custom option lands after the
                            // tailor-made one, giving the order plain sizes, tailor, custom.
                            updateCustomOption();

                            // A single size is auto-picked only when it is not the tailor-made
                            // option.
                            if (detailSalesPropertySkusArrSkuPropertyArrBean.getPropertyOptions().size() == 1 && tailorMadeOption == null) {
                                // 里面仅仅是一个数据的话，那就把他直接记录为选中使用
                                applySizeSelection(detailSalesPropertySkusArrSkuPropertyArrBean, i1, 0);
                            }
                            mSizeSelect.setAdapter(sizeAdapter);
                            mSizeLay.setVisibility(View.VISIBLE);// 大小布局显示
                        } else {// 其他属性！！！  非颜色 非大小！！！！
                            mAnotherSku.setVisibility(View.VISIBLE);// 其他属性的布局选择
                            CommentSkuAnotherItem anotherItem = new CommentSkuAnotherItem(getContext());
                            anotherItem.setSkuProperty(detailSalesPropertySkusArrSkuPropertyArrBean, i1);
                            anotherItem.setTagClickListener(this);

                            // A single other option is auto-picked unless its value is CUSTOM or
                            // 9392.
                            if (detailSalesPropertySkusArrSkuPropertyArrBean.getPropertyOptions().size() == 1
                                    && !detailSalesPropertySkusArrSkuPropertyArrBean.getPropertyOptions().get(0).getConfigurationValue().toUpperCase().trim().equalsIgnoreCase("CUSTOM")
                                    && !skuProperties.get(i1).getPropertyOptions().get(0).getConfigurationValue().trim().equalsIgnoreCase("9392")) {
                                applySelection(detailSalesPropertySkusArrSkuPropertyArrBean, i1, 0);
                            }
                            // Must run after getSizeChartModules so the module is set when rows
                            // are built.
                            anotherItem.setType(sizeChartModule);

                            mAnotherSku.addView(anotherItem);
                        }
                    }
                }
            }
        } else {
            showOnlyOneSize();
        }
    }

    private void loadColorPictures() {
        // Picture JSON is keyed "propertyId_configurationId" and each value is JSON whose
        // "firstUrl" is the color picture.
        if (productBean != null && !TextUtils.isEmpty(productBean.getProductPropertyPictures())) {
            int colorSkuIndex = findSkuIndex("1");

            if (colorSkuIndex != -1) {
                JSONObject obj = JSON.parseObject(productBean.getProductPropertyPictures());
                if (obj != null) {
                    for (int i = 0; i < skuProperties.get(colorSkuIndex).getPropertyOptions().size(); i++) {
                        String key = skuProperties.get(colorSkuIndex).getPropertyId() + "_"
                                + skuProperties.get(colorSkuIndex).getPropertyOptions().get(i).getConfigurationId();

                        // One color without a picture turns picture mode off and stops; URLs set
                        // on earlier options stay.
                        if (obj.containsKey(key) && !TextUtils.isEmpty(obj.getString(key))) {
                            JSONObject picureJsonObj = JSON.parseObject(obj.getString(key));
                            skuProperties.get(colorSkuIndex).getPropertyOptions().get(i).setColorPicUrl(picureJsonObj.getString("firstUrl"));
                            colorPicMode = true;
                        } else {
                            colorPicMode = false;
                            break;
                        }
                    }
                }

            } else {
                colorPicMode = false;
            }
        } else {
            colorPicMode = false;
        }


        // More than two properties always fall back to swatches.
        if (colorPicMode && skuProperties.size() > 2) {
            colorPicMode = false;
        }
    }

    private boolean checkPropertyLayout(boolean checkPicture) {
        boolean result = true;
        int colorCount = 0;
        int sizeCount = 0;
        for (ProductDetailSalesPropertySkusArrSkuPropertyArrBean property : skuProperties) {

            // With checkPicture true, missing Pantone data or a color property with no panel makes
            // the result false; structure checks below still apply.
            if (checkPicture) {
                if (pantoneColors == null) {
                    result = false;
                } else if (pantoneColors != null && pantoneColors.size() == 0) {
                    result = false;
                }
                if (property.getColorProperty().trim().equals("1")) {
                    ColorPanelBean colorPanel = findColorPanel(property.getPropertyId());
                    if (colorPanel == null) {
                        result = false;
                    }
                }
            }

            // Any "3" or "4" property, or a second color or size property, ends the check at once
            // with false.
            if (property.getColorProperty().trim().equals("3") || property.getColorProperty().trim().equals("4")) {
                return false;
            } else if (property.getColorProperty().trim().equals("1")) {
                colorCount++;
                if (colorCount > 1) {
                    return false;
                }
            } else if (property.getColorProperty().trim().equals("2")) {
                sizeCount++;
                if (sizeCount > 1) {
                    return false;
                }
            }
        }

        // An empty property list also gives false.
        if (result) {
            if (skuProperties == null || (skuProperties != null && skuProperties.size() == 0)) {
                return false;
            }
        }

        return result;
    }

    private String getSingleSizeName() {
        if (skuProperties != null && skuProperties.size() > 0) {
            for (ProductDetailSalesPropertySkusArrSkuPropertyArrBean sku : skuProperties) {
                // Returns the name of the first size property with exactly one option, or "" when
                // none has one.
                if (sku.getColorProperty().trim().equalsIgnoreCase("2")) {
                    if (sku.getPropertyOptions() != null && sku.getPropertyOptions().size() == 1) {
                        return sku.getPropertyOptions().get(0).getConfigurationName();
                    }
                }
            }
        }

        return "";
    }

    private String formatInchRange(String value) {
        if (!TextUtils.isEmpty(value)) {
            String[] values = value.split("-");
            for (int i = 0; i < values.length; i++) {
                // Values are centimeters divided by 2.54 and rounded to one decimal; example
                // "80-85" gives "(31.5-33.5inch)".
                BigDecimal size = new BigDecimal((Double.valueOf(values[i]) / 2.54));
                values[i] = String.valueOf(size.setScale(1, BigDecimal.ROUND_HALF_UP));
            }

            if (values.length == 1) {
                return "(" + values[0] + "inch)";
            } else {
                return "(" + values[0] + "-" + values[1] + "inch)";
            }
        } else {
            return "error";
        }
    }

    /**
     * 根据选择的size， 覆盖description
     */
    private void setSizeDesc(int option) {
        // For the size option at index option, gathers every product property option with the same
        // name into cm and inch lines joined by "<br/>"; example "Bust : 88 cm<br/>Waist : 70 cm".
        if (!showSizeDes) {
            return;
        }
        String sizeCmDes = "";
        String sizeInchDes = "";

        for (int i = 0; i < productBean.getProductPropertys().size(); i++) {
            ProductPropertysBean itemPropertyBeans = productBean.getProductPropertys().get(i);
            for (int j = 0; j < itemPropertyBeans.propertyOption.size(); j++) {
                // Names are compared trimmed and case-insensitive, so one size can pull lines from
                // several properties.
                if (itemPropertyBeans.propertyOption.get(j).getConfigurationName().trim().equalsIgnoreCase(sizeAdapter.getOption(option).getConfigurationName().trim())) {
                    sizeCmDes += (productBean.getProductPropertys().get(i).propertyName + " : " + productBean.getProductPropertys().get(i).propertyOption.get(j).getConfigurationContent() + " cm" + "<br/>");
                    sizeInchDes += (productBean.getProductPropertys().get(i).propertyName + " : " + productBean.getProductPropertys().get(i).propertyOption.get(j).getConfigurationContentIn() + " inch" + "<br/>");
                }
            }
        }

        ProductSizeDesBen sizeDesBen = new ProductSizeDesBen();
        // Removes the last "<br/>", which is exactly five characters.
        sizeDesBen.setCmDes(sizeCmDes.length() > 5 ? sizeCmDes.substring(0, sizeCmDes.length() - 5) : sizeCmDes);
        sizeDesBen.setOtherDes(sizeInchDes.length() > 5 ? sizeInchDes.substring(0, sizeInchDes.length() - 5) : sizeInchDes);
        mSizeDes.setTag(R.id.mSizeDes, sizeDesBen);
        // Shows whichever unit the plain tag currently names, so a size change keeps the unit the
        // shopper chose.
        String currentDes = mSizeDes.getTag().equals("cm") ? sizeDesBen.getCmDes() : sizeDesBen.getOtherDes();
        mSizeDes.setText(Html.fromHtml(currentDes));

        if (TextUtils.isEmpty(sizeCmDes) && TextUtils.isEmpty(sizeInchDes)) {
            mSizeDes.setVisibility(GONE);
        } else {
            mSizeDes.setVisibility(VISIBLE);
        }
    }

    // flag 为 -1 时显示备货时间，否则显示快速配送布局
    private void setStockTime(int flag) {
        if (flag == -1) {
            String time = "";
            // A minimum of 0, or equal bounds, shows only the maximum; example min 0, max 7 gives
            // "7" and min 5, max 7 gives "5-7".
            if (productBean.getMinStockingTime() == 0 || productBean.getMinStockingTime() == productBean.getMaxStockingTime()) {
                time = time + productBean.getMaxStockingTime();
            } else {
                time = productBean.getMinStockingTime() + "-" + productBean.getMaxStockingTime();
            }

            tv_stock_time.setText(getResources().getString(R.string.str_tailoring_handing_time) + " "
                    + time + " " + getResources().getString(R.string.product_parpared_time_days));
            layout_fast_ship.setVisibility(View.GONE);
            tv_stock_time.setVisibility(View.VISIBLE);
        } else {
            layout_fast_ship.setVisibility(View.VISIBLE);
            tv_stock_time.setVisibility(View.GONE);
        }
    }

    private void showOnlyOneSize() {
        // Does nothing without customDesc, so the size row stays visible in that case.
        if (!TextUtils.isEmpty(customDesc)) {
            mSizeLay.setVisibility(GONE);
            mOnlyOneSize.setVisibility(VISIBLE);
            mOnlyOneSize.setText(customDesc);
        }
    }

    private void loadPantoneColors() {

        ApiParams params = new ApiParams();
        params.put("pId", productBean.getProductId());
        params.put("websiteId", MyApplication.getInstance().getWebsiteId());
        params.put("websiteIdLastView", "1");

        // The response arrives asynchronously; until then pantoneColors is null and color codes
        // are not filled.
        ApiClient.get(getContext(), "pantone/pantoneColor/getPantoneColorByPid.json",
                params, new ResponseCallback() {

                    @Override
                    public void onResponse(ApiResponse response) {
                        if (response.isSuccess()) {
                            try {
                                JSONObject result = JSON.parseObject(response
                                        .getData().toString());
                                // A body that fails to parse is logged and leaves pantoneColors
                                // unchanged.
                                if (result.containsKey("body")) {
                                    pantoneColors = (ArrayList<ColorPanelBean>) JSON
                                            .parseArray(result.getString("body"),
                                                    ColorPanelBean.class);
                                }
                            } catch (Exception err) {
                                err.printStackTrace();
                            }
                        }

                        if (pantoneColors != null && pantoneColors.size() > 0) {
                            if (colorAdapter != null) {
                                // The adapter's selected position is the color property index, not
                                // an option index.
                                ProductDetailSalesPropertySkusArrSkuPropertyArrBean skuProperty =
                                        skuProperties.get(colorAdapter.getSelectedPosition());
                                colorAdapter
                                        .setColorPanel(findColorPanel(skuProperty.getPropertyId()));

                                // A lone color was auto-picked before the panel existed, so it is
                                // applied again to fill its color code.
                                if (skuProperty.getPropertyOptions().size() == 1) {
                                    applyColorSelection(skuProperty, colorAdapter.getSelectedPosition(), 0);
                                }
                            }
                        }
                    }

                });
    }

    private String buildPropertySelectJson() {
        AddGoodsBean[] goodsBeans = null;
        // First case: a linkage product whose pick count equals the first SKU's property count, or
        // a flat product whose pick count equals its property count, gives one entry per pick; &&
        // binds before ||.
        if (propertySelects != null && propertySelects.length > 0 && productBean.getSalesProperty() != null && productBean.getSalesProperty().getIsLinkage() == 1
                && productBean.getSalesProperty().getSkusArr() != null && productBean.getSalesProperty().getSkusArr().size() >= 1
                && productBean.getSalesProperty().getSkusArr().get(0).getSkuPropertyArr() != null && propertySelects.length == productBean.getSalesProperty().getSkusArr().get(0).getSkuPropertyArr().size()
                || (productBean.getSalesProperty() != null && productBean.getSalesProperty().getSkuPropertyArr() != null && propertySelects.length == productBean.getSalesProperty().getSkuPropertyArr().size())) {// 联动、简单的非联动可以这样做！
            goodsBeans = new AddGoodsBean[propertySelects.length];
            for (int i = 0; i < goodsBeans.length; i++) {
                goodsBeans[i] = new AddGoodsBean();
                goodsBeans[i].propertyId = propertySelects[i].propertyId;
                goodsBeans[i].propertyValue = propertySelects[i].configurationValue;
                goodsBeans[i].configurationId = propertySelects[i].configurationId;
            }
        } else if (propertySelects != null && propertySelects.length == 1) { // 只有一个属性的情况

            // Second case, one pick: for linkage, the first SKU holding the picked id and more
            // properties supplies all its properties; example pick M and SKU (Red,M) gives Color
            // Red and Size M.
            if (productBean.getSalesProperty() != null && productBean.getSalesProperty().getIsLinkage() == 1) {
                if (productBean.getSalesProperty().getSkusArr() != null
                        && productBean.getSalesProperty().getSkusArr().size() > 0) {
                    loop:
                    for (ProductDetailSalesPropertySkusArrBean sku : productBean.getSalesProperty().getSkusArr()) {
                        ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrBean> skuData = sku.getSkuPropertyArr();
                        if (skuData != null && skuData.size() > 0 && propertySelects.length < skuData.size()) {
                            boolean hasAllOptionId = false;
                            for (ProductDetailSalesPropertySkusArrSkuPropertyArrBean skuPropertyArrBean : skuData) {
                                if (skuPropertyArrBean.getOption().getConfigurationId().trim().equalsIgnoreCase(propertySelects[0].configurationId.trim())) {
                                    hasAllOptionId = true;
                                    break;
                                }
                            }
                            if (hasAllOptionId) {
                                int i = 0;
                                goodsBeans = new AddGoodsBean[skuData.size()];
                                for (ProductDetailSalesPropertySkusArrSkuPropertyArrBean skuPropertyArrBean : skuData) {
                                    goodsBeans[i] = new AddGoodsBean();
                                    goodsBeans[i].propertyId = skuPropertyArrBean.getPropertyId();
                                    goodsBeans[i].propertyValue = skuPropertyArrBean.getOption().getConfigurationValue();
                                    goodsBeans[i].configurationId = skuPropertyArrBean.getOption().getConfigurationId();
                                    i++;
                                }

                                break loop;
                            }
                        }
                    }
                }

            } else {
                // 针对非联动商务， 在skuProperties 数据源 只有一个属性的时候 需要从非联动数据里面取数据set 参数值
                if (productBean.getSalesProperty().getSkuPropertyArr() != null && productBean.getSalesProperty().getSkuPropertyArr().size() > 0) {
                    // Flat product with one pick: the pick plus a single-option property; each
                    // such property rebuilds the array, so the last one wins.
                    for (int i = 0; i < productBean.getSalesProperty().getSkuPropertyArr().size(); i++) {
                        if (productBean.getSalesProperty().getSkuPropertyArr().get(i).getPropertyOptions() != null && productBean.getSalesProperty().getSkuPropertyArr().get(i).getPropertyOptions().size() == 1) {
                            goodsBeans = new AddGoodsBean[2];
                            goodsBeans[0] = new AddGoodsBean();
                            goodsBeans[0].propertyId = propertySelects[0].propertyId;
                            goodsBeans[0].propertyValue = propertySelects[0].configurationValue;
                            goodsBeans[0].configurationId = propertySelects[0].configurationId;

                            goodsBeans[1] = new AddGoodsBean();
                            goodsBeans[1].propertyId = productBean.getSalesProperty().getSkuPropertyArr().get(i).getPropertyId();
                            goodsBeans[1].propertyValue = productBean.getSalesProperty().getSkuPropertyArr().get(i).getPropertyOptions().get(0).getConfigurationValue();
                            goodsBeans[1].configurationId = productBean.getSalesProperty().getSkuPropertyArr().get(i).getPropertyOptions().get(0).getConfigurationId();
                        }
                    }
                }
            }
        } else {
            // Third case: a linkage product with one SKU holding one property submits that
            // property.
            if (productBean.getSalesProperty() != null && productBean.getSalesProperty().getIsLinkage() == 1
                    && productBean.getSalesProperty().getSkusArr() != null && productBean.getSalesProperty().getSkusArr().size() == 1
                    && productBean.getSalesProperty().getSkusArr().get(0).getSkuPropertyArr() != null && productBean.getSalesProperty().getSkusArr().get(0).getSkuPropertyArr().size() == 1) {
                goodsBeans = new AddGoodsBean[1];
                goodsBeans[0] = new AddGoodsBean();
                goodsBeans[0].propertyId = productBean.getSalesProperty().getSkusArr().get(0).getSkuPropertyArr().get(0).getPropertyId();
                goodsBeans[0].configurationId = productBean.getSalesProperty().getSkusArr().get(0).getSkuPropertyArr().get(0).getOption().getConfigurationId();
                goodsBeans[0].propertyValue = productBean.getSalesProperty().getSkusArr().get(0).getSkuPropertyArr().get(0).getOption().getConfigurationValue();
            }
        }

        if (goodsBeans != null && goodsBeans.length > 0) {
            String str = JSON.toJSONString(goodsBeans);
            MLog.logErrorWithTag("打包提交的数据", str);
            return str;
        }

        // An empty string tells getData to build the fallback array itself.
        return "";
    }

    private void buildPropertyDescription() {
        StringBuffer buffer = new StringBuffer();

        // Must be read before the loop because it picks which option's content becomes a
        // multi-option property's value.
        String sizeName = getSingleSizeName();

        ArrayList<ProductPropertysBean> productPropertyArr = productBean.productPropertys;
        if (productPropertyArr != null && productPropertyArr.size() > 0) {
            for (ProductPropertysBean bean : productPropertyArr) {
                if (bean.propertyType.trim().equalsIgnoreCase("checkbox_text")) {
                    // With several options and a single size, the value becomes the content of the
                    // option named like that size.
                    if (bean.propertyOption != null && bean.propertyOption.size() > 1 && !TextUtils.isEmpty(sizeName)) {
                        for (ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean option : bean.propertyOption) {
                            if (option.getConfigurationName().trim().equalsIgnoreCase(sizeName.trim())) {
                                bean.propertyValue = option.configurationContent;
                                break;
                            }
                        }
                    }
                    // The text is built before append, so a parse failure adds nothing for this
                    // property.
                    try {
                        if (!TextUtils.isEmpty(bean.propertyValue)) {
                            if (!TextUtils.isEmpty(bean.propertyComment) && bean.propertyComment.trim().equalsIgnoreCase("cm")) {
                                // A "cm" property shows both units; example value "70" gives
                                // "Length: 70.0cm(27.6inch)".
                                buffer.append(bean.propertyName + ": " + formatRange(bean.propertyValue, bean.propertyComment)
                                        + formatInchRange(bean.propertyValue) + "&");
                            } else {
                                buffer.append(bean.propertyName + ": " + bean.propertyValue + " " + bean.propertyComment + "&");
                            }
                        }
                    } catch (Exception err) {
                        // 数值格式错误时忽略该属性
                    }
                }
            }
        }

        if (buffer.length() > 0) {
            buffer.deleteCharAt(buffer.length() - 1);
            // The last "&" is dropped and the rest become line breaks, one property per line.
            customDesc = buffer.toString().replaceAll("&", "\n");
        }
    }

    public void onOptionTagChanged(ProductDetailSalesPropertySkusArrSkuPropertyArrBean skuProperty) {
        // 如果是颜色、大小、其他属性，刷新库存信息
        if (skuProperty.getColorProperty().equals("3")
                || skuProperty.getColorProperty().equals("2") || skuProperty.getColorProperty().equals("1")) {
            // Runs only when both color and size rows exist, since it reads both row tags.
            if (mColorSelect.getTag() != null && mSizeSelect.getTag() != null) {

                refreshStockState();

                if (needsLinkageCheck()) {
                    MLog.logError("需要进行限制条件的判断");
                    // A size change recomputes the color row; a color or "3" change recomputes the
                    // size row.
                    final int parentPos = skuProperty.getColorProperty().equals("2") ? (Integer) mColorSelect.getTag() : (Integer) mSizeSelect.getTag();
                    final TagFlowLayout fLayout = skuProperty.getColorProperty().equals("2") ? mColorSelect : mSizeSelect;
                    List<String> enabledOptions = getEnabledOptions(parentPos);
                    // Custom and tailor-made options always stay enabled; plain options are
                    // enabled only if listed by getEnabledOptions.
                    for (int i = 0; i < skuProperties.get(parentPos).getPropertyOptions().size(); i++) {
                        skuProperties.get(parentPos).getPropertyOptions().get(i).setEnable(enabledOptions.contains(skuProperties.get(parentPos).getPropertyOptions()
                                .get(i).getConfigurationName()) || skuProperties.get(parentPos).getPropertyOptions().get(i).isCustom() ||
                                skuProperties.get(parentPos).getPropertyOptions().get(i).isTailMode());
                        ((SkuTagAdapter) fLayout.getAdapter()).refreshTag(i, fLayout.getChildAt(i));
                    }
                }
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The host activity must forward its results here for the tailor-made dialog to receive
        // them.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onTailorMadeConfirmed(AddGoodsCustomBean data, String dataJson) {
        // Records the measurements, selects the tailor-made tag in currentLayout and makes it the
        // pick of that property; tailorMadeOption and currentLayout must both be set. Example:
        // size row S, M, tailor, custom gives position 2.
        tailorMadeArgs = data;
        tailorMadeArgsJson = dataJson;

        tailorMadeOption.setSelect(true);
        tailorMadeOption.setTailMode(true);

        SkuTagAdapter adapter = (SkuTagAdapter) currentLayout.getAdapter();

        // Plain size picks are cleared first so only the tailor-made tag stays selected in the
        // size row.
        clearSizeSelection(currentLayout);

        // The tailor-made option is moved to the end of the size options and the custom tag is
        // appended after it. So in the size layout, when a custom option exists, the tailor tag
        // is second to last; otherwise it is last.
        int position = customOption != null && currentLayout == mSizeSelect ?
                (currentLayout.getChildCount() - 2) : (currentLayout.getChildCount() - 1);

        adapter.refreshTag(position, currentLayout.getChildAt(position));

        // In the size row the shown text is then replaced by the tailor-made label.
        if (currentLayout == mSizeSelect) {
            applySizeSelection(skuProperties.get((Integer) currentLayout.getTag()),
                    (Integer) currentLayout.getTag(), position);
            mSizeText.setText(getContext().getString(R.string.Tailor_Made));
        }else {
            applySelection(skuProperties.get((Integer) currentLayout.getTag()),
                    (Integer) currentLayout.getTag(), position);
        }

        // Re-runs the enable check as a normal click would.
        onOptionTagChanged(skuProperties.get((Integer) currentLayout.getTag()));
    }

    public CommentSKUData getData() {
        // Returns null when the product cannot be sold or a pick is missing; a missing pick shows
        // a toast naming that property.
        if (productBean == null || !productBean.canSale) {
            return null;
        }


        // 一次性检查
        boolean canAddShopping = true;

        // 检查属性是否齐全
        if (propertySelects != null && propertySelects.length > 0) {
            for (int i = 0; i < propertySelects.length; i++) {
                // The size property may be empty when tailor-made measurements exist; every other
                // property needs a pick.
                if (propertySelects[i].colorProperty.equals("2")) {
                    if (TextUtils.isEmpty(propertySelects[i].selectString)
                            && tailorMadeArgs == null) {
                        canAddShopping = false;
                        Toast.makeText(getContext(), getContext().getString(R.string.Please_select)
                                        + " " + propertySelects[i].propertyName,
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                } else {
                    if (TextUtils.isEmpty(propertySelects[i].selectString)) {
                        canAddShopping = false;
                        Toast.makeText(getContext(), getContext().getString(R.string.Please_select)
                                        + " " + propertySelects[i].propertyName,
                                Toast.LENGTH_SHORT).show();
                        break;
                    }
                }

            }
        }

        if (canAddShopping) {

            CommentSKUData data = new CommentSKUData();

            String property = buildPropertySelectJson();
            if (TextUtils.isEmpty(property)) {
                if (propertySelects != null && propertySelects.length > 1) {
                    // Fallback when no payload was built: the array is sized to the first SKU's
                    // property count and filled from the picks in order.
                    AddGoodsBean[] beans = new AddGoodsBean[productBean.getSalesProperty().getSkusArr().get(0).getSkuPropertyArr().size()];

                    for (int i = 0; i < propertySelects.length; i++) {
                        beans[i] = new AddGoodsBean();
                        beans[i].propertyId = propertySelects[i].propertyId;
                        beans[i].propertyValue = propertySelects[i].configurationValue;
                        beans[i].configurationId = propertySelects[i].configurationId;
                    }

                    // The last slot is then filled from the first SKU's property whose property id
                    // equals "2", using its first option.
                    int index = productBean.getSalesProperty().getSkusArr().get(0).getSkuPropertyArr().size() - 1;
                    beans[index] = new AddGoodsBean();

                    for (ProductDetailSalesPropertySkusArrSkuPropertyArrBean skuPropertyArrBean : productBean.getSalesProperty().getSkusArr().get(0).getSkuPropertyArr()) {
                        ArrayList<ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean> options = skuPropertyArrBean.getPropertyOptions();

                        if (skuPropertyArrBean.getPropertyId().equals("2")) {
                            beans[index].propertyId = skuPropertyArrBean.getPropertyId();
                            beans[index].propertyValue = options.get(0).getConfigurationValue();
                            beans[index].configurationId = options.get(0).getConfigurationId();
                        }
                    }

                    property = JSON.toJSONString(beans);
                }
            }
            // Picks, custom choices, measurements and delivery type are returned together so
            // restoreCombpSelection can replay them.
            data.setPropertySlect(property);
            data.setCustomCategory(customCategories);
            data.setCustomIds(customIds);
            data.setSelectProperty(propertySelects); // 选择的各个属性的具体数据（颜色，大小，其他）
            data.setTailorMadeArgs(tailorMadeArgs);
            data.setFastDeliveryType(fastDeliveryType);

            return data;
        }
        return null;
    }


    /**
     * Text form of the quantity bar's current count.
     */
    public String getNumString() {
        return mNumBar.getNumString();
    }

    /**
     * Public, but setBean calls it before building rows so sizeChartModule is ready for
     * other-property rows.
     */
    public void getSizeChartModules() {
        StringBuffer buffer = new StringBuffer();

        ArrayList<ProductDetailproductModulesBean> modules = productBean.productModules;
        if (modules != null) {
            for (int i = 0; i < modules.size(); i++) {
                ArrayList<ProductDetailproductModulesTemplateModuleBean> templateModules = modules.get(i).templateModule;

                if (templateModules != null) {
                    for (int j = 0; j < templateModules.size(); j++) {
                        ProductDetailproductModulesTemplateModuleBean bean = templateModules.get(j);
                        // Content of modules with these four keys is joined into the size chart; a
                        // module with category id 28 is kept instead.
                        if (bean.moduleClassKey.trim().equalsIgnoreCase("size_tab02")
                                || bean.moduleClassKey.trim().equalsIgnoreCase("size_tab05")
                                || bean.moduleClassKey.trim().equalsIgnoreCase("ctlXuBX1366276846957")
                                || bean.moduleClassKey.trim().equalsIgnoreCase("oKzbVJx1348646024883")) {
                            buffer.append(bean.moduleContent);
                        } else if (bean.moduleCategoryId == 28) {
                            sizeChartModule = bean;// 这个和 CommentSkuAnotherItem 里面的type需要用到！
                        }
                    }
                }
            }
        }
        sizeChartContent = buffer.toString();
        // The size chart link is shown only when some matching module had content; it is never
        // hidden here.
        if (!TextUtils.isEmpty(sizeChartContent)) {
            mSizeChat.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onCustomOptionsChanged(ArrayList<CustomCategory> categories, double price,
                                       String customIds_q) {
        // Empty categories or no ids clear the custom choice and unselect the custom tag;
        // customCategories must be non-null and must not be the list passed in, since it is
        // cleared first.
        if (categories == null || categories.isEmpty() || TextUtils.isEmpty(customIds_q)) {//不选择正常选择的
            customCategories.clear();
            customIds = customIds_q;
            SkuTagAdapter adapter = (SkuTagAdapter) mSizeSelect.getAdapter();
            customOption.setConfigurationName(getContext().getString(R.string.CUSTOM_OPTIONS));
            mSizeText.setText("");
            customOption.setCustom(true);
            customOption.setSelect(false);
            // The custom tag is taken to be the last child of the size row, matching the order
            // updateCustomOption sets up.
            int position = mSizeSelect.getChildCount() - 1;
            adapter.refreshTag(position, mSizeSelect.getChildAt(mSizeSelect.getChildCount() - 1));
        } else {//有选择自定义的
            customCategories.clear();
            customCategories.addAll(categories);

            customIds = customIds_q;

            mSizeText.setText(getContext().getString(R.string.Tailor_Made));

            SkuTagAdapter adapter = (SkuTagAdapter) mSizeSelect.getAdapter();

            customOption.setCustom(true);
            customOption.setSelect(true);
            // The price is appended as a raw double, for example 5.5 gives "(+5.5)", not through
            // the price formatter.
            customOption.setConfigurationName(
                    getContext().getString(R.string.CUSTOM_OPTIONS) + "(+" + price + ")");

            int position = mSizeSelect.getChildCount() - 1;
            adapter.refreshTag(position, mSizeSelect.getChildAt(mSizeSelect.getChildCount() - 1));
        }

    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // Disabled options are ignored. Plain clicks unselect other tags except custom ones, then
        // record the pick; tailor-made and custom clicks open dialogs and return early. Always
        // returns false.
        ProductDetailSalesPropertySkusArrSkuPropertyArrBean skuProperty =
                skuProperties.get((Integer) parent.getTag());
        ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean clickedOption =
                skuProperty.getPropertyOptions().get(position);

        if (clickedOption.isEnable()) {

            TagFlowLayout layout = (TagFlowLayout) parent;

            SkuTagAdapter adapter = (SkuTagAdapter) layout.getAdapter();

            for (int i = 0; i < skuProperty.getPropertyOptions().size(); i++) {
                ProductDetailSalesPropertySkusArrSkuPropertyArrOptionBean option =
                        skuProperty.getPropertyOptions().get(i);
                // Only a plain click clears the row; tailor-made tags are cleared too, custom tags
                // stay.
                if (!clickedOption.isCustom() && !clickedOption.isTailMode()) {
                    if (option.isSelect()) {
                        if (!option.isCustom()) {
                            option.setSelect(false);
                            adapter.refreshTag(i, parent.getChildAt(i));
                        }
                    }
                }
            }


            if (skuProperty.getColorProperty().equals("1")) {
                applyColorSelection(skuProperty, (Integer) parent.getTag(), position);
                // A color with a picture URL also tells the listener so the host can show that
                // picture.
                if (picClickListener != null) {
                    if (!TextUtils.isEmpty(skuProperty.getPropertyOptions().get(position).getColorPicUrl())) {
                        picClickListener.onPicClick(skuProperty.getPropertyOptions().get(position).getColorPicUrl());
                    }
                }
            } else if (skuProperty.getColorProperty().equals("2")) {

                if (skuProperty.getPropertyOptions().get(position).isTailMode()) {
                    // 进入定制流程  tail mode

                    ((BaseActivity2) getContext()).showLoadingDialog();

                    // Loading shows first; when the dialog appears the host popup is dismissed,
                    // and on dismiss loading ends and the popup shows again.
                    customDialog = new TailorMadeDialog(getContext());

                    customDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                        @Override
                        public void onShow(DialogInterface dialog) {
                            ProductCommentSKUView.this.dialog.dismiss();
                        }
                    });
                    customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ((BaseActivity2) getContext()).dismissDialog();
                            ProductCommentSKUView.this.dialog.show();
                        }
                    });

                    // The result comes back through onTailorMadeConfirmed, which needs this row
                    // recorded.
                    currentLayout = mSizeSelect;
                    customDialog.setCallback(this);
                    customDialog.setPosition(position);

                    // Earlier measurements are handed in so the dialog can show them again.
                    if (tailorMadeArgs != null) {
                        customDialog.setCustomBean(tailorMadeArgs);
                    }

                    // pid
                    customDialog.setProductId(productBean.getProductId());

                    return false;
                } else if (skuProperty.getPropertyOptions().get(position).isCustom()) {
                    // custom

                    customPopup = new CustomOptionDialog(getContext());
                    // The chosen categories come back through onCustomOptionsChanged.
                    customPopup.setCallback(this);
                    customPopup.setPosition(position);
                    customPopup.setCategories(customCategories);

                    return false;
                } else {

                    // A plain size pick drops the tailor-made pick when there are no
                    // other-property rows, since the tailor tag then sits in this size row.
                    if (tailorMadeOption != null && mAnotherSku.getChildCount() <= 0) {
                        tailorMadeOption.setSelect(false);

                        tailorMadeArgs = null;
                        tailorMadeArgsJson = null;

                        // Index childCount minus 2 is the tailor tag when the custom tag follows
                        // it, as updateCustomOption arranges.
                        int cItem = layout.getChildCount() - 2;

                        adapter.refreshTag(cItem, layout.getChildAt(cItem));

                    }

                    applySizeSelection(skuProperty, (Integer) parent.getTag(), position);
                }
            } else {

                // Tailor-made in another row opens the dialog without the loading or host popup
                // handling of the size row.
                if (skuProperty.getPropertyOptions().get(position).isTailMode()) {

                    customDialog = new TailorMadeDialog(getContext());
                    currentLayout = layout;
                    customDialog.setCallback(this);
                    customDialog.setPosition(position);

                    if (tailorMadeArgs != null) {
                        customDialog.setCustomBean(tailorMadeArgs);
                    }

                    // pid
                    customDialog.setProductId(productBean.getProductId());

                    return false;
                }
                applySelection(skuProperty, (Integer) parent.getTag(), position);
            }
            // Redraws the clicked tag after its selected state changed above.
            adapter.refreshTag(position, view);

            onOptionTagChanged(skuProperty);
        }

        return false;
    }

    // 设置stock number的状态
    public void setStockEnabled(boolean enabled) {
        // Enabled clears numBarLocked and calls setLocked(true); disabled sets numBarLocked and
        // calls setLocked(false), which stops refreshStockState from calling setLocked(true)
        // later.
        if (enabled) {
            numBarLocked = false;
            mNumBar.setLocked(true);
        } else {
            numBarLocked = true;
            mNumBar.setLocked(false);
        }
    }

    public void setBean(ProductDetailBean bean) {
        // Rebuilds everything for a new product: views and state are cleared first so nothing from
        // the previous product stays.
        productBean = bean;
        skuProperties.clear();
        mOnlyOneSize.setVisibility(GONE);
        mColorLay.setVisibility(View.GONE);
        mColorSelect.removeAllViews();
        mSizeLay.setVisibility(View.GONE);
        mSizeSelect.removeAllViews();
        mAnotherSku.setVisibility(GONE);
        mAnotherSku.removeAllViews();

        customCategories = null;

        pantoneColors = null;

        tailorMadeOption = null;
        customOption = null;

        propertySelects = null;

        // The steps run in this order: custom categories before rows so updateCustomOption sees
        // them, and size chart modules before rows so other rows get their module.
        if (bean.canSale) {
            updatePurchaseLimits();

            updateClearOutStock();

            groupCustomCategories();

            getSizeChartModules();

            getUserCanChoseData();

            // Before any pick, the delivery line depends only on whether every SKU is fast.
            setStockTime(allSkuFastDelivery ? 1 : -1);
        }

        // Both restores run after the rows exist, since they simulate clicks on built tags; when
        // canSale is false the lists stay empty and they find nothing to apply.
        restoreShoppingBagSelection();

        restoreCombpSelection();
    }

    public void setCombpDelData(CommentSKUData data) {
        // Only takes effect on the next setBean, which replays it.
        commentSkuData = data;
    }

    public void setDialog(PopupDialog dialog) {
        // Needed before a tailor-made tag in the size row is clicked, since that flow hides and
        // re-shows this popup.
        this.dialog = dialog;
    }

    public void setFastListener(FastDeliveryListener listener) {
        // Called on every refreshStockState with the current fastDeliveryType.
        this.fastListener = listener;
    }

    public void setPicClickListener(PicClickListener picClickListener) {
        // Receives the picture URL of a clicked color that has one.
        this.picClickListener = picClickListener;
    }

    public void setShoppingBag(ShopBagProduct shopBagProduct) {
        // Only takes effect on the next setBean, which replays this entry.
        this.shopBagProduct = shopBagProduct;
    }

    /**
     * 开启或者关闭size des
     *
     * @param show true
     */
    public void setShowSizeDes(boolean show) {
        showSizeDes = show;
        // Hides the text at once; turning it back on shows text only after the next size pick.
        if (!show) {
            mSizeDes.setVisibility(GONE);
        }
    }

    public void setSizeDeviationDes(String des) {
        // Has no effect until the size row's adapter exists.
        if (sizeAdapter != null) {
            sizeAdapter.setDeviationDes(des);
        }
    }

    //sku全部fast
    private boolean allSkuFastDelivery = false;

    public void setAllSKUFastDelivery(boolean isAllSKUFastDelivery) {
        // Read by setBean and refreshStockState, so set it before setBean for the first delivery
        // line to use it.
        allSkuFastDelivery = isAllSKUFastDelivery;
    }
}
